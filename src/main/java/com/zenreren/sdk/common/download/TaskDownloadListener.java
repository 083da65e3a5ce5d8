/*
 * Wraps another EmptyCallback and a DownloadTask notification. Start and progress events also
 * redraw the notification. A finished file turns it into a completion notice that can be tapped
 * and dismissed. Every event is forwarded to the wrapped listener.
 */
package com.zenreren.sdk.common.download;

import com.zenreren.sdk.digest.DownloadTask;
import com.zenreren.sdk.digest.EmptyCallback;

import java.io.File;

/** Passes download events on and keeps the download's notification up to date. */
public final class TaskDownloadListener extends EmptyCallback {

    private final EmptyCallback listener;
    private final DownloadTask notification;

    public TaskDownloadListener(EmptyCallback listener, DownloadTask notification) {
        this.listener = listener == null ? EmptyCallback.EMPTY : listener;
        // The notification is used without a null check, so it must be non-null.
        this.notification = notification;
    }

    @Override
    public void onStart() {
        notification.show(notification.notifyId);
        listener.onStart();
    }

    @Override
    public void onProgress(int progress, long total, long current) {
        notification.setProgress(progress);
        notification.show(notification.notifyId);
        listener.onProgress(progress, total, current);
    }

    @Override
    public void onEvent(int level, String event) {
        listener.onEvent(level, event);
    }

    @Override
    public void onFile(File file) {
        notification.contentText = "下载完成,点击安装";
        notification.builder.setOngoing(false);
        notification.builder.setAutoCancel(true);
        // A progress bar with max 0 that is not indeterminate is removed from the notification.
        notification.builder.setProgress(0, 0, false);
        notification.refreshContent();
        notification.show(notification.notifyId);
        listener.onFile(file);
    }

    @Override
    public void onPause() {
        listener.onPause();
    }

    @Override
    public void onClose() {
        listener.onClose();
    }
}
