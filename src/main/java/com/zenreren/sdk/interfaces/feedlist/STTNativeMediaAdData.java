/*
 * Video side of a self-render ad: isVideoAd tells whether it applies, and bindMediaView ties the
 * ad to an STTMediaAdView and a listener, with or without a video config. The start, resume, pause
 * and stop methods drive playback, and the is-methods report binding and exposure.
 */
package com.zenreren.sdk.interfaces.feedlist;

import android.view.View;

import com.zenreren.sdk.interfaces.STTVideoConfig;

/** The video side of a self-render ad. */
public interface STTNativeMediaAdData {

    boolean isVideoAdExposured();

    void onVideoAdExposured(View parentView);

    void setVideoMute(boolean muted);

    boolean isVideoAd();

    int getMediaWidth();

    int getMediaHeight();

    boolean isBindMediaView();

    void bindMediaView(STTMediaAdView adView, STTNativeAdMediaListener listener);

    void bindMediaView(STTMediaAdView adView, STTVideoConfig videoConfig, STTNativeAdMediaListener listener);

    void startVideo();

    void resumeVideo();

    void pauseVideo();

    void stopVideo();

    int getVideoDuration();

    int getVideoCurrentPosition();

    int getAppStatus();
}
