/*
 * Declares the callbacks that a reward video ad sends to its caller, adding to the error callback
 * inherited from STTBaseListener. It also supplies EMPTY, an implementation whose methods only
 * write each call to the debug log. The methods of EMPTY are final and have no other side effect,
 * so it fits wherever a non-null listener is needed but no reaction is wanted.
 */
package com.zenreren.sdk.interfaces.video;

import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTBaseListener;

/**
 * 激励视频广告监听.
 */
public interface STTRewardVideoAdListener extends STTBaseListener {

    /**
     * 广告预展现
     */
    void onAdExposure();

    /**
     * 广告展现成功
     */
    void onAdShow();

    /**
     * 视频播放成功
     */
    void onAdVideoCompleted();

    /**
     * 广告点击
     */
    void onAdClicked();

    /**
     * 广告被关闭
     */
    void onAdDismissed();

    /**
     * 发送激励
     */
    void onReward();

    /**
     * Every method only logs through Logger.d under the tag below. onAdError logs "empty" for a
     * null error rather than calling toString on it, so a null argument does not throw.
     */
    STTRewardVideoAdListener EMPTY = new STTRewardVideoAdListener() {
        public static final String TAG = "RewardVideoAdListenerEmpty";
        @Override
        public final void onAdExposure() {
            Logger.d(TAG, "onAdExposure");
        }

        @Override
        public final void onAdShow() {
            Logger.d(TAG, "onAdShow");
        }

        @Override
        public final void onAdVideoCompleted() {
            Logger.d(TAG, "onAdVideoCompleted");
        }

        @Override
        public final void onAdClicked() {
            Logger.d(TAG, "onAdClicked");
        }

        @Override
        public final void onAdDismissed() {
            Logger.d(TAG, "onAdDismissed");
        }

        @Override
        public final void onReward() {
            Logger.d(TAG, "onReward");
        }

        @Override
        public final void onAdError(STTAdError sttAdError) {
            Logger.d(TAG, "onAdError = " + (sttAdError != null ? sttAdError.toString() : "empty"));
        }
    };

}
