/*
 * Adapts a banner ad request to the base loader. request builds a handler and calls requestAd;
 * loadAd then picks the listener to keep and hands the ad context to the exception handler;
 * handleEvent later maps event names to banner listener callbacks. handleEvent calls
 * bannerListener without a null check, and the shown code sets that field only in loadAd, so
 * loadAd has to run first.
 */
package com.zenreren.sdk.ad.handler;

import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.core.event.ActionList;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.banner.AdEventBuilder;
import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdListener;
import com.zenreren.sdk.interfaces.banner.STTBannerAdListener;
import com.zenreren.sdk.interfaces.exception.STTException;

/**
 * Dispatches banner ad events to an {@link STTBannerAdListener}.
 */
public final class BannerAdHandler extends BaseAdLoader {

    public STTBannerAdListener bannerListener;

    public BannerAdHandler(AdRequest adRequest) {
        super(adRequest);
    }

    /**
     * Builds a new handler for the request and returns whatever requestAd reports for the given
     * listener.
     */
    public static boolean request(AdRequest adRequest, STTAdListener listener) {
        return new BannerAdHandler(adRequest).requestAd(listener);
    }

    @Override
    public final boolean isAsync() {
        return false;
    }

    @Override
    public final void loadAd(ExceptionHandler exceptionHandler, AdContext adContext, STTAdListener listener)
            throws STTException {
        Logger.log("BANRADDISCHER", "BAN-SP-1");
        // Keeps the listener that chooseListener returns from the caller's listener and
        // STTBannerAdListener.EMPTY, for later use by handleEvent.
        bannerListener = BaseAdLoader.chooseListener(listener, STTBannerAdListener.EMPTY);
        exceptionHandler.handle(adContext);
    }

    @Override
    public final void onError(STTAdError error, STTAdListener listener) {
        Logger.log("BANRADDISCHER", "BAN-SP-2");
        // A null listener is skipped. A non-null listener must be an STTBannerAdListener, or the
        // cast throws ClassCastException.
        if(null != listener)
            ((STTBannerAdListener)listener).onAdError(error);
    }

    @Override
    public final ActionList createEntry() {
        return AdEventBuilder.AdEventType;
    }

    @Override
    public final boolean handleEvent(String event, AdContext adContext, Object extra) {
        // Names are matched exactly. An unknown event calls nothing but still returns true, and an
        // "error" event needs extra to be an STTAdError.
        if ("error".equals(event)) {
            bannerListener.onAdError((STTAdError) extra);
        } else if ("click".equals(event)) {
            bannerListener.onAdClicked();
        } else if ("dismiss".equals(event)) {
            bannerListener.onAdDismissed();
        } else if ("exposure".equals(event)) {
            bannerListener.onAdExposure();
        } else if ("show".equals(event)) {
            bannerListener.onAdShow();
        }
        return true;
    }

}
