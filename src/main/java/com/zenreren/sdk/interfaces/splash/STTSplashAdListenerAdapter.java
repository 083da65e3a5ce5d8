/*
 * Implements every STTSplashAdListener callback as a no-op, so subclasses override only what they
 * handle; STTSplashAdExtListenerAdapter builds on it.
 */
package com.zenreren.sdk.interfaces.splash;

import com.zenreren.sdk.interfaces.STTAdError;

public class STTSplashAdListenerAdapter implements STTSplashAdListener {

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdError(STTAdError error) {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdExposure() {
    }
}
