/*
 * Declares the callback of a self-render feed load: onAdLoaded hands over the ad data objects, and
 * failures arrive through the base listener's onAdError.
 */
package com.zenreren.sdk.interfaces.feedlist;

import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTBaseListener;

import java.util.List;

/** Receives the loaded self-render feed ads. */
public interface STTFeedListNativeAdListener extends STTBaseListener {

    /**
     * No-op instance: both methods ignore their arguments.
     */
    STTFeedListNativeAdListener EMPTY = new STTFeedListNativeAdListener() {
        @Override
        public void onAdLoaded(List<STTNativeAdData> list) {
        }

        @Override
        public void onAdError(STTAdError error) {
        }
    };

    void onAdLoaded(List<STTNativeAdData> list);
}
