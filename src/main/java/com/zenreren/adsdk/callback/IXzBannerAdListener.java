/*
 * Banner events: loaded, overlay opened and closed, user left the app, plus show, click, close.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

public interface IXzBannerAdListener extends IXzBaseAdListener {

    void onAdLoaded();

    void onADOpenOverlay();

    void onADCloseOverlay();

    void onADLeftApplication();
}
