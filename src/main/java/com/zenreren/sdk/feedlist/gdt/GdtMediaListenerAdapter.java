/*
 * Turns qq.e native media callbacks into calls on the SDK's STTNativeAdMediaListener, one forward
 * per event, so SDK callers see only SDK types. Each callback forwards synchronously to the
 * wrapped listener, and none of them checks that listener for null.
 */
package com.zenreren.sdk.feedlist.gdt;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdMediaListener;

public final class GdtMediaListenerAdapter implements NativeADMediaListener {
    public STTNativeAdMediaListener mediaListener;
    public GdtMediaListenerAdapter(STTNativeAdMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
    @Override
    public void onVideoClicked() {
        mediaListener.onVideoClicked();
    }
    @Override
    public void onVideoCompleted() {
        mediaListener.onVideoCompleted();
    }
    @Override
    public void onVideoError(AdError error) {
        // The library error is rebuilt as an STTAdError with the same code and message, so the
        // library's AdError type never reaches SDK listeners.
        mediaListener.onVideoError(new STTAdError(error.getErrorCode(),error.getErrorMsg()));
    }
    @Override
    public void onVideoInit() {
        mediaListener.onVideoInit();
    }
    @Override
    public void onVideoLoaded(int videoDuration) {
        // The duration is passed on unchanged from the library.
        mediaListener.onVideoLoaded(videoDuration);
    }
    @Override
    public void onVideoLoading() {
        mediaListener.onVideoLoading();
    }
    @Override
    public void onVideoPause() {
        mediaListener.onVideoPause();
    }
    @Override
    public void onVideoReady() {
        mediaListener.onVideoReady();
    }
    @Override
    public void onVideoResume() {
        mediaListener.onVideoResume();
    }
    @Override
    public void onVideoStart() {
        mediaListener.onVideoStart();
    }
    @Override
    public void onVideoStop() {
        mediaListener.onVideoStop();
    }
}
