/*
 * Robolectric test of LockNotifier's two lock-screen notifications, each carrying a full-screen
 * PendingIntent to LockedSplashActivity. showLock posts notification 4 and creates a normal
 * channel that is gone within 2 s of looper time. postLockNotification posts under tag AA_TAG1 and
 * LOCK_NOTIFY_ID and is removed within 1 s.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.box.wifihomelib.ad.out.LockedSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockNotifierTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    private PendingIntent lockedSplash() {
        Intent intent = new Intent(app, LockedSplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Test
    public void lockNotificationsCarryTheSplashAndGoAway() {
        PendingIntent splash = lockedSplash();
        LockNotifier.getInstance().showLock(app, splash);
        // The notification must carry the very PendingIntent passed in as its full-screen intent.
        assertEquals(splash, notifications.getNotification(4).fullScreenIntent);
        assertNotNull(manager.getNotificationChannel(LockNotifier.NORMAL_CHANNEL_ID));
        // idleMainLooper moves the paused clock forward 2 s and runs every task due by then, which
        // must include removing the channel.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(manager.getNotificationChannel(LockNotifier.NORMAL_CHANNEL_ID));

        LockNotifier.getInstance().postLockNotification(app, splash);
        assertEquals(splash, notifications.getNotification("AA_TAG1", LockNotifier.LOCK_NOTIFY_ID).fullScreenIntent);
        // One second of looper time is enough for the tagged notification to be cancelled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(notifications.getNotification("AA_TAG1", LockNotifier.LOCK_NOTIFY_ID));
    }
}
