/*
 * Empty bodies for all seven interstitial callbacks, so an anonymous subclass can be passed to
 * loadInteractionAd or showPreloadInteractionAd.
 */
package com.zenreren.adsdk.callback.impl;

import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;

/**
 * No-op interstitial listener; callers override what they need.
 */
public class XzInterstitialAdListener implements IXzInterstitialAdListener {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdError(String errorMsg) {
    }

    /**
     * These two video callbacks come from IXzPreVideoAdListener, which the interface also extends.
     */
    @Override
    public void onVideoCached() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onAdShow(XzAdCallbackModel model) {
    }

    @Override
    public void onAdClick(XzAdCallbackModel model) {
    }

    @Override
    public void onAdClose() {
    }
}
