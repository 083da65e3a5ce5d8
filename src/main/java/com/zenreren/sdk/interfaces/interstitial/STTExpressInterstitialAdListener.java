/*
 * Callbacks for a full-screen express interstitial: load, show, video caching and completion,
 * click, exposure and dismissal. onAdLoaded hands over the STTAdController that
 * STTInterstitialFullScreenAd later uses to show the ad.
 */
package com.zenreren.sdk.interfaces.interstitial;

import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTBaseListener;

/**
 * <p><pre>
 *   插屏广告回调接口
 * </pre></p>
 */
public interface STTExpressInterstitialAdListener extends STTBaseListener {

    /**
     * No-op instance; every callback, onAdError included, is ignored.
     */
    STTExpressInterstitialAdListener EMPTY = new STTExpressInterstitialAdListener() {

        @Override
        public final void onAdLoaded(STTAdController sttAdController) {
        }

        @Override
        public final void onAdShow() {
        }

        @Override
        public final void onAdVideoCached() {
        }

        @Override
        public final void onAdVideoComplete() {
        }

        @Override
        public final void onAdClicked() {
        }

        @Override
        public final void onAdExposure() {
        }

        @Override
        public final void onAdDismissed() {
        }

        @Override
        public final void onAdError(STTAdError sttAdError) {
        }

    };

    /**
     * 广告请求成功
     */
    void onAdLoaded(STTAdController sttAdController);

    /**
     * 广告展示成功回调
     */
    void onAdShow();

    /**
     * 广告缓存成功
     */
    void onAdVideoCached();

    /**
     * 视频播放到末尾
     */
    void onAdVideoComplete();

    /**
     * 广告点击
     */
    void onAdClicked();

    /**
     * 广告曝光
     */
    void onAdExposure();

    /**
     * 广告被用户关闭回调
     */
    void onAdDismissed();

}
