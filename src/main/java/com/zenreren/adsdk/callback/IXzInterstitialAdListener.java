/*
 * Interstitial events: load or error, plus inherited video, show, click and close callbacks.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

public interface IXzInterstitialAdListener extends IXzPreVideoAdListener, IXzBaseAdListener {

    void onAdLoaded();

    void onAdError(String errorMsg);
}
