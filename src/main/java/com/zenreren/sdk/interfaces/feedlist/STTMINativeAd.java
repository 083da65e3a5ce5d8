/*
 * Loads native feed ads by trying a list of code ids one after another until one succeeds. load
 * takes the next id from a shared iterator and starts an STTNativeAd with the same count, video
 * flag and config. Success goes straight to the caller's listener. An error is remembered and
 * calls load again for the next id. When the ids run out, the caller gets the last error, or a
 * code 2 error if none was recorded.
 */
package com.zenreren.sdk.interfaces.feedlist;

import android.content.Context;
import android.util.Log;

import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class STTMINativeAd extends STTBasicAd {

    public static final String TAG = "STTMINativeAd";

    public List<String> codeIdList;
    public int requestCount = 1;
    /**
     * The iterator is created once in the constructor and never reset, so each id is tried at most
     * once per instance. A later load after all ids are used reports an error at once.
     */
    public Iterator<String> codeIdIterator;
    public STTFeedListNativeAdListener sttFeedListNativeAdListener;
    public STTAdError lastAdError;
    public boolean supportVideo = false;
    public STTVideoConfig sttVideoConfig;

    public STTMINativeAd(String[] codeIds, int requestCount, STTFeedListNativeAdListener sttFeedListNativeAdListener, boolean supportVideo, STTVideoConfig sttVideoConfig) {
        // Arrays.asList wraps the caller's array without copying, so later changes to that array
        // show through the list.
        codeIdList = Arrays.asList(codeIds);
        codeIdIterator = codeIdList.iterator();
        this.requestCount = requestCount;
        this.sttFeedListNativeAdListener = sttFeedListNativeAdListener;
        this.supportVideo = supportVideo;
        // A null config falls back to STTVideoConfig.DEFAULT, so the field starts non-null.
        this.sttVideoConfig = sttVideoConfig == null ? STTVideoConfig.DEFAULT : sttVideoConfig;
    }

    public STTMINativeAd(String[] codeIds, int requestCount, STTFeedListNativeAdListener sttFeedListNativeAdListener) {
        this(codeIds, requestCount, sttFeedListNativeAdListener, false, null);
    }

    @Override
    public boolean recycle() {
        return super.recycle();
    }

    public void load(final Context context) {
        if (codeIdIterator.hasNext()) {
            final String codeId = codeIdIterator.next();
            Log.i(TAG, "load start , codeId = " + codeId);
            // The wrapper listener captures codeId for logging and context for the retry.
            new STTNativeAd(codeId, requestCount, new STTFeedListNativeAdListener() {
                @Override
                public void onAdLoaded(List<STTNativeAdData> sttNativeAdDataList) {
                    Log.i(TAG, "onAdLoaded , codeId = " + codeId);
                    // Success ends the chain: no further ids are tried and lastAdError is not
                    // reported.
                    sttFeedListNativeAdListener.onAdLoaded(sttNativeAdDataList);
                }

                @Override
                public void onAdError(STTAdError sttAdError) {
                    Log.i(TAG, "onAdError codeId = " + codeId + ", code = " + sttAdError.getCode() + " , msg = " + sttAdError.getMessage());
                    // Each failure overwrites the previous one. For example, if ids A and B both
                    // fail, B's error replaces A's, and B's error is what reaches the caller.
                    lastAdError = sttAdError;
                    // The next id starts only after this one fails, so with n ids at most n
                    // STTNativeAd loads run, one after another.
                    load(context);
                }
            }, supportVideo, sttVideoConfig).load(context);
        } else {
            Log.i(TAG, "codeId not found");
            if (lastAdError != null) {
                sttFeedListNativeAdListener.onAdError(lastAdError);
            } else {
                // This branch runs when the ids run out with no recorded error. Examples are an
                // empty id list, or a repeat load after the last id succeeded.
                sttFeedListNativeAdListener.onAdError(new STTAdError(2, "无广告!"));
            }
        }
    }
}
