/*
 * Callbacks of a splash ad: click, show, exposure and dismissal, with errors through the base
 * listener's onAdError.
 */
package com.zenreren.sdk.interfaces.splash;

import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTBaseListener;

/** Splash ad callbacks. */
public interface STTSplashAdListener extends STTBaseListener {

    /**
     * A no-op listener built on the adapter; toString gives it a fixed name so it can be told
     * apart when printed.
     */
    STTSplashAdListener EMPTY = new STTSplashAdListenerAdapter() {
        @Override
        public String toString() {
            return "SplashAdListener_Empty";
        }
    };

    void onAdClicked();

    void onAdDismissed();

    void onAdShow();

    void onAdExposure();
}
