/*
 * Loads a full-screen interstitial and shows it in a separate step. load builds an AdRequest with
 * adKind 1, full-screen set and this object as listener, and dispatches it when the SDK is ready.
 * The object then acts as its own STTExpressInterstitialAdListener: it keeps the STTAdController
 * from onAdLoaded and forwards each event to the caller's listener, if one was given. show uses
 * the stored controller, so it does nothing until onAdLoaded has run. recycle and isRecycled go
 * through the stored request and return false before load.
 */
package com.zenreren.sdk.interfaces.interstitial;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.base.callback.AdCallbackHelper;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdType;
import com.zenreren.sdk.service.dispatch.AdDispatcher;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

/**
 * <p><pre>
 *   插屏全屏广告
 * </pre></p>
 */
public class STTInterstitialFullScreenAd extends STTBasicAd implements STTExpressInterstitialAdListener {

    public static final String TAG = "InterstitialFullScreen";

    /**
     * Used only to build the request; show takes its own Activity.
     */
    public Context context;
    public String codeId;
    public STTExpressInterstitialAdListener interstitialAdListener;
    public AdRequest adRequest;
    public boolean supportVideo;
    public STTVideoConfig sttVideoConfig;
    /**
     * Set only by onAdLoaded; while it is null, show does nothing.
     */
    public STTAdController sttAdController;

    public STTInterstitialFullScreenAd(Context context, String codeId, STTExpressInterstitialAdListener interstitialAdListener,
                                       boolean supportVideo, STTVideoConfig sttVideoConfig) {
        this.interstitialAdListener = interstitialAdListener;
        this.context = context;
        this.codeId = codeId;
        this.interstitialAdListener = interstitialAdListener;
        this.supportVideo = supportVideo;
        // A null config is kept as is, unlike the feed-list classes, which substitute DEFAULT.
        this.sttVideoConfig = sttVideoConfig;
    }

    public void load(){
        Logger.log(TAG, "load");
        AdRequest.Builder builder = new AdRequest.Builder(context).setSlotId(codeId);
        builder.paused = supportVideo;
        builder.videoConfig = sttVideoConfig;
        // The kind is set on the builder here and again on the built request below; keep both in
        // step if it changes.
        builder.adKind = 1;
        builder.downloadListener = sttDownloadConfirmListener;
        adRequest = builder.build2();
        // Readiness is checked against this object, not the caller's listener.
        if (AdRequest.isSdkReady(this)) {
            adRequest.adKind = 1;
            adRequest.adType = AdType.INTERSTITIAL;
            adRequest.fullScreen = true;
            adRequest.startTime = System.currentTimeMillis();
            // Both the request listener and the wrapped callback are this object, so every event
            // passes through the overrides below first.
            adRequest.listener = this;
            ((AdDispatcher) ModuleRegistry.getServiceUnchecked(AdDispatcher.class))
                    .dispatch(adRequest, AdCallbackHelper.wrap(this));
        }
    }

    public void show(Activity activity){
        // Only the controller's presence gates the call; the recycled state is logged but does not
        // block show.
        final boolean adAvailable = sttAdController != null;
        Logger.log(TAG, "show arg(%s,%s)", adAvailable, isRecycled());
        if (adAvailable) {
            sttAdController.show(activity);
        }
    }


    @Override
    public boolean recycle() {
        Logger.log(TAG, "recycle");
        // Releases the stored request; the stored controller is not cleared.
        return adRequest != null ? adRequest.recycle() : false;
    }

    @Override
    public boolean isRecycled() {
        return adRequest != null ? adRequest.isRecycled() : false;
    }


    //====================STTExpressInterstitialAdListener==========================

    @Override
    public void onAdLoaded(STTAdController sttAdController) {
        Logger.log(TAG, "onAdLoaded(%s)", interstitialAdListener != null);
        // Stored before forwarding, so the caller's listener may call show from inside its own
        // onAdLoaded.
        this.sttAdController = sttAdController;
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdLoaded(sttAdController);
        }
    }

    @Override
    public void onAdShow() {
        Logger.log(TAG, "onAdShow(%s)", interstitialAdListener != null);
        // Each forwarder skips the call when no listener was given, so the constructor accepts a
        // null listener.
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdShow();
        }
    }

    @Override
    public void onAdVideoCached() {
        Logger.log(TAG, "onAdVideoCached(%s)", interstitialAdListener != null);
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdVideoCached();
        }
    }

    @Override
    public void onAdVideoComplete() {
        Logger.log(TAG, "onAdVideoComplete(%s)", interstitialAdListener != null);
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdVideoComplete();
        }
    }

    @Override
    public void onAdClicked() {
        Logger.log(TAG, "onAdClicked(%s)", interstitialAdListener != null);
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdClicked();
        }
    }

    @Override
    public void onAdExposure() {
        Logger.log(TAG, "onAdExposure(%s)", interstitialAdListener != null);
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdExposure();
        }
    }

    @Override
    public void onAdDismissed() {
        Logger.log(TAG, "onAdDismissed(%s)", interstitialAdListener != null);
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdDismissed();
        }
    }

    @Override
    public void onAdError(STTAdError sttAdError) {
        // The log records whether a listener exists, plus the error's code and message.
        Logger.log(TAG, "onAdError(%s,%s,%s)", interstitialAdListener != null,sttAdError.getCode(),sttAdError.getMessage());
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdError(sttAdError);
        }
    }

}
