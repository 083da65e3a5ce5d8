/*
 * Runs in two phases: loadAds starts the JD load and returns, and the callback later posts the
 * outcome through EventRegistry with the adContext it captured. Only errors thrown while starting
 * the load leave loadAds as an exception; failures reported by JD arrive as "error" events
 * instead.
 */
package com.zenreren.sdk.nativead.binding;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.NativeAdLoader;
import com.jd.ad.sdk.core.an.NativeAdRequest;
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

import java.util.ArrayList;
import java.util.List;

/**
 * JD self-render feed ads (api 201): initialises the JD SDK with the slot's app id, loads with its
 * code id and posts "loaded" with each ad wrapped in a JdNativeAdData, or "error".
 */
public final class DirectNativeAd extends BaseFeedLoader {

    private static final String TAG = "JDFEEDLD";

    @Override
    public void loadAds(final AdContext adContext, AdSourceConfig config) throws STTException {
        try {
            SdkInitializer.initJdSdk(adContext.request.context, config.appId);
            NativeAdLoader.load(new NativeAdRequest(config.codeId, config.width, config.height), new NativeAdLoader.Callback() {
                @Override
                public void onSuccess(List<JadNativeAd> ads) {
                    // A null or empty result counts as an error with code 110000, so "loaded" is
                    // never posted with an empty list.
                    if (ads == null || ads.isEmpty()) {
                        EventRegistry.post(Event.create("error", adContext, new STTAdError(110000, "数据为空")));
                        return;
                    }
                    List<STTNativeAdData> results = new ArrayList<>();
                    for (JadNativeAd ad : ads) {
                        results.add(new JdNativeAdData(ad, ad.getMaterial(), adContext));
                    }
                    // The wrapped ads are also kept in the inherited feedAds list, and loadedCount
                    // is set before the post so receivers of "loaded" see the count, e.g. 3 for
                    // three ads.
                    feedAds.addAll(results);
                    adContext.loadedCount = results.size();
                    EventRegistry.post(Event.create("loaded", adContext, results));
                }

                @Override
                public void onFailure(int code, String message) {
                    Logger.log(TAG, "onFailure code = %s,msg = %s", code, message);
                    EventRegistry.post(Event.create("error", adContext, new STTAdError(code, message)));
                }
            });
        } catch (Exception e) {
            // Anything thrown by the init or by starting the load becomes an STTException with
            // code 7, keeping the cause.
            throw new STTException(7, e);
        }
    }
}
