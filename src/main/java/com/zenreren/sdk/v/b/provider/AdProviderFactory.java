/*
 * Hands the TypedAdHandlerFactory a new CSJ handler for each kind of ad, building a fresh handler
 * on every call so that nothing carries over between loads. Only the native creator makes a
 * decision from its request. The other creators return a fixed handler type whatever request they
 * are given.
 */
package com.zenreren.sdk.v.b.provider;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.ad.handler2.TypedAdHandlerFactory;
import com.zenreren.sdk.click.data.model.AdRequest2;
import com.zenreren.sdk.feed.csj.CsjBannerAd;
import com.zenreren.sdk.feed.csj.CsjFullScreenVideoAd;
import com.zenreren.sdk.feed.csj.CsjInterstitialAd;
import com.zenreren.sdk.feed.csj.CsjNativeFeedLoader;
import com.zenreren.sdk.feed.csj.CsjRewardVideoAd;
import com.zenreren.sdk.feed.csj.ExpressAdLoader;
import com.zenreren.sdk.splash.handler.SplashAdHandler;

/**
 * The CSJ source (api 101): splash, template and self-render feeds, banner, interstitial, reward
 * video and full-screen video.
 */
public final class AdProviderFactory extends TypedAdHandlerFactory {

    @Override
    public ExceptionHandler createSplashHandler() {
        return new SplashAdHandler();
    }

    @Override
    public ExceptionHandler createNativeHandler(AdRequest2 request) {
        // Express (template) feeds go to ExpressAdLoader, and any other native request falls
        // through to the self-render loader.
        if (request.isNativeExpress()) {
            return new ExpressAdLoader();
        }
        return new CsjNativeFeedLoader();
    }

    /** Reward video (the creator names are crossed against the types, see TypedAdHandlerFactory). */
    @Override
    public ExceptionHandler createInterstitialHandler(AdRequest request) {
        // The request is not read here; each call returns a new reward-video handler.
        return new CsjRewardVideoAd();
    }

    /** Banner. */
    @Override
    public ExceptionHandler createFeedHandler() {
        return new CsjBannerAd();
    }

    /** Interstitial. */
    @Override
    public ExceptionHandler createRewardHandler(AdRequest request) {
        // As with the other creators, the request plays no part in the choice, and each call
        // builds a new handler.
        return new CsjInterstitialAd();
    }

    /** Full-screen video. */
    @Override
    public ExceptionHandler createBannerHandler(AdRequest request) {
        return new CsjFullScreenVideoAd();
    }
}
