/*
 * Wraps one splash ad slot for the app. The constructors store the slot id, timeout, listener and
 * an optional skip view. load builds an AdRequest and starts a splash load in data-only mode. The
 * request then calls this object's listener methods. onAdLoaded keeps the returned controller so
 * that a later show(ViewGroup) can put the ad into a container. Every callback is passed on to the
 * app's listener; loaded, skip and tick go only to listeners that also implement
 * STTSplashAdExtListener. Calls must run in order: load, wait for onAdLoaded, then show.
 */
package com.zenreren.sdk.interfaces.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

public class STTSplashAd extends STTBasicAd implements STTSplashAdExtListener {

    /**
     * Timeout used by the constructors that take none, for example new STTSplashAd(id, listener)
     * gives timeoutMs 5000.
     */
    public static final int DEFAULT_TIMEOUT_MS = 5000;

    public static final String TAG = "STTSplashAd";

    public String codeId;
    public STTSplashAdListener splashAdListener;
    /**
     * Copied into builder.timeout by load; loadAndShow does not copy it onto its builder.
     */
    public int timeoutMs = 0;
    public View skipContainer;
    public FrameLayout.LayoutParams skipContainerLayoutParams;
    public boolean isOnlyLoadData;
    /**
     * Stays null until the request calls onAdLoaded, and show treats null and
     * STTAdController.EMPTY alike as having no ad.
     */
    public STTAdController adController;
    public AdRequest adreq;

    public STTSplashAd(String codeId, STTSplashAdListener splashAdListener) {
        this(codeId, DEFAULT_TIMEOUT_MS, splashAdListener);
    }

    public STTSplashAd(String codeId, STTSplashAdListener splashAdListener, View skipContainer, FrameLayout.LayoutParams skipLayoutParams) {
        this(codeId, DEFAULT_TIMEOUT_MS, splashAdListener, skipContainer, skipLayoutParams);
    }
    public STTSplashAd(String codeId, int timeoutMs, STTSplashAdListener splashAdListener) {
        this(codeId, timeoutMs, splashAdListener, null, null);
    }

    /**
     * All other constructors end here; skipContainer and skipLayoutParams are null when the
     * three-argument form is used.
     */
    public STTSplashAd(String codeId, int timeoutMs, STTSplashAdListener splashAdListener, View skipContainer, FrameLayout.LayoutParams skipLayoutParams) {
        this.codeId = codeId;
        this.timeoutMs = timeoutMs;
        this.splashAdListener = splashAdListener;
        this.skipContainer = skipContainer;
        this.skipContainerLayoutParams = skipLayoutParams;
    }

    public void load(Activity activity) {
        load(activity,  null);
    }


    private void load(Activity activity,   ViewGroup viewGroup) {
        Logger.log(TAG, "load-sp1");
        // True means the request only fetches the ad, and display waits for a separate show call
        // on the controller kept by onAdLoaded.
        isOnlyLoadData = true;
        AdRequest.Builder builder = new AdRequest.Builder(activity)
                .setSlotId(codeId);
        builder.timeout = timeoutMs;
        builder = builder.setAdView(skipContainer, skipContainerLayoutParams);
        builder.container = viewGroup;
        builder.downloadListener = sttDownloadConfirmListener;
        // Each load replaces adreq, so recycle and isRecycled act on the latest request only.
        adreq = builder.build2();
        adreq.loadSplash(this,isOnlyLoadData);
        Logger.log(TAG, "load-sp2");
    }

    public boolean show(ViewGroup viewGroup) {
        // Three cases fail the same way: no controller yet, the EMPTY sentinel, or the
        // controller's own show returning false. Each one sends error 39 to the listener through
        // onAdError and returns false.
        if (adController == null || adController == STTAdController.EMPTY || !adController.show(viewGroup)) {
            onAdError(new STTAdError(39, "展示失败"));
            return false;
        }
        return true;
    }

    @Deprecated
    private boolean show() {
        Logger.log(TAG, "show-sp1");
        boolean  shown= false;
        if (adController != null && adController != STTAdController.EMPTY) {

            shown = adController.show();
            Logger.log(TAG, "show-sp2 rlt = %s",shown);
            if (shown) {
                return true;
            }
        }
        onAdError(new STTAdError(39, "展示失败"));
        Logger.log(TAG, "show-sp3");
        return false;
    }


    /**
     * Passes false to loadSplash, so the request loads and also displays into viewGroup without a
     * later show call; isOnlyLoadData is set to match.
     */
    private void loadAndShow(Activity activity,   ViewGroup viewGroup) {
        isOnlyLoadData = false;
        AdRequest.Builder builder = new AdRequest.Builder(activity)
                .setSlotId(codeId);
        builder.container = viewGroup;
        adreq = builder.setAdView(skipContainer, skipContainerLayoutParams).build2();
        adreq.loadSplash(this,false);
    }


    @Override
    public boolean isRecycled() {
        // Before any load there is no request, so the ad reports not recycled, and recycle below
        // returns false.
        if(adreq!=null){
            return adreq.isRecycled();
        }else{
            return false;
        }
    }

    @Override
    public boolean recycle() {
        if(adreq!=null){
            return adreq.recycle();
        }else{
            return false;
        }
    }

    @Override
    public void onAdClicked() {
        if (splashAdListener != null) {
            splashAdListener.onAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        if (splashAdListener != null) {
            splashAdListener.onAdDismissed();
        }

    }

    @Override
    public void onAdError(STTAdError error) {
        if (splashAdListener != null) {
            splashAdListener.onAdError(error);
        }
    }

    @Override
    public void onAdExposure() {
        if (splashAdListener != null) {
            splashAdListener.onAdExposure();
        }
    }

    @Override
    public void onAdLoaded(STTAdController adController) {
        // The controller is stored before the listener is told, so a listener may call show from
        // inside its onAdLoaded.
        this.adController = adController;
        if (splashAdListener != null  && splashAdListener instanceof STTSplashAdExtListener) {
            ((STTSplashAdExtListener) splashAdListener).onAdLoaded(adController);
        }
    }

    @Override
    public void onAdShow() {
        if (splashAdListener != null) {
            splashAdListener.onAdShow();
        }
    }

    @Override
    public void onAdSkip() {
        // A listener that only implements STTSplashAdListener never receives skip, tick or loaded
        // calls.
        if (splashAdListener != null && splashAdListener instanceof STTSplashAdExtListener) {
            ((STTSplashAdExtListener) splashAdListener).onAdSkip();
        }
    }

    /**
     * millisUntilFinished is passed through unchanged, named as in the adapter.
     */
    @Override
    public void onAdTick(long millisUntilFinished) {
        if(splashAdListener != null && splashAdListener instanceof STTSplashAdExtListener){
            ((STTSplashAdExtListener) splashAdListener).onAdTick(millisUntilFinished);

        }
    }
}
