package com.zenreren.adsdk.callback.impl;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;

/**
 * No-op request callback; callers override what they need.
 */
public class XzAdRequestCallback implements IXzAdRequestCallback {

    @Override
    public void requestSuccess() {
    }

    @Override
    public void requestFailed(String errorMsg) {
    }
}
