/*
 * Extends the basic listener with onAdLoaded, which hands over the controller used to show the ad.
 */
package com.zenreren.sdk.interfaces.video;

import com.zenreren.sdk.interfaces.STTAdController;

public interface STTFullScreenVideoAdListenerExt extends STTFullScreenVideoAdListener {
    void onAdLoaded(STTAdController controller);
}
