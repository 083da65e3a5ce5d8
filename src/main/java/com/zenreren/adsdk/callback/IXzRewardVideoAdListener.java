/*
 * Adds skip and reward-earned events to load and error, and inherits video plus show, click and
 * close callbacks.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

/**
 * Reward and full-screen video ads.
 */
public interface IXzRewardVideoAdListener extends IXzPreVideoAdListener, IXzBaseAdListener {

    void onAdLoaded();

    void onAdError(String errorMsg);

    void onAdSkip();

    void onAdReward();
}
