/*
 * Retries a failed feed or reward video load by cloning the request and loading it again on the
 * next ad source. retryCount advances only when a factory exists for the next index. The clone
 * built for the last retry is kept in currentRequest so that recycle can release it. Each retry
 * copies the second request, points its retryIndex at the new count when possible, and attaches
 * the copy to the clone's extras.
 */
package com.zenreren.sdk.ad.handler2;

import android.text.TextUtils;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.click.data.model.AdRequest2;
import com.zenreren.sdk.core.base.AdBase;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.helper.TagHelper;
import com.zenreren.sdk.interfaces.STTAdListener;
import com.zenreren.sdk.interfaces.feedlist.STTFeedListNativeAdListener;
import com.zenreren.sdk.interfaces.video.STTRewardVideoAdListener;
import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdType;

import java.util.concurrent.atomic.AtomicInteger;

public final class CountRetryPolicy extends AdBase implements RetryPolicy {
    public AdRequest currentRequest;
    public int maxRetries = 1;
    public AtomicInteger retryCount = new AtomicInteger(0);

    // Clones the request and loads it again with the next available slot.
    @Override
    public final boolean shouldRetry(AdContext adContext) {
        boolean canRetry;
        Logger.d("ARDLY", "rty etr");
        try {
            Logger.d("ARDLY", " canRry eter");
            int count = this.retryCount.get();
            Logger.d("ARDLY", "cunt = ".concat(String.valueOf(count)));
            boolean hasNext = true;
            // With maxRetries 1, counts 0 and 1 pass and 2 fails, so at most two retries start.
            if (count <= this.maxRetries) {
                canRetry = true;
            } else {
                canRetry = false;
            }
            if (!canRetry) {
                Logger.d("ARDLY", "cant ret, gmaxcnnt");
                return false;
            }
            Logger.d("ARDLY", "hnxt etr");
            // Checks the next index before incrementing, so a missing factory leaves the count
            // unchanged.
            if (adContext.request2.getFactory(this.retryCount.get() + 1) == null) {
                hasNext = false;
            }
            if (!hasNext) {
                Logger.d("ARDLY", "cant rty, no api");
                return false;
            }
            int newCount = this.retryCount.incrementAndGet();
            Logger.d("ARDLY", "rty etr, cunt = ".concat(String.valueOf(newCount)));
            adContext.request2.getFactory(newCount);
            AdRequest adRequest = adContext.request;
            // The clone sets three boolean extras and an int extra of -1.
            AdRequest.Builder builder = new AdRequest.Builder(adRequest).putExtraBoolean("clonerquest", true)
                    .putExtraBoolean("equestadas2", false).putExtraBoolean("syncreuest", true);
            builder.extras.putInt("equstaddatsouce", -1);
            AdRequest retryRequest = builder.build2();
            this.currentRequest = retryRequest;
            AdRequest2 retryData = new AdRequest2(adContext.request2);
            // For example, with three ads and newCount 2 the copy gets retryIndex 2; newCount 3
            // leaves retryIndex unchanged.
            if (retryData.isRetryable() && newCount < retryData.ads.size()) {
                retryData.retryIndex = newCount;
            }
            Logger.d("ARDLY", "rty nslotid = " + retryData.getCurrent().retryIndex);
            if (!TextUtils.isEmpty("arequesresponsedata")) {
                // The copy is stored under a key that TagHelper derives from the clone and this
                // name.
                retryRequest.extras.put(TagHelper.tagKey(retryRequest, "arequesresponsedata"), retryData);
            }
            AdType adType = adRequest.adType;
            STTAdListener listener = adRequest.listener;
            if (AdType.INFORMATION_FLOW == adType) {
                Logger.d("ARDLY", "eutedeuest etr loadedisNvAd");
                retryRequest.loadFeedList((STTFeedListNativeAdListener) listener);
            } else if (AdType.REWARD_VIDEO == adType) {
                Logger.d("ARDLY", "exueAdquest etr lodReardideoAd ,sOnladADaa = " + retryRequest.fullScreen);
                // The clone's fullScreen flag is passed through to the reward video load.
                retryRequest.loadRewardVideo((STTRewardVideoAdListener) listener, retryRequest.fullScreen);
            } else {
                // Only feed and reward video loads are reloaded; for the other types the error
                // goes on to the listener.
                Logger.d("ARDLY", "rty nsupt type");
                return false;
            }
            Logger.d("ARDLY", "rty sdk eit rlt = true");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean recycle() {
        Logger.d("ARDLY", "rcle etr");
        // Without a retry request nothing is released, and the policy is not marked recycled.
        if (isRecycled() || this.currentRequest == null) {
            return true;
        }
        super.recycle();
        Logger.d("ARDLY", "rcle ");
        this.currentRequest.recycle();
        this.currentRequest = null;
        return true;
    }
}
