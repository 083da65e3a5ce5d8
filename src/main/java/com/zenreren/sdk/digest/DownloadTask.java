/*
 * Builds and posts one ongoing progress notification for a download. The constructor resolves the
 * context, sets up the channel and builder, and applies the current text and click intent. After
 * that, callers change contentText and call refreshContent, or call setProgress. Each change
 * reaches the screen only when show posts a freshly built notification.
 */
package com.zenreren.sdk.digest;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** The notification of one download: title, progress text and the intent its click sends. */
public final class DownloadTask {

    public static final String CHANNEL_ID = "stt_download";

    public final Context context;
    public final int notifyId;
    public final PendingIntent pendingIntent;
    public final String tag;
    public final String title;
    public String contentText;
    public int progress;
    public final NotificationManager notificationManager;
    public final Notification.Builder builder;

    public DownloadTask(Context context, int notifyId, PendingIntent pendingIntent, String tag, String title,
                        String contentText, int smallIcon) {
        // The application context is preferred so the task holds no activity; the passed context
        // is used only when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.notifyId = notifyId;
        this.pendingIntent = pendingIntent;
        this.tag = tag;
        this.title = title;
        this.contentText = contentText;
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification must name an existing channel, so the low-importance channel
        // is created before the builder that uses its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
            this.builder = new Notification.Builder(this.context, CHANNEL_ID);
        } else {
            this.builder = new Notification.Builder(this.context);
        }
        // Ongoing and not auto-cancelled, the notification stays up when tapped or swiped until
        // code cancels it.
        builder.setSmallIcon(smallIcon).setContentTitle(title).setOngoing(true).setAutoCancel(false);
        refreshContent();
        refreshIntent();
    }

    public void refreshContent() {
        builder.setContentText(contentText);
    }

    public void refreshIntent() {
        builder.setContentIntent(pendingIntent);
    }

    /** Shows the progress (0..100) in the notification. */
    public void setProgress(int progress) {
        this.progress = progress;
        // The maximum is fixed at 100 and the bar is determinate: setProgress(45) shows 45 of 100.
        // The field keeps the last value.
        builder.setProgress(100, progress, false);
    }

    /**
     * Posts under the given id rather than notifyId; posting again with the same id replaces the
     * earlier notification.
     */
    public void show(int id) {
        notificationManager.notify(id, builder.build());
    }
}
