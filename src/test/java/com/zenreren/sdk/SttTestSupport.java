package com.zenreren.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.box.stubserver.StubServer;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.interfaces.STTSdkConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the stand-in server, initialises the SDK, and waits for answers from its worker threads. */
final class SttTestSupport {

    private SttTestSupport() {
    }

    static Application init() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AdSdkManager.init(app, new STTSdkConfig.Builder().setAppId("stt-app-1").build()));
        return app;
    }

    /** Runs the main looper until done holds (at most about 30 s). */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
