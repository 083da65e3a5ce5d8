/*
 * Defines the callback contract for full-screen video ads, with EMPTY as a shared instance whose
 * callbacks are all final and do nothing. onAdError comes from STTBaseListener, since EMPTY
 * overrides it and it is not declared here.
 */
package com.zenreren.sdk.interfaces.video;

import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTBaseListener;

public interface STTFullScreenVideoAdListener extends STTBaseListener {

    //单例
    STTFullScreenVideoAdListener EMPTY = new STTFullScreenVideoAdListener(){
        @Override
        public final void onAdClicked() {

        }

        @Override
        public final void onAdDismissed() {

        }

        @Override
        public final void onAdError(STTAdError adError) {

        }

        @Override
        public final void onAdExposure() {

        }

        @Override
        public final void onAdShow() {

        }

        @Override
        public final void onAdVideoCompleted() {

        }

        // A fixed name lets logs tell the no-op listener apart from a real one.
        @Override
        public final String toString() {
            return "FullScreenVideoAdListenerEmtpy";
        }
    };

    void onAdClicked();


    /**
     * 广告关闭
     */
    void onAdDismissed();

    /**
     * 广告展示曝光
     */
    void onAdExposure();

    /**
     * 在广告播放后会回调
     */
    void onAdShow();

    /**
     * 广告视频完成播放后，回调
     */
    void onAdVideoCompleted();
}
