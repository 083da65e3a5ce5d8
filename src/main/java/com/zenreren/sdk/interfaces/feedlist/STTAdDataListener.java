/*
 * Callbacks for exposure and click on bound ad data, plus onAdError from STTBaseListener. EMPTY
 * ignores all three events and can serve where a non-null listener is needed.
 */
package com.zenreren.sdk.interfaces.feedlist;

import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTBaseListener;

public interface STTAdDataListener extends STTBaseListener {

    public static final STTAdDataListener EMPTY = new STTAdDataListener() {
        @Override
        public final void onADClicked() {

        }

        @Override
        public final void onADExposed() {

        }

        @Override
        public final void onAdError(STTAdError sttAdError) {

        }
    };

    public void onADExposed();
    public void onADClicked();
}
