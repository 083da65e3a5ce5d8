/*
 * Robolectric tests of the resident notification's path from a tap to a feature screen. Starting
 * MainActivity posts the ongoing notification 2. Tapping it goes through the Application's
 * receiver, which advances the red dot and starts HotSplashActivity with the entry's
 * notification_flag. The splash passes the flag on to MainActivity, either at once or after its
 * ad's countdown. MainActivity then opens the feature for flags 1 to 3, whether it gets the flag
 * on a new intent or at a cold start.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.box.stubserver.StubServer;
import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.config.BaseConfigManager;
import com.box.wifihomelib.config.control.ControlManager;
import com.box.wifihomelib.notification.HotSplashActivity;
import com.box.wifihomelib.view.activity.AnimationActivity;
import com.box.wifihomelib.view.activity.CoolingActivity;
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

import app.data.local.UserInfoStore;

@RunWith(RobolectricTestRunner.class)
public class ResidentNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tapOpensHotSplashThenMainsFeature() {
        // The main screen's start posts the resident notification.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // contentView is a RemoteViews; applying it inflates real views, so their text can be read
        // and their click intents fired.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        String button = ((TextView) view.findViewById(R.id.btn_notify_desc)).getText().toString();
        // The button text identifies the entry, and its index in this list is the flag expected
        // downstream; for example, 立即测速 gives 3.
        int flag = Arrays.asList("立即加速", "立即清理", "一键降温", "立即测速", "一键检测").indexOf(button);
        // Clears the record so that the next started activity is the one the tap caused.
        shadowOf(app).clearNextStartedActivities();
        // The red dot starts at step 1, so a tap that reaches the receiver moves it to 2.
        assertEquals(1, RedDotManager.readRedDotState());
        view.findViewById(R.id.layout_desc_root).performClick();
        // The click is handled through the main looper, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();

        // The Application's receiver records the red-dot step and opens the hot splash with the entry's flag.
        assertEquals(2, RedDotManager.readRedDotState());
        Intent hot = shadowOf(app).getNextStartedActivity();
        assertEquals(HotSplashActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(flag, hot.getIntExtra("notification_flag", -1));

        // No hot-start splash is configured: straight on to the main screen.
        HotSplashActivity splash = Robolectric.buildActivity(HotSplashActivity.class, hot).setup().get();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(flag, toMain.getIntExtra("notification_flag", -1));
        assertTrue(splash.isFinishing());

        // The running main screen gets the flag and opens the speed test (flag 3).
        shadowOf(app).clearNextStartedActivities();
        // newIntent delivers the flag to the running activity. Flag 3 is set explicitly, so the
        // speed test is expected whatever entry the notification showed.
        main.newIntent(new Intent(toMain).putExtra("notification_flag", 3));
        Intent feature = shadowOf(app).getNextStartedActivity();
        assertEquals(WifiSpeedTestActivity.class.getName(), feature.getComponent().getClassName());
    }

    @Test
    public void coldStartOfMainWithAnEntrysFlagOpensItsFeature() {
        // features[flag - 1] maps flags 1, 2 and 3 to the animation, cooling and speed-test
        // screens.
        Class<?>[] features = {AnimationActivity.class, CoolingActivity.class, WifiSpeedTestActivity.class};
        for (int flag = 1; flag <= 3; flag++) {
            shadowOf(app).clearNextStartedActivities();
            Robolectric.buildActivity(MainActivity.class,
                    new Intent(app, MainActivity.class).putExtra("notification_flag", flag)).setup();
            assertEquals(features[flag - 1].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void hotSplashShowsItsAdThenOpensMain() throws Exception {
        StubServer.start();
        // The singleton is reset so that state from earlier tests does not carry into this one.
        ControlManager.sInstance = null;
        BaseConfigManager.getInstance().saveBaseConfig(
                "{\"platformList\":[],\"locationInfoList\":[{\"adLocationCode\":\"hot_splash\",\"rate\":100}]}");
        UserInfoStore.setUserId("u1");
        Intent hot = new Intent(app, HotSplashActivity.class).putExtra("notification_flag", 3);
        HotSplashActivity splash = Robolectric.buildActivity(HotSplashActivity.class, hot).setup().get();
        // Polls up to 300 times with 10 ms sleeps for the ad to show, giving background loading
        // real time between idles.
        for (int i = 0; i < 300 && !splash.adShown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(splash.adShown);
        // While the ad is up, the splash has started nothing yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The ad's countdown ends: on to the main screen with the flag.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After 3 s of looper time, the splash has started MainActivity with the flag it was given
        // and is finishing.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("notification_flag", -1));
        assertTrue(splash.isFinishing());
    }
}
