package com.zenreren.adsdk.callback;

/**
 * Self-render feed ads: the loaded items are handed to the caller.
 */
public interface IXzFeedNativeAdListener<T> {

    void onAdLoaded(T ads);

    void onAdError(String errorMsg);
}
