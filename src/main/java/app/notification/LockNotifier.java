package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.wifi.home.global.AppContext;

import com.box.wifihomelib.R;
import com.zenreren.adsdk.utils.JkLogUtils;

import java.util.concurrent.TimeUnit;

public class LockNotifier {

    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    public static LockNotifier instance;
    public NotificationManager manager;
    public static final String LOCKER_CHANNEL_ID = "locker_channel_id";
    public static final String LOCKER_GROUP = "locker_group";
    public static final String LOCKER_CHANNEL_NAME = "locker_name";
    public static final int LOCK_NOTIFY_ID = 0x010101;
    public static final String NORMAL_CHANNEL_ID = "4";
    public Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            deleteLockChannel();
            removeMessages(0);
        }
    };

    public static final Handler lockHandler = new LockHandler(Looper.getMainLooper());

    public static class LockHandler extends Handler {
        private static final int CANCEL_LOCK_ID = 101;

        public LockHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CANCEL_LOCK_ID:
                    cancelLock();
                    break;
            }
        }
    }


    private void deleteLockChannel() {
        if (manager == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.deleteNotificationChannel(NORMAL_CHANNEL_ID);
            }
            manager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LockNotifier getInstance() {
        if (instance == null) {
            synchronized (LockNotifier.class) {
                if (instance == null) {
                    instance = new LockNotifier();
                }
            }
        }
        return instance;
    }

    public void showLock(Context context, PendingIntent pendingIntent) {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = NORMAL_CHANNEL_ID;
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NORMAL_CHANNEL_ID);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notify_lock);
        builder.setSmallIcon(R.drawable.trans_logo);
        builder.setContent(contentView);
        builder.setOngoing(true);//通知不能清除
        builder.setSound(null);
        builder.setFullScreenIntent(pendingIntent, true);
        manager.notify(4, builder.build());
        JkLogUtils.e("LJQ", "NotificaionLock show");
        if (hideHandler != null)
            hideHandler.sendEmptyMessageDelayed(0, 2000);
    }

    public void postLockNotification(Context context, PendingIntent pendingIntent) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            createLockChannel(context, notificationManager);
            String tag = "AA_TAG" + 1;
            notificationManager.cancel(tag, LOCK_NOTIFY_ID);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_lock);
            Notification notification = new NotificationCompat.Builder(context, LOCKER_CHANNEL_ID).setGroup(LOCKER_GROUP)
                    .setSmallIcon(R.drawable.trans_logo)
                    .setFullScreenIntent(pendingIntent, true)
                    .setCustomHeadsUpContentView(remoteViews).build();
            notificationManager.notify(tag, LOCK_NOTIFY_ID, notification);
            lockHandler.removeMessages(LockHandler.CANCEL_LOCK_ID);
            lockHandler.sendEmptyMessageDelayed(LockHandler.CANCEL_LOCK_ID, ONE_SECOND_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createLockChannel(Context context, NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(LOCKER_CHANNEL_ID);
        if (notificationChannel != null) {
            return;
        }

        notificationChannel = new NotificationChannel(LOCKER_CHANNEL_ID, LOCKER_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("");
        notificationChannel.setName("");
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        notificationChannel.setShowBadge(false);
        notificationChannel.setSound(null, null);
        notificationChannel.setBypassDnd(true);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public static void cancelLock() {
        Context context = AppContext.getContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        cancelNotification(notificationManager);
    }

    public static void cancelNotification(NotificationManager notificationManager) {
        try {
            String tag = "AA_TAG" + 1;
            notificationManager.cancel(tag, LOCK_NOTIFY_ID);
        } catch (Exception e) {
        }
    }

}
