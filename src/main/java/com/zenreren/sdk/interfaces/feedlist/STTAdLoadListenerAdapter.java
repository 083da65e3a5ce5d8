/*
 * No-op implementation of STTAdLoadListener; subclasses override only the callbacks they need.
 */
package com.zenreren.sdk.interfaces.feedlist;

import com.zenreren.sdk.interfaces.STTAdError;

public class STTAdLoadListenerAdapter implements STTAdLoadListener {
    @Override
    public void onLoadCompleted() {

    }

    @Override
    public void onLoadError(STTAdError sttAdError) {

    }
}
