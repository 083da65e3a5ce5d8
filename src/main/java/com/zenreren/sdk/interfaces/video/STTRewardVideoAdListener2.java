package com.zenreren.sdk.interfaces.video;

import com.zenreren.sdk.interfaces.STTAdController;

/**
 * 激励视频广告监听.
 */
public interface STTRewardVideoAdListener2 extends STTRewardVideoAdListener {

    /**
     * 广告加载成功
     */
    void onAdLoaded(STTAdController adController);
}
