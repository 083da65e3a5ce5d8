/*
 * Clamps the requested count into the slot, runs the CSJ native-feed request and turns its
 * callback into events. A requestCount of 0 asks for 1 ad, 2 asks for 2, and 5 asks for 3. Setup
 * failures surface at once as STTException code 7. Outcomes of the request itself arrive later as
 * "error" or "loaded" events. Successful batches are also appended to the inherited feedAds list.
 */
package com.zenreren.sdk.feed.csj;

import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfObject;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.helper.SdkInitializer;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdData;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;
import com.zenreren.sdk.v.b.activity.BaseFeedLoader;
import com.zenreren.sdk.v.b.provider.TTSdkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲自渲染信息流广告: initialises the CSJ SDK with the slot's app id, loads with its code id and
 * posts "loaded" with each ad wrapped in a NativeAdHolder, or "error".
 */
public final class CsjNativeFeedLoader extends BaseFeedLoader {

    private static final String TAG = "CSJFEEDLD";

    @Override
    public void loadAds(final AdContext adContext, AdSourceConfig config) throws STTException {
        try {
            SdkInitializer.initSdk(adContext.request.context, config.appId, config.appName);
            // The native object is created from the application context, so it holds no activity.
            TTVfNative vfNative = TTSdkManager.getVfManager().createVfNative(adContext.request.context.getApplicationContext());
            // As in the template feed: 1..3 ads, images asked at 640x320.
            VfSlot vfSlot = new VfSlot.Builder().setCodeId(config.codeId).setSupportDeepLink(true)
                    .setAdCount(Math.max(1, Math.min(3, adContext.request.requestCount))).setImageAcceptedSize(640, 320).build();
            vfNative.loadNativeFeed(vfSlot, new TTVfNative.NativeFeedListener() {
                @Override
                public void onError(int code, String message) {
                    // Errors are logged under CSJFEEDLD and then posted with the SDK's code and
                    // message.
                    Logger.log(TAG, "onError code = %s,msg = %s", code, message);
                    EventRegistry.post(Event.create("error", adContext, new STTAdError(code, message)));
                }

                @Override
                public void onNativeFeedLoad(List<TTVfObject> ads) {
                    if (ads == null || ads.isEmpty()) {
                        // An empty result is posted as error 110000, unlike the 70000 that the
                        // template ads use.
                        EventRegistry.post(Event.create("error", adContext, new STTAdError(110000, "数据为空")));
                        return;
                    }
                    List<STTNativeAdData> results = new ArrayList<>();
                    for (TTVfObject ad : ads) {
                        // Each SDK ad is wrapped with the same adContext, so all holders of one
                        // batch share the request.
                        results.add(new NativeAdHolder(ad, adContext));
                    }
                    feedAds.addAll(results);
                    // loadedCount is this batch's size, not the length of feedAds, which keeps
                    // earlier batches: two loads of 3 ads give feedAds 6 entries and loadedCount
                    // 3.
                    adContext.loadedCount = results.size();
                    EventRegistry.post(Event.create("loaded", adContext, results));
                }
            });
        } catch (Exception e) {
            // The cause is attached to the rethrown exception; callbacks run later and are outside
            // this try.
            throw new STTException(7, e);
        }
    }
}
