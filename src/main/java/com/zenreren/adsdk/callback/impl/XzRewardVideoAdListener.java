/*
 * Empty bodies for all nine callbacks, so one anonymous subclass fits every reward and full-screen
 * entry of XzAdSdkManager, direct or preloaded.
 */
package com.zenreren.adsdk.callback.impl;

import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;

/**
 * No-op reward video listener; callers override what they need.
 */
public class XzRewardVideoAdListener implements IXzRewardVideoAdListener {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdError(String errorMsg) {
    }

    /**
     * onAdSkip and onAdReward come from IXzRewardVideoAdListener itself; the video and the show,
     * click, close callbacks come from its two parent interfaces.
     */
    @Override
    public void onAdSkip() {
    }

    @Override
    public void onAdReward() {
    }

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
