/*
 * Declares the show calls and the extras lookup for a loaded ad, and supplies a no-op EMPTY
 * instance.
 */
package com.zenreren.sdk.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

/** Shows an ad that was loaded only (not shown at once). */
public interface STTAdController {

    /**
     * EMPTY reports every show as failed by returning false and has no extras, so it can stand in
     * when no ad is available.
     */
    STTAdController EMPTY = new STTAdController() {
        @Override
        public boolean show() {
            return false;
        }

        @Override
        public boolean show(ViewGroup container) {
            return false;
        }

        @Override
        public boolean show(Activity activity) {
            return false;
        }

        @Override
        public STTAdExtras getAdExtras() {
            return null;
        }
    };

    boolean show();

    boolean show(ViewGroup container);

    boolean show(Activity activity);

    STTAdExtras getAdExtras();
}
