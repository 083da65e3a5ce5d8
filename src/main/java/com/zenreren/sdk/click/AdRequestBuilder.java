/*
 * Routes an AdRequest to one static loader, chosen first by request.adType and then, for
 * information-flow and interstitial requests, by the listener's runtime interface. The checks run
 * in a fixed order, so a listener that implements several interfaces gets the first match. A type
 * with no branch, null included, reports error -100 to the listener only when it is an
 * STTBaseListener; otherwise nothing is called and the request is dropped silently. initialize
 * only logs.
 */
package com.zenreren.sdk.click;

import android.content.Context;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdType;
import com.zenreren.sdk.ad.handler.BannerAdHandler;
import com.zenreren.sdk.ad.handler.ExpressInterstitialHandler;
import com.zenreren.sdk.ad.handler.FeedListAdHandler;
import com.zenreren.sdk.ad.handler.FeedListAdLoader;
import com.zenreren.sdk.ad.handler.FullScreenVideoHandler;
import com.zenreren.sdk.ad.handler.InterstitialHandler;
import com.zenreren.sdk.ad.handler.NativeExpressAdLoader;
import com.zenreren.sdk.ad.handler.RewardVideoHandler;
import com.zenreren.sdk.ad.handler.SplashHandler;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdListener;
import com.zenreren.sdk.interfaces.STTBaseListener;
import com.zenreren.sdk.interfaces.feedlist.STTFeedListAdListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressLoadListener;
import com.zenreren.sdk.interfaces.interstitial.STTExpressInterstitialAdListener;
import com.zenreren.sdk.service.dispatch.AdDispatcher;

/** The dispatcher: picks the loader by the request's ad type and, where a type has several, by the listener. */
public final class AdRequestBuilder implements AdDispatcher {

    private static final String TAG = "ADREQBLD";

    @Override
    public void initialize(Context context) {
        Logger.d(TAG, "init");
    }

    @Override
    public void dispatch(AdRequest request, STTAdListener listener) {
        AdType type = request.adType;
        // A null ad type is logged as "null" rather than throwing.
        Logger.d(TAG, "dispatch type=" + (type == null ? null : type.label) + " slot=" + request.slotId);
        if (type == AdType.SPLASH) {
            SplashHandler.load(request, listener);
        } else if (type == AdType.INFORMATION_FLOW) {
            // A listener that implements both load interfaces goes to NativeExpressAdLoader; one
            // that implements neither falls through to FeedListAdHandler.
            if (listener instanceof STTNativeExpressLoadListener) {
                NativeExpressAdLoader.load(request, listener);
            } else if (listener instanceof STTFeedListAdListener) {
                FeedListAdLoader.load(request, listener);
            } else {
                FeedListAdHandler.load(request, listener);
            }
        } else if (type == AdType.BANNER) {
            BannerAdHandler.request(request, listener);
        } else if (type == AdType.INTERSTITIAL) {
            // Only the express-interstitial listener type selects the express loader; every other
            // listener uses InterstitialHandler.
            if (listener instanceof STTExpressInterstitialAdListener) {
                ExpressInterstitialHandler.load(request, listener);
            } else {
                InterstitialHandler.load(request, listener);
            }
        } else if (type == AdType.REWARD_VIDEO) {
            RewardVideoHandler.load(request, listener);
        } else if (type == AdType.FULL_SCREEN_VIDEO) {
            FullScreenVideoHandler.load(request, listener);
        } else if (listener instanceof STTBaseListener) {
            ((STTBaseListener) listener).onAdError(new STTAdError(-100, "不支持的广告类型"));
        }
    }
}
