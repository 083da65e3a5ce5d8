/*
 * Video events of a rendered template ad: caching, start, pause, resume, completion and playback
 * error.
 */
package com.zenreren.sdk.interfaces.feedlist;

import com.zenreren.sdk.interfaces.STTAdError;

/**
 * {@link STTNativeExpressAdData}的视频回调接口。
 */
public interface STTNativeExpressAdMediaListener {

    void onVideoCache();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(STTAdError sttAdError);

}
