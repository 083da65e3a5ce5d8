/*
 * Declares what an express feed load reports. onAdLoaded hands over the ready views, and the
 * per-view methods take the STTAdView concerned. The video methods take no view. Errors come
 * through onAdError, which the base listener declares.
 */
package com.zenreren.sdk.interfaces.feedlist;

import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTBaseListener;

import java.util.List;

/** Receives the loaded express feed views and their events. */
public interface STTFeedListAdListener extends STTBaseListener {

    /**
     * A listener whose every method, onAdError included, does nothing; it can stand in where no
     * listener is at hand.
     */
    STTFeedListAdListener EMPTY = new STTFeedListAdListener() {
        @Override
        public void onAdLoaded(List<STTAdView> list) {
        }

        @Override
        public void onADExposed(STTAdView view) {
        }

        @Override
        public void onAdClicked(STTAdView view) {
        }

        @Override
        public void onAdDismissed(STTAdView view) {
        }

        @Override
        public void onVideoLoad() {
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onAdError(STTAdError error) {
        }
    };

    void onAdLoaded(List<STTAdView> list);

    void onADExposed(STTAdView view);

    void onAdClicked(STTAdView view);

    void onAdDismissed(STTAdView view);

    /**
     * The video callbacks carry no view, so when several views were loaded they do not say which
     * one is playing.
     */
    void onVideoLoad();

    void onVideoStart();

    void onVideoPause();
}
