/*
 * Factory base that picks one of six overridable creator hooks from the request's ad type and
 * returns that hook's result. Every hook returns null unless overridden, and the shared
 * AdHandlerFactory.FACTORY turns a null result into NOOP.
 */
package com.zenreren.sdk.ad.handler2;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.click.data.model.AdRequest2;
import com.zenreren.sdk.interfaces.exception.STTRuntimeException;
import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdType;

public abstract class TypedAdHandlerFactory extends AdHandlerFactory {
    public ExceptionHandler createSplashHandler() {
        return null;
    }

    public ExceptionHandler createNativeHandler(AdRequest2 adRequest2) {
        return null;
    }

    public ExceptionHandler createRewardHandler(AdRequest adRequest) {
        return null;
    }

    public ExceptionHandler createFeedHandler() {
        return null;
    }

    public ExceptionHandler createInterstitialHandler(AdRequest adRequest) {
        return null;
    }

    public ExceptionHandler createBannerHandler(AdRequest adRequest) {
        return null;
    }

    @Override
    public final ExceptionHandler createHandler(AdContext adContext) {
        // Only the createHandlerFor path works; calling createHandler directly always throws
        // STTRuntimeException.
        throw new STTRuntimeException("AHalFctorAdptrnt suortcreatdHder");
    }

    // Dispatches to the creator for the request's ad type.
    @Override
    public final ExceptionHandler createHandlerFor(AdRequest adRequest, AdRequest2 adRequest2) {
        AdType adType = adRequest.adType;
        if (AdType.SPLASH == adType) {
            return createSplashHandler();
        }
        if (AdType.INFORMATION_FLOW == adType) {
            return createNativeHandler(adRequest2);
        }
        // The hook chosen follows this mapping, not the hook names. INTERSTITIAL calls
        // createRewardHandler, BANNER calls createFeedHandler, REWARD_VIDEO calls
        // createInterstitialHandler and FULL_SCREEN_VIDEO calls createBannerHandler, so an
        // override must target the hook its type reaches.
        if (AdType.INTERSTITIAL == adType) {
            return createRewardHandler(adRequest);
        }
        if (AdType.BANNER == adType) {
            return createFeedHandler();
        }
        if (AdType.REWARD_VIDEO == adType) {
            return createInterstitialHandler(adRequest);
        }
        // REWARD_VIDEO_DOWNLOAD, like any unlisted type, gets no handler.
        if (AdType.REWARD_VIDEO_DOWNLOAD == adType) {
            return null;
        }
        if (AdType.FULL_SCREEN_VIDEO == adType) {
            return createBannerHandler(adRequest);
        }
        return null;
    }
}
