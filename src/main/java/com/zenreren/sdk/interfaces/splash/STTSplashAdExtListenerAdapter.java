/*
 * Gives empty bodies for the three extra callbacks on top of the empty base adapter, so a subclass
 * overrides only the splash events it needs.
 */
package com.zenreren.sdk.interfaces.splash;

import com.zenreren.sdk.interfaces.STTAdController;

public class STTSplashAdExtListenerAdapter extends STTSplashAdListenerAdapter implements STTSplashAdExtListener {

    @Override
    public void onAdSkip() {
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
    }

    @Override
    public void onAdLoaded(STTAdController adController) {
    }
}
