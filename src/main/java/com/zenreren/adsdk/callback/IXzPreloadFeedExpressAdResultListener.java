/*
 * Result of a feed express preload: success or failure with a message.
 */
package com.zenreren.adsdk.callback;

public interface IXzPreloadFeedExpressAdResultListener {

    void preloadSuccess();

    void preloadFailed(String errorMsg);
}
