package com.zenreren.sdk.ad.strategy;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.click.data.model.AdRequest2;
import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.ad.handler2.TypedAdHandlerFactory;
import com.zenreren.sdk.ad.strategy.banner.BannerAd;
import com.zenreren.sdk.feedlist.gdt.GdtNativeFeedLoader;
import com.zenreren.sdk.platform.adapter.strategy.feed.GdtNativeHandler;
import com.zenreren.sdk.v.b.d.interstitial.GdtHalfScreenAd;
import com.zenreren.sdk.v.b.d.interstitial.GdtInterstitialAdapter;
import com.zenreren.sdk.reward.video.RewardVideoAd2;
import com.zenreren.sdk.platform.adapter.strategy.reward.RewardVideoAdAlt;
import com.zenreren.sdk.platform.adapter.strategy.reward.RewardVideoAdAlt2;
import com.zenreren.sdk.platform.adapter.strategy.reward.RewardVideoAdLite;
import com.zenreren.sdk.splash2.SplashAd2;

/**
 * ad view fatory.
 */

public final class AdViewFactory extends TypedAdHandlerFactory {

    @Override
    public final ExceptionHandler createSplashHandler() {
        return new SplashAd2();
    }

    @Override
    public final ExceptionHandler createNativeHandler(AdRequest2 request) {
        if (request.isNativeExpress()) {
            return new GdtNativeHandler();
        } else if (request.isFeedList()) {
            return new GdtNativeFeedLoader();
        } else {
            return null;
        }
    }

    @Override
    public final ExceptionHandler createFeedHandler() {
        return new BannerAd();
    }

    @Override
    public final ExceptionHandler createInterstitialHandler(AdRequest request) {
        if (request.adType.extraFlags == 2) {
            return new RewardVideoAdAlt();
        }
        return new RewardVideoAd2();
    }

    @Override
    public final ExceptionHandler createBannerHandler(AdRequest request) {
        if (request.adType.extraFlags == 2) {
            return new RewardVideoAdAlt2();
        }
        return new RewardVideoAdLite();
    }

    @Override
    public final ExceptionHandler createRewardHandler(AdRequest request) {
        if (request.isInlineMode()) {
            return new GdtHalfScreenAd();
        } else if (request.isOverlayMode()) {
            return new GdtHalfScreenAd();
        }
        return new GdtInterstitialAdapter();
    }
}
