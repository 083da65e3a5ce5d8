package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.config.BaseConfigManager;
import com.box.wifihomelib.config.control.ControlManager;
import com.box.wifihomelib.notification.HotSplashActivity;
import com.box.wifihomelib.view.activity.WifiSpeedTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.ads.AdManager;
import app.core.main.ads.callback.SplashAdCallback;
import app.data.local.UserInfoStore;

@RunWith(RobolectricTestRunner.class)
public class ResidentNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tapOpensHotSplashThenMainsFeature() {
        DescNotifier.show(app);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        View view = notification.contentView.apply(app, new FrameLayout(app));
        String button = ((TextView) view.findViewById(R.id.btn_notify_desc)).getText().toString();
        int flag = Arrays.asList("立即加速", "立即清理", "一键降温", "立即测速", "一键检测").indexOf(button);
        view.findViewById(R.id.layout_desc_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The Application's receiver opens the hot splash with the entry's flag.
        Intent hot = shadowOf(app).getNextStartedActivity();
        assertEquals(HotSplashActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(flag, hot.getIntExtra("notification_flag", -1));

        // No hot-start splash is configured: straight on to the main screen.
        HotSplashActivity splash = Robolectric.buildActivity(HotSplashActivity.class, hot).setup().get();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(flag, toMain.getIntExtra("notification_flag", -1));
        assertTrue(splash.isFinishing());

        // A running main screen gets the flag and opens the speed test (flag 3).
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        main.newIntent(new Intent(toMain).putExtra("notification_flag", 3));
        Intent feature = shadowOf(app).getNextStartedActivity();
        assertEquals(WifiSpeedTestActivity.class.getName(), feature.getComponent().getClassName());
    }

    @Test
    public void hotSplashWaitsForItsShownAdThenOpensMain() {
        ControlManager.sInstance = null;
        BaseConfigManager.getInstance().saveBaseConfig(
                "{\"platformList\":[],\"locationInfoList\":[{\"adLocationCode\":\"hot_splash\",\"rate\":100}]}");
        UserInfoStore.setUserId("u1");
        final SplashAdCallback[] callback = new SplashAdCallback[1];
        AdManager.instance = new AdManager() {
            @Override
            public void loadSplashAd2(Activity activity, ViewGroup container, String locationCode, SplashAdCallback cb) {
                assertEquals("hot_splash", locationCode);
                callback[0] = cb;
            }
        };
        try {
            Intent hot = new Intent(app, HotSplashActivity.class).putExtra("notification_flag", 3);
            HotSplashActivity splash = Robolectric.buildActivity(HotSplashActivity.class, hot).setup().get();
            callback[0].onAdShow("app", "pos");
            ShadowLooper.idleMainLooper(HotSplashActivity.AD_TIMEOUT, TimeUnit.MILLISECONDS);
            assertFalse(splash.isFinishing());

            callback[0].onAdClose();
            Intent main = shadowOf(splash).getNextStartedActivity();
            assertEquals(3, main.getIntExtra("notification_flag", -1));
            assertTrue(splash.isFinishing());
        } finally {
            AdManager.instance = null;
        }
    }
}
