/*
 * Reports whether an ad load completed or failed. EMPTY extends the no-op adapter, ignores both
 * callbacks and differs only in its toString.
 */
package com.zenreren.sdk.interfaces.feedlist;

import com.zenreren.sdk.interfaces.STTAdError;

public interface STTAdLoadListener {

    STTAdLoadListener EMPTY = new STTAdLoadListenerAdapter() {
        @Override
        public final String toString() {
            return "AdLoadListenerEmpty";
        }
    };

    void onLoadCompleted();
    void onLoadError(STTAdError sttAdError);
}
