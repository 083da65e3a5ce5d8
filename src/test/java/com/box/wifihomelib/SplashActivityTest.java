/*
 * Covers SplashActivity reaching MainActivity with no ad shown. Each test points the server.url
 * system property at a local port. In the first test the port accepts connections but never
 * answers; in the second, nothing listens on it. StubServer is restarted in finally so later tests
 * get a working backend again.
 */
package com.box.wifihomelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.box.stubserver.StubServer;
import com.box.wifihomelib.config.control.ControlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import app.base.core.startup.AppInitializer;
import app.register.RegisterManager;
import app.util.SpHelper2;

/** The splash's ways to MainActivity without an ad: the progress bar's end, and a first launch without a backend. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void progressFallbackGoesToMainWhenTheAdNeverAnswers() throws Exception {
        StubServer.start();
        ControlManager.sInstance = null;
        assertTrue(AppInitializer.getInstance().fetchBaseConfig());
        assertNotNull(RegisterManager.register());
        // Marks this run as a later launch; the other test expects a first launch to end with this
        // flag false.
        SpHelper2.putBoolean("is_first", false);

        // the ad backend accepts the request and never answers
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("server.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

            // After 5 s of clock time there is no jump yet and the bar stands at 90. Two more
            // seconds must bring the fallback jump.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertEquals(90, splash.progressBar.getProgress());

            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertNotNull("no fallback jump", next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(splash.adExposed);
            assertTrue(splash.isFinishing());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void firstLaunchWithoutABackendGoesToMain() throws Exception {
        int closedPort;
        // Binding and then closing a socket yields a port with nothing listening, so the request
        // fails at once instead of hanging.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = s.getLocalPort();
        }
        System.setProperty("server.url", "http://127.0.0.1:" + closedPort + "/");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            // Up to 250 rounds of 20 ms, about 5 s of real time, because the failed request
            // completes on another thread and posts back to the main looper.
            for (int i = 0; i < 250 && next == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                next = shadowOf(splash).getNextStartedActivity();
            }
            assertNotNull("no jump after the failed config request", next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The first-launch flag is cleared even though the config request failed.
            assertFalse(SpHelper2.getBoolean("is_first", true));
        } finally {
            StubServer.start();
        }
    }
}
