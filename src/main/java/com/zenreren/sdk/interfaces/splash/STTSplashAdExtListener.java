/*
 * Adds three splash callbacks to STTSplashAdListener: the loaded controller, the skip event, and
 * countdown ticks with the milliseconds left.
 */
package com.zenreren.sdk.interfaces.splash;

import com.zenreren.sdk.interfaces.STTAdController;

public interface STTSplashAdExtListener extends STTSplashAdListener {
    public void onAdLoaded(STTAdController adController);

    public void onAdSkip();

    public void onAdTick(long millisUntilFinished);
}
