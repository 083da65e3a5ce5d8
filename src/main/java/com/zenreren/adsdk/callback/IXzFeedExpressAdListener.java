package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

/**
 * Template feed ads rendered into the caller's container; the Baidu content entry answers with
 * onAdLoaded(XzNativeCpuModel).
 */
public interface IXzFeedExpressAdListener extends IXzBaseAdListener {

    void onAdLoaded();

    void onAdLoaded(XzNativeCpuModel nativeCpuModel);

    void onRenderSuccess();

    void onRenderFail();

    void onAdError(String errorMsg);
}
