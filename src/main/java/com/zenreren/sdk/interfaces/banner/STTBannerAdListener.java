/*
 * Callbacks for a banner ad's show, exposure, click and dismiss events, plus the onAdError
 * callback inherited from STTBaseListener. EMPTY is a default that only logs each event under one
 * tag and does nothing else.
 */
package com.zenreren.sdk.interfaces.banner;

import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTBaseListener;

public interface STTBannerAdListener extends STTBaseListener {

    public static final STTBannerAdListener EMPTY = new STTBannerAdListener() {
        private final String TAG = "BannerAdListenerEmpty";
        @Override
        public final void onAdClicked() {
            Logger.d(TAG, "onAdClicked");
        }
        @Override
        public final void onAdDismissed() {
            Logger.d(TAG, "onAdDismissed");
        }
        @Override
        public final void onAdError(STTAdError error) {
            // A null error is logged as "empty", so this no-op listener never throws on a missing
            // error.
            Logger.d(TAG, "onAdError = " + (error == null ? "empty" : error.toString()));
        }
        @Override
        public final void onAdExposure() {
            Logger.d(TAG, "onAdExposure");
        }
        @Override
        public final void onAdShow() {
            Logger.d(TAG, "onAdShow");
        }
    };

    /**
     * 广告展示回调。
     */
    void onAdShow();

    /**
     * 广告曝光回调。
     */
    void onAdExposure();

    /**
     * 广告点击回调。
     */
    void onAdClicked();

    /**
     * 广告关闭回调。
     */
    void onAdDismissed();
}
