/*
 * One callback per video step of a bound media view, from init and loading through play, pause,
 * resume, completion and stop; onVideoLoaded carries the duration and onVideoError the error.
 */
package com.zenreren.sdk.interfaces.feedlist;

import com.zenreren.sdk.interfaces.STTAdError;

/** Video events of a self-render ad's media view. */
public interface STTNativeAdMediaListener {

    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(STTAdError error);

    void onVideoStop();

    void onVideoClicked();
}
