package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

/**
 * Show, click and close of a self-rendered feed ad.
 */
public interface IXzNativeAdInteractionListener extends IXzBaseAdListener {
}
