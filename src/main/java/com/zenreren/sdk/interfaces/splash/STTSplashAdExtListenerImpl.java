/*
 * Wraps another splash listener together with an index and a slot id. Each callback is passed to
 * the wrapped listener when one is set. Skip, tick and loaded go on only when that listener also
 * implements STTSplashAdExtListener. The index and code id are kept for callers to read through
 * the getters.
 */
package com.zenreren.sdk.interfaces.splash;

import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;

public class STTSplashAdExtListenerImpl implements STTSplashAdExtListener {

    /**
     * Typed as the base listener, so the constructor can accept a plain one, while the setter
     * accepts only the extended type.
     */
    public STTSplashAdListener sttSplashAdExtListener;
    public String codeId;
    public int index;

    public STTSplashAdExtListenerImpl(int index, String codeId, STTSplashAdListener sttSplashAdExtListener) {
        this.codeId = codeId;
        this.index = index;
        this.sttSplashAdExtListener = sttSplashAdExtListener;
    }
    public String getCodeId() {
        return codeId;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onAdSkip() {
       if(sttSplashAdExtListener!=null && sttSplashAdExtListener instanceof STTSplashAdExtListener){
           ((STTSplashAdExtListener)sttSplashAdExtListener).onAdSkip();
       }

    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        if(sttSplashAdExtListener!=null && sttSplashAdExtListener instanceof STTSplashAdExtListener){
            ((STTSplashAdExtListener)sttSplashAdExtListener).onAdTick(millisUntilFinished);

        }
    }

    @Override
    public void onAdLoaded(STTAdController adController) {
        // Routes through the three-argument overload with this wrapper's own index and code id.
        onAdLoaded(adController,index,this.codeId);
    }

    @Override
    public void onAdDismissed() {
        if(sttSplashAdExtListener!=null){
            sttSplashAdExtListener.onAdDismissed();
        }

    }

    @Override
    public void onAdError(STTAdError error) {
        if(sttSplashAdExtListener!=null){
            sttSplashAdExtListener.onAdError(error);
        }
    }

    @Override
    public void onAdClicked() {
        if(sttSplashAdExtListener!=null){
            sttSplashAdExtListener.onAdClicked();
        }
    }

    @Override
    public void onAdShow() {
        if(sttSplashAdExtListener!=null){
            sttSplashAdExtListener.onAdShow();
        }
    }

    @Override
    public void onAdExposure() {
        if(sttSplashAdExtListener!=null){
            sttSplashAdExtListener.onAdExposure();
        }
    }



    /**
     * Only adController is passed on, and only to a wrapped listener that implements the extended
     * interface.
     */
    public void onAdLoaded(STTAdController adController, int index, String codeId) {
        if(sttSplashAdExtListener != null && sttSplashAdExtListener instanceof STTSplashAdExtListener){
            ((STTSplashAdExtListener)sttSplashAdExtListener).onAdLoaded(adController);
        }
    }
    public void setSttSplashAdExtListener(STTSplashAdExtListener sttSplashAdExtListener) {
        this.sttSplashAdExtListener = sttSplashAdExtListener;
    }
}
