package com.zenreren.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.box.stubserver.StubServer;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTSdkConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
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

    /** The content view of a new visible activity (its context). */
    static FrameLayout screen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        return root;
    }

    /**
     * A listener of the given interface that adds each callback's name to events ("onAdShow",
     * "onAdError 150000") and each onAdLoaded argument to loaded.
     */
    static <T> T recorder(Class<T> type, List<String> events, List<Object> loaded) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return "equals".equals(method.getName()) ? proxy == args[0] : method.invoke(type.getName(), args);
            }
            if ("onAdLoaded".equals(method.getName())) {
                loaded.add(args[0]);
            } else if ("onAdError".equals(method.getName())) {
                events.add("onAdError " + ((STTAdError) args[0]).getCode());
            } else {
                events.add(method.getName());
            }
            return null;
        }));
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
