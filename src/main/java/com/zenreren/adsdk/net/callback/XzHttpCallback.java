package com.zenreren.adsdk.net.callback;

/**
 * Result of one request, delivered on the main thread.
 */
public abstract class XzHttpCallback<T> {

    public abstract void onReqSuc(T result);

    public abstract void onReqFail(String err);
}
