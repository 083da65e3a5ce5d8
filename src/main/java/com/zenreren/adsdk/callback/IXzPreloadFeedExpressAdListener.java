package com.zenreren.adsdk.callback;

import android.view.View;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

/**
 * Show of a preloaded feed express ad: the rendered view is handed to the caller.
 */
public interface IXzPreloadFeedExpressAdListener extends IXzBaseAdListener {

    void onAdLoaded(View adView);

    void onAdError(String errorMsg);
}
