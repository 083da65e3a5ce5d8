/*
 * Splash events: load, error with message, skip, plus show, click and close.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

public interface IXzSplashAdListener extends IXzBaseAdListener {

    void onAdLoaded();

    void onAdError(String errorMsg);

    void onAdSkip();
}
