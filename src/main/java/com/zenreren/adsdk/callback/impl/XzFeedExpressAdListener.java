/*
 * Gives all eight feed express callbacks, including the base show, click and close, an empty body,
 * so an anonymous subclass can go to loadFeedExpressAd or loadBDNativeCpuAd.
 */
package com.zenreren.adsdk.callback.impl;

import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

/**
 * No-op feed express listener; callers override what they need.
 */
public class XzFeedExpressAdListener implements IXzFeedExpressAdListener {

    @Override
    public void onAdLoaded() {
    }

    /**
     * The model overload stays empty too; a subclass overrides the overload its entry point calls.
     */
    @Override
    public void onAdLoaded(XzNativeCpuModel nativeCpuModel) {
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFail() {
    }

    @Override
    public void onAdError(String errorMsg) {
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
