/*
 * Empty bodies for the four content page callbacks, letting an anonymous subclass passed to
 * XzAdSdkManager.loadKsContentPage implement just the ones it uses, such as onLoadSuccess, which
 * receives the Fragment.
 */
package com.zenreren.adsdk.callback.impl;

import androidx.fragment.app.Fragment;

import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;

/**
 * No-op content page listener; callers override what they need.
 */
public class XzKsContentPageAdListener implements IXzKsContentPageAdListener {

    @Override
    public void onLoadSuccess(Fragment fragment) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
    }

    @Override
    public void onLoadError(String errorMsg) {
    }
}
