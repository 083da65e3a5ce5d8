/*
 * Loads and shows an interstitial in one step. loadAndShow builds an AdRequest for the slot id and
 * checks that the SDK is ready and that the request passes checkActivity. It then marks the
 * request INTERSTITIAL and dispatches it with the wrapped listener. The request is kept so recycle
 * and isRecycled can reach it; both return false before the first call.
 */
package com.zenreren.sdk.interfaces.interstitial;

import android.app.Activity;

import com.zenreren.sdk.base.callback.AdCallbackHelper;
import com.zenreren.sdk.core.base.AdBase;
import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdType;
import com.zenreren.sdk.service.dispatch.AdDispatcher;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.interfaces.STTVideoConfig;

/**
 * <p><pre>
 *   插屏广告
 * </pre></p>
 */
public class STTInterstitialAd extends AdBase {

    public String codeId;
    public STTInterstitialAdListener interstitialAdListener;
    public AdRequest adRequest;

    public STTInterstitialAd(String codeId,STTInterstitialAdListener interstitialAdListener){
        this.codeId = codeId;
        this.interstitialAdListener = interstitialAdListener;
    }

    public void loadAndShow(Activity activity,boolean supportVideo,STTVideoConfig videoConfig){
        AdRequest.Builder builder = new AdRequest.Builder(activity).setSlotId(codeId);
        // The video flag is stored in the builder's paused field. Unlike the full-screen variant,
        // no download listener or adKind is set.
        builder.paused = supportVideo;
        builder.videoConfig = videoConfig;
        adRequest = builder.build2();
        // && short-circuits, so checkActivity runs only when the SDK is ready. If either check
        // fails, nothing is dispatched but adRequest still holds the built request.
        if(AdRequest.isSdkReady(interstitialAdListener)&&adRequest.checkActivity(interstitialAdListener)){
            adRequest.adType = AdType.INTERSTITIAL;
            adRequest.startTime = System.currentTimeMillis();
            adRequest.listener = interstitialAdListener;
            ((AdDispatcher) ModuleRegistry.getServiceUnchecked(AdDispatcher.class))
                    .dispatch(adRequest, AdCallbackHelper.wrap(interstitialAdListener));
        }
    }

    @Override
    public boolean recycle() {
        return adRequest!=null?adRequest.recycle():false;
    }

    @Override
    public boolean isRecycled() {
        return adRequest!=null?adRequest.isRecycled():false;
    }


}
