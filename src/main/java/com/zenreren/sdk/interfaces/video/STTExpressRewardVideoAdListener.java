/*
 * Reward-video listener that adds onAdVideoCached to STTRewardVideoAdListener2;
 * STTExpressRewardVideoAd passes each of these callbacks to an app instance.
 */
package com.zenreren.sdk.interfaces.video;

import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;

public interface STTExpressRewardVideoAdListener extends STTRewardVideoAdListener2 {

    /**
     * Shared do-nothing instance whose methods are final no-ops, usable wherever a non-null
     * listener is needed.
     */
    STTExpressRewardVideoAdListener EMPTY = new STTExpressRewardVideoAdListener() {
        public final void onAdClicked() {}
        public final void onAdDismissed() {}
        public final void onAdError(STTAdError error) {}
        public final void onAdShow() {}
        public final void onAdExposure() {}
        public final void onReward() {}
        public final void onAdVideoCompleted() {}
        public final void onAdVideoCached() {}
        public final void onAdLoaded(STTAdController addedAd) {}
    };

    public void onAdVideoCached();

}
