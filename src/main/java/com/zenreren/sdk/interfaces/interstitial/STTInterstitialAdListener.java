/*
 * Callbacks for the plain interstitial: show, exposure, dismissal and click, with failures
 * delivered through onAdError.
 */
package com.zenreren.sdk.interfaces.interstitial;

import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTBaseListener;

public interface STTInterstitialAdListener extends STTBaseListener {

    /**
     * EMPTY only logs each callback under its own tag.
     */
    static STTInterstitialAdListener EMPTY = new STTInterstitialAdListener() {
        public static final String TAG = "InterstitialAdListenerEmpty";
        @Override
        public final void onAdShow() {
            Logger.d(TAG,"onAdShow");
        }

        @Override
        public final void onAdExposure() {
            Logger.d(TAG,"onAdExposure");
        }

        @Override
        public final void onAdDismissed() {
            Logger.d(TAG,"onAdDismissed");
        }

        @Override
        public final void onAdClicked() {
            Logger.d(TAG,"onAdClicked");
        }

        @Override
        public final void onAdError(STTAdError sttAdError) {
            // Logs the error's toString, or "empty" when the error is null.
            Logger.d(TAG,"onAdError = " + (sttAdError!=null?sttAdError.toString():"empty"));
        }
    };

    void onAdShow();

    void onAdExposure();

    void onAdDismissed();

    void onAdClicked();

}
