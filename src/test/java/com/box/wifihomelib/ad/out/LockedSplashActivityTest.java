/*
 * Tests the 5 s close of LockedSplashActivity. One test lets a real ad request hang against a
 * silent local socket and times the close on the main looper clock. The other replaces
 * AdManager.instance with a subclass whose loadSplashAd2 only keeps the callback, so the test can
 * call onAdShow and onAdClose itself. tearDown sets the instance back to null after every test.
 */
package com.box.wifihomelib.ad.out;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.box.stubserver.StubServer;
import com.box.wifihomelib.config.BaseConfigManager;
import com.box.wifihomelib.config.control.ControlManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import app.ads.AdManager;
import app.core.main.ads.callback.SplashAdCallback;
import app.data.local.UserInfoStore;
import app.receiver.ReceiverManager;

/** The lock-screen splash's 5 s close. The stand-in splash closes itself 3 s after showing, so the
 * shown ad that outlasts the 5 s is AdManager answering as the test says. */
@RunWith(RobolectricTestRunner.class)
public class LockedSplashActivityTest {

    private SplashAdCallback callback;

    /**
     * The override must be installed before the activity is built. callback stays null if building
     * the activity never calls loadSplashAd2.
     */
    private LockedSplashActivity start() {
        AdManager.instance = new AdManager() {
            @Override
            public void loadSplashAd2(Activity activity, ViewGroup container, String locationCode, SplashAdCallback cb) {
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
    public void closesAfterFiveSecondsWhenTheAdNeverAnswers() throws Exception {
        // A fresh ControlManager plus a user id and locked_full_video at rate 100 let the
        // placement pass, so the ad request is actually made.
        ControlManager.sInstance = null;
        BaseConfigManager.getInstance().saveBaseConfig(
                "{\"platformList\":[],\"locationInfoList\":[{\"adLocationCode\":\"locked_full_video\",\"rate\":100}]}");
        UserInfoStore.setUserId("u1");
        // the ad backend accepts the request and never answers
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("server.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            LockedSplashActivity splash = Robolectric.buildActivity(LockedSplashActivity.class).setup().get();
            // At 4.9 s the activity is still open; the next 100 ms crosses the 5 s mark and it
            // must be finishing.
            ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
            assertFalse(splash.isFinishing());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertTrue(splash.isFinishing());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void staysWhileTheAdIsShownAndClosesWithIt() {
        // Set beforehand so the test can check that closing the ad clears it.
        ReceiverManager.homePressed = true;
        LockedSplashActivity splash = start();
        callback.onAdShow("app", "pos");
        // The activity stays through 5 s once onAdShow has arrived, and it finishes only when
        // onAdClose comes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());
        callback.onAdClose();
        assertTrue(splash.isFinishing());
        assertFalse(ReceiverManager.homePressed);
    }
}
