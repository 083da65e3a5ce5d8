/*
 * Minimal loading contract: report whether the ad is loaded, and start a load with a listener.
 */
package com.zenreren.sdk.interfaces.feedlist;

public interface STTNativeAdLoader {
    boolean isLoaded();

    boolean load(STTAdLoadListener listener);
}
