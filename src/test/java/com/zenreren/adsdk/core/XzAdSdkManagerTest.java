package com.zenreren.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.box.stubserver.AdConfigBackend;
import com.box.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The mediation layer through XzAdSdkManager against the stand-in ad config server. */
@RunWith(RobolectricTestRunner.class)
public class XzAdSdkManagerTest {

    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        StubServer.start();
        XzAdSdkManager.get().init(RuntimeEnvironment.getApplication(), "wifi_test", "test_channel");
        XzAdSdkManager.get().setUserId("u42");
        XzAdSdkManager.get().setReqCommonInfo(Collections.singletonMap("versionName", "1.0"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void splash_firstPlatformAnswers_showsInContainer() {
        SplashRecorder l = loadSplash("splash");
        await(() -> l.shown != null || l.error != null);
        assertNull(l.error);
        assertTrue(l.loaded);
        assertEquals("pangle", l.shown.getAdType());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void splash_firstPlatformFails_nextOneShowsAndTheFailureIsLogged() {
        SplashRecorder l = loadSplash("hot_splash");
        await(() -> l.shown != null || l.error != null);
        assertNull(l.error);
        assertEquals("tencent", l.shown.getAdType());

        JsonObject failed = awaitEvent("baidu", "ad_request_failed");
        assertEquals("sdk_splash", failed.get("action").getAsString());
        JsonObject ext = failed.getAsJsonObject("extendParam");
        assertEquals("", ext.get("ad_pos_id").getAsString());
        assertEquals("0", ext.get("ad_preload").getAsString());
        assertEquals("u42", ext.get("app_user_id").getAsString());
        assertEquals("test_channel", ext.get("app_channel").getAsString());
        assertEquals("wifi_test", ext.get("app_code").getAsString());
        assertTrue(ext.get("event_msg").getAsString().startsWith("[baidu]Sdk广告 "));
        assertEquals("hot_splash", failed.getAsJsonObject("target").get("adLocationCode").getAsString());
        assertEquals("1.0", failed.getAsJsonObject("commonInfo").get("versionName").getAsString());
    }

    @Test
    public void interstitialPreload_isKeptPerLocationCodeUntilRemoved() {
        PreloadRecorder p = preloadInteraction("tabclick");
        await(() -> p.success || p.failed != null);
        assertTrue(p.success);
        assertTrue(XzAdSdkManager.get().checkHasPreloadInteractionAdByLocationCode("tabclick"));
        assertFalse(XzAdSdkManager.get().checkHasPreloadInteractionAdByLocationCode("clearbefore"));

        XzAdSdkManager.get().removeHasPreloadInteractionAdByLocationCode("tabclick");
        assertFalse(XzAdSdkManager.get().checkHasPreloadInteractionAdByLocationCode("tabclick"));
    }

    @Test
    public void interstitialPreload_endOfList_tellsThePreloadListener() {
        PreloadRecorder p = preloadInteraction("no_such_code");
        await(() -> p.success || p.failed != null);
        assertFalse(p.success);
        assertNotNull(p.failed);
    }

    private SplashRecorder loadSplash(String code) {
        XzSplashAdSettingModel model = new XzSplashAdSettingModel();
        model.setAdLocationCode(code);
        SplashRecorder l = new SplashRecorder();
        XzAdSdkManager.get().loadSplashAd(activity, model, container, l);
        return l;
    }

    private PreloadRecorder preloadInteraction(String code) {
        XzInteractionAdSettingModel model = new XzInteractionAdSettingModel();
        model.setAdLocationCode(code);
        model.setPreloadAd(true);
        PreloadRecorder p = new PreloadRecorder();
        XzAdSdkManager.get().preloadInteractionAd(activity, model, p);
        return p;
    }

    /** Runs the main looper until the condition holds (the HTTP answers arrive from another thread). */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static JsonObject awaitEvent(String platform, String event) {
        JsonObject[] found = new JsonObject[1];
        await(() -> {
            for (JsonObject e : AdConfigBackend.events()) {
                JsonObject ext = e.getAsJsonObject("extendParam");
                if (ext.has("ad_platform") && platform.equals(ext.get("ad_platform").getAsString())
                        && event.equals(ext.get("event").getAsString())) {
                    found[0] = e;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static class SplashRecorder implements IXzSplashAdListener {
        boolean loaded;
        XzAdCallbackModel shown;
        String error;

        @Override
        public void onAdLoaded() {
            loaded = true;
        }

        @Override
        public void onAdError(String errorMsg) {
            error = errorMsg;
        }

        @Override
        public void onAdSkip() {
        }

        @Override
        public void onAdShow(XzAdCallbackModel model) {
            shown = model;
        }

        @Override
        public void onAdClick(XzAdCallbackModel model) {
        }

        @Override
        public void onAdClose() {
        }
    }

    static class PreloadRecorder implements IXzPreloadInteractionAdResultListener {
        boolean success;
        String failed;

        @Override
        public void preloadSuccess() {
            success = true;
        }

        @Override
        public void preloadFailed(String errorMsg) {
            failed = errorMsg;
        }
    }
}
