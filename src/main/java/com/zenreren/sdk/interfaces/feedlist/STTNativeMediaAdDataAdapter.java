/*
 * Base for native ad data without media. Every media method and getAppStatus is a no-op or returns
 * a fixed value, so a subclass overrides only what it supports.
 */
package com.zenreren.sdk.interfaces.feedlist;

import android.view.View;

import com.zenreren.sdk.core.base.AdBase;
import com.zenreren.sdk.interfaces.STTVideoConfig;

public class STTNativeMediaAdDataAdapter extends AdBase implements STTNativeMediaAdData{

    //------------------------------ Media ----------------------------//

    @Override
    public boolean isVideoAdExposured() {
        // Never reports a video exposure, and onVideoAdExposured below records nothing that could
        // change this.
        return false;
    }

    @Override
    public void onVideoAdExposured(View parentView) {

    }

    @Override
    public void setVideoMute(boolean muted) {

    }

    @Override
    public boolean isVideoAd() {
        // Not a video ad, which matches the empty playback methods below.
        return false;
    }

    @Override
    public int getMediaWidth() {
        // -1 is returned for both width and height, a value no real dimension takes.
        return -1;
    }

    @Override
    public int getMediaHeight() {
        return -1;
    }

    @Override
    public boolean isBindMediaView() {
        // Both bindMediaView overloads do nothing, so false stays accurate after either is called.
        return false;
    }

    @Override
    public void bindMediaView(STTMediaAdView adView, STTNativeAdMediaListener sttNativeAdMediaListener) {

    }

    @Override
    public void bindMediaView(STTMediaAdView adView, STTVideoConfig sttVideoConfig, STTNativeAdMediaListener sttNativeAdMediaListener) {

    }

    @Override
    public void startVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public int getVideoDuration() {
        // Duration and position are both 0 because nothing is ever played here.
        return 0;
    }

    @Override
    public int getVideoCurrentPosition() {
        return 0;
    }

    //------------------------------ Media ----------------------------//

    @Override
    public int getAppStatus() {
        // Always 0 unless a subclass overrides it.
        return 0;
    }

}
