/*
 * Extends the native ad listener with callbacks for app download progress and ad status changes.
 */
package com.zenreren.sdk.interfaces.feedlist;

public interface STTNativeAdListenerExt extends STTNativeAdListener {
    /**
     * 应用下载进度
     *
     * @param progress
     */
    void onLoadApkProgress(int progress);

    void onADStatusChanged(int status);
}
