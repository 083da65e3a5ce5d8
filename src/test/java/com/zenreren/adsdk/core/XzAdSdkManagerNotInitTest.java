package com.zenreren.adsdk.core;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.box.stubserver.StubServer;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Before init every job fails with error 10000. The extra instrumented package gives this class a
 * sandbox of its own, so no other test has initialised the manager there; the plain Application
 * keeps the app's own (which initialises it) out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zenreren.adsdk", application = android.app.Application.class)
public class XzAdSdkManagerNotInitTest {

    @Test
    public void beforeInit_splashFailsWithError10000() {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XzSplashAdSettingModel model = new XzSplashAdSettingModel();
        model.setAdLocationCode("splash");
        XzAdSdkManagerTest.SplashRecorder l = new XzAdSdkManagerTest.SplashRecorder();
        XzAdSdkManager.get().loadSplashAd(activity, model, new FrameLayout(activity), l);
        assertTrue(l.error, l.error.contains("code=10000"));
    }
}
