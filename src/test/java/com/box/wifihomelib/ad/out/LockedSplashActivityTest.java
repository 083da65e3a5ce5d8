package com.box.wifihomelib.ad.out;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.AdManager;
import app.core.main.ads.callback.SplashAdCallback;
import app.receiver.ReceiverManager;

/** The lock-screen splash's own rules, with AdManager answering as the test says. */
@RunWith(RobolectricTestRunner.class)
public class LockedSplashActivityTest {

    private SplashAdCallback callback;
    private String code;

    private LockedSplashActivity start() {
        AdManager.instance = new AdManager() {
            @Override
            public void loadSplashAd2(Activity activity, ViewGroup container, String locationCode, SplashAdCallback cb) {
                code = locationCode;
                callback = cb;
            }
        };
        return Robolectric.buildActivity(LockedSplashActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AdManager.instance = null;
    }

    @Test
    public void closesAfterFiveSecondsWithoutAnAd() {
        LockedSplashActivity splash = start();
        assertTrue("locked_full_video".equals(code));
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void staysWhileTheAdIsShownAndClosesWithIt() {
        ReceiverManager.homePressed = true;
        LockedSplashActivity splash = start();
        callback.onAdShow("app", "pos");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());
        callback.onAdClose();
        assertTrue(splash.isFinishing());
        assertFalse(ReceiverManager.homePressed);
    }
}
