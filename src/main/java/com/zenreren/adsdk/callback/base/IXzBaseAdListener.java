package com.zenreren.adsdk.callback.base;

import com.zenreren.adsdk.model.XzAdCallbackModel;

/**
 * Show, click and close of an ad on screen; the model names the platform and position.
 */
public interface IXzBaseAdListener {

    void onAdShow(XzAdCallbackModel model);

    void onAdClick(XzAdCallbackModel model);

    void onAdClose();
}
