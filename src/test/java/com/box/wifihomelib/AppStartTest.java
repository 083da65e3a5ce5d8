package com.box.wifihomelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.box.stubserver.StubServer;
import com.box.wifihomelib.config.BaseConfigManager;
import com.zenreren.adsdk.core.XzAdSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.data.local.UserInfoStore;

/**
 * The start (README): the app in Robolectric against the stand-in server. The Application is created,
 * SplashActivity runs a first launch (base config and user id from the backend, then the splash ad)
 * through to MainActivity, whose three tabs are opened in turn; each screen passed is written to
 * target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void startRunsFromSplashThroughItsAdToMain() throws Exception {
        StubServer.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof WifiHomeApp);
        assertTrue(XzAdSdkManager.get().hasInitUnionSdk());
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).create().start().postCreate(null).resume();
        SplashActivity splash = start.get();
        // the splash page itself, drawn before the main looper turns: no backend answer (and so no ad) is in yet
        View page = splash.getWindow().getDecorView();
        DisplayMetrics screen = splash.getResources().getDisplayMetrics();
        page.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, screen.widthPixels, screen.heightPixels);
        assertFalse(splash.adExposed);
        Screens.shot(page, "start-1-splash");
        start.visible().topActivityResumed(true);

        // first launch: the base config and a user id come from the backend
        waitFor(() -> BaseConfigManager.getInstance().getCacheBaseConfigEntity() != null
                && !TextUtils.isEmpty(UserInfoStore.getUserId()));
        for (int i = 0; i < 50 && !splash.adExposed; i++) {
            idle(100);
        }
        assertTrue("the splash ad did not show", splash.adExposed);
        Screens.shot(splash, "start-2-splash-ad");

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            idle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash went nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(1000);
        Dialog firstInstall = ShadowDialog.getLatestDialog();
        if (firstInstall != null && firstInstall.isShowing()) {
            Screens.shot(firstInstall.getWindow().getDecorView(), "start-3-main-permission-dialog");
            firstInstall.dismiss();
        }
        Screens.shot(main, "start-4-main-news");
        String[] names = {"start-5-main-wifi", "start-6-main-video"};
        int[] tabs = {R.id.ll_wifi, R.id.ll_video};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle(1000);
            Dialog ad = ShadowDialog.getLatestDialog();
            if (ad != null && ad.isShowing()) {
                ad.dismiss(); // the tab interstitial
                idle(100);
            }
            Screens.shot(main, names[i]);
        }
    }

    /** Idles the main looper over ms of clock time, letting the ad layer's own threads answer meanwhile. */
    private static void idle(long ms) throws InterruptedException {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private interface Check {
        boolean ok();
    }

    private static void waitFor(Check check) throws InterruptedException {
        for (int i = 0; i < 500 && !check.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", check.ok());
    }
}
