/*
 * Result of a reward or full-screen video preload: success or failure with message.
 */
package com.zenreren.adsdk.callback;

public interface IXzPreloadRewardVideoResultListener {

    void preloadSuccess();

    void preloadFailed(String errorMsg);
}
