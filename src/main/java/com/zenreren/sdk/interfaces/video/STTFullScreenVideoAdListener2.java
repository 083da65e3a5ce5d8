/*
 * Adds a cached-video callback to the listener that also receives the loaded controller.
 */
package com.zenreren.sdk.interfaces.video;

public interface STTFullScreenVideoAdListener2 extends STTFullScreenVideoAdListenerExt {
    void onAdVideoCached();
}
