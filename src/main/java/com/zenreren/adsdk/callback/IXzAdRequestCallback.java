package com.zenreren.adsdk.callback;

/**
 * Outcome of one request: a provider's SDK load, or the helper's ad config request.
 */
public interface IXzAdRequestCallback {

    void requestSuccess();

    void requestFailed(String errorMsg);
}
