/*
 * Wraps one half-screen interstitial slot: load() builds an AdRequest from the constructor's
 * settings, keeps it in adreq and passes it to the AdDispatcher service with this object as
 * listener. Each SDK callback then comes back to this object, which forwards it to the client
 * listener when one is set. onAdLoaded also keeps the controller, and show(Activity) needs that
 * controller before it can display anything. recycle() and isRecycled() act on the stored request
 * and return false before load() has run.
 */
package com.zenreren.sdk.interfaces.interstitial;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdType;
import com.zenreren.sdk.base.callback.AdCallbackHelper;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.service.dispatch.AdDispatcher;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.common.STTBasicAd;
import com.zenreren.sdk.interfaces.feedlist.STTAdSize;

/**
 * 半屏插屏广告封装
 */

public class STTInterstitialHalfScreenAd extends STTBasicAd implements STTExpressInterstitialAdListener {

    public final static String TAG = "STTInterstitialHalfScreenAd";
    //client callback listener
    public STTExpressInterstitialAdListener interstitialAdListener;
    public Context         context;
    public String          codeId;
    public boolean         supportVideo;
    public STTVideoConfig  videoConfig;
    /**
     * Assigned by load() even when the SDK is not ready, so recycle() and isRecycled() work on it
     * after any load call; it stays null until then.
     */
    public AdRequest       adreq;
    /**
     * Filled only by onAdLoaded; while it is null, show(Activity) does nothing.
     */
    public STTAdController sttAdController;
    public STTAdSize       sttAdSize;

    public STTInterstitialHalfScreenAd(Context context, String codeId,
                                       STTExpressInterstitialAdListener listener,
                                       boolean supportVideo, STTVideoConfig videoConfig) {
        // Defaults the size to STTAdSize.AUTO.
        this(context, codeId, listener, supportVideo, videoConfig, STTAdSize.AUTO);
    }

    public STTInterstitialHalfScreenAd(Context context, String codeId,
                                       STTExpressInterstitialAdListener listener,
                                       boolean supportVideo, STTVideoConfig videoConfig,
                                       STTAdSize sttAdSize) {
        interstitialAdListener = listener;
        this.context = context;
        this.codeId = codeId;
        this.supportVideo = supportVideo;
        this.videoConfig = videoConfig;
        this.sttAdSize = sttAdSize;
    }

    @Override
    public boolean isRecycled() {
        if (adreq != null) {
            return adreq.isRecycled();
        }
        return false;
    }

    public void load() {
        Logger.debug(TAG, "load");
        AdRequest.Builder builder = new AdRequest.Builder(context).setSlotId(codeId);
        builder.paused = supportVideo;
        builder.videoConfig = videoConfig;
        builder.downloadListener = sttDownloadConfirmListener;
        builder.adKind = 0;
        AdRequest request = builder.setAdSize(sttAdSize).build2();
        adreq = request;

        // When isSdkReady fails, the request is built and kept but nothing is dispatched, so this
        // method sends the listener no callback at all.
        if (AdRequest.isSdkReady(this)) {
            request.adKind = 0;
            request.adType = AdType.INTERSTITIAL;
            // Loads only: show(Activity) shows it through the controller (adKind 0 = half screen).
            request.fullScreen = true;
            request.startTime = System.currentTimeMillis();
            // The dispatcher receives this object both as request.listener and wrapped by
            // AdCallbackHelper, so results arrive through the overrides below, which pass them on
            // to the client.
            request.listener = this;
            ((AdDispatcher) ModuleRegistry.getServiceUnchecked(AdDispatcher.class)).dispatch(request, AdCallbackHelper.wrap(this));
        }
    }

    @Override
    public void onAdClicked() {
        Logger.debug(TAG, "onAdClicked(%s)", interstitialAdListener != null);
        if (this.interstitialAdListener != null) {
            this.interstitialAdListener.onAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        Logger.debug(TAG, "onAdDismissed(%s)", interstitialAdListener != null);
        if (this.interstitialAdListener != null) {
            this.interstitialAdListener.onAdDismissed();
        }
    }

    @Override
    public void onAdError(STTAdError e) {
        // Passes the error through unchanged; unlike the other callbacks it writes no debug log.
        if (this.interstitialAdListener != null) {
            this.interstitialAdListener.onAdError(e);
        }
    }

    @Override
    public void onAdExposure() {
        Logger.debug(TAG, "onAdExposure(%s)", interstitialAdListener != null);
        if (this.interstitialAdListener != null) {
            this.interstitialAdListener.onAdExposure();
        }
    }

    @Override
    public void onAdLoaded(STTAdController adController) {
        Logger.debug(TAG, "onAdLoaded(%s)", interstitialAdListener != null);
        // Stored before forwarding, so a client that calls show(Activity) from inside its own
        // onAdLoaded already finds the controller.
        this.sttAdController = adController;
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdLoaded(adController);
        }
    }

    @Override
    public void onAdShow() {
        Logger.debug(TAG, "onAdShow(%s)", interstitialAdListener != null);
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdShow();
        }
    }

    @Override
    public void onAdVideoCached() {
        Logger.debug(TAG, "onAdVideoCached(%s)", interstitialAdListener != null);
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdVideoCached();
        }
    }

    @Override
    public void onAdVideoComplete() {
        Logger.debug(TAG, "onAdVideoComplete(%s)", interstitialAdListener != null);
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdVideoComplete();
        }
    }

    @Override
    public boolean recycle() {
        Logger.debug(TAG, "recycle");
        // Returns false when load() has never run; otherwise returns whatever the request's own
        // recycle reports.
        if (adreq != null) {
            return adreq.recycle();
        }
        return false;
    }

    public void show(Activity activity) {
        // isRecycled() is only logged here; a recycled request does not stop the call to the
        // controller, and no error is reported when the controller is missing.
        boolean canShow = sttAdController != null;
        Logger.debug(TAG, "show arg(%s,%s)", canShow, isRecycled());
        if (canShow) {
            sttAdController.show(activity);
        }
    }
}
