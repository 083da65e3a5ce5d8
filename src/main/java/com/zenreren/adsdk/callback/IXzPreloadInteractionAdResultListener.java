/*
 * Result of an interaction ad preload: success or failure with a message.
 */
package com.zenreren.adsdk.callback;

public interface IXzPreloadInteractionAdResultListener {

    void preloadSuccess();

    void preloadFailed(String errorMsg);
}
