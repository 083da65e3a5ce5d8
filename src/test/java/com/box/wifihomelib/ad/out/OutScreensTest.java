/*
 * Exercises the out-of-app screens with native graphics on a fixed 360x640 dp screen, saving drawn
 * frames through Screens. setUp provides a fresh ControlManager, a base config with
 * out_animation_complete and app_add at rate 100, and a user id, so those placements can show. The
 * install flow carries a type extra from AppInstallActivity through AppOutAnimationActivity to
 * AppOutFinshActivity. Other tests check which animation layer each type shows, the app_add reward
 * video, and the close button of CallEndedActivity.
 */
package com.box.wifihomelib.ad.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.box.stubserver.StubServer;
import com.box.wifihomelib.R;
import com.box.wifihomelib.Screens;
import com.box.wifihomelib.ad.out.base.OutBaseActivity;
import com.box.wifihomelib.config.BaseConfigManager;
import com.box.wifihomelib.config.control.ControlManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.data.local.UserInfoStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OutScreensTest {

    /**
     * Used as the Context for the explicit intents built in the tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.start();
        ControlManager.sInstance = null;
        BaseConfigManager.getInstance().saveBaseConfig("{\"platformList\":[],\"locationInfoList\":["
                + "{\"adLocationCode\":\"out_animation_complete\",\"rate\":100},"
                + "{\"adLocationCode\":\"app_add\",\"rate\":100}]}");
        UserInfoStore.setUserId("u1");
    }

    /** Draws the screen to target/screens/NAME.png; drawing also starts its view animations. */
    private static void shot(Activity activity, String name) throws Exception {
        // Idles first so work posted during setup has run before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.shot(activity, name);
    }

    /**
     * The id must name a TextView; any other view type throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void installThenAnimationThenFinish() throws Exception {
        // With isInstall true, the title is built from the name extra followed by the installed
        // wording.
        Intent start = new Intent(app, AppInstallActivity.class).putExtra("name", "微信").putExtra("isInstall", true);
        AppInstallActivity install = Robolectric.buildActivity(AppInstallActivity.class, start).setup().get();
        assertEquals("微信已安装", text(install, R.id.tv_out_app_install_name));
        assertEquals("一键查杀", text(install, R.id.btn_out_speed));
        shot(install, "app_install");

        install.findViewById(R.id.btn_out_speed).performClick();
        // The button both finishes this screen and starts the animation screen with type install.
        assertTrue(install.isFinishing());
        Intent next = shadowOf(install).getNextStartedActivity();
        assertEquals("install", next.getStringExtra("type"));

        AppOutAnimationActivity animation = Robolectric.buildActivity(AppOutAnimationActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, animation.findViewById(R.id.layout_out_scan).getVisibility());
        shot(animation, "app_out_animation");
        // Two seconds of clock time end the animation and finish the activity. The start of the
        // next screen can come later, so it is polled up to 300 times with 10 ms sleeps.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(animation.isFinishing());
        Intent finish = null;
        for (int i = 0; i < 300 && finish == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            finish = shadowOf(animation).getNextStartedActivity();
            if (finish == null) Thread.sleep(10);
        }
        assertNotNull(finish);
        assertEquals("install", finish.getStringExtra("type"));

        AppOutFinshActivity result = Robolectric.buildActivity(AppOutFinshActivity.class, finish).setup().get();
        assertEquals("查杀完成", text(result, R.id.tv_out_bottom_title));
        assertEquals(View.INVISIBLE, result.findViewById(R.id.iv_finsh_close).getVisibility());
        // The close button stays invisible for the first 2.5 s and is visible after them.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, result.findViewById(R.id.iv_finsh_close).getVisibility());
        shot(result, "app_out_finish");
        result.findViewById(R.id.iv_finsh_close).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void animationTypeChoosesItsLayer() {
        // Each type is paired with the one layer it should show; the other three of the four
        // layers must be GONE. The type string serves as the assert message.
        String[] types = {"uninstall", "wifi_off", "speed_up"};
        int[] layers = {R.id.layout_out_clean, R.id.layout_out_wifi, R.id.layout_out_rocket};
        for (int i = 0; i < types.length; i++) {
            Intent intent = new Intent(app, AppOutAnimationActivity.class).putExtra("type", types[i]);
            AppOutAnimationActivity a = Robolectric.buildActivity(AppOutAnimationActivity.class, intent).setup().get();
            for (int layer : new int[]{R.id.layout_out_scan, R.id.layout_out_clean, R.id.layout_out_wifi, R.id.layout_out_rocket}) {
                assertEquals(types[i], layer == layers[i] ? View.VISIBLE : View.GONE, a.findViewById(layer).getVisibility());
            }
            // wifi_off also shows the wifi-off icon and hides the wifi-on one.
            if ("wifi_off".equals(types[i])) {
                assertEquals(View.VISIBLE, a.findViewById(R.id.iv_wifi_off).getVisibility());
                assertEquals(View.GONE, a.findViewById(R.id.iv_wifi_on).getVisibility());
            }
        }
    }

    @Test
    public void outRewardVideoPlaysAndFinishesOnClose() throws Exception {
        // EXTRA_AD_POSITION selects app_add, which setUp enabled at rate 100.
        Intent intent = new Intent(app, AppOutOfActivity.class).putExtra(OutBaseActivity.EXTRA_AD_POSITION, "app_add");
        AppOutOfActivity out = Robolectric.buildActivity(AppOutOfActivity.class, intent).setup().get();
        // Up to 500 rounds of 10 ms while the ad layer loads, shows and closes the reward video.
        for (int i = 0; i < 500 && !out.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(out.adShown);
        assertTrue(out.isFinishing());
    }

    @Test
    public void callEndedClosesOnItsButton() {
        CallEndedActivity call = Robolectric.buildActivity(CallEndedActivity.class).setup().get();
        call.findViewById(R.id.iv_out_close).performClick();
        assertTrue(call.isFinishing());
    }
}
