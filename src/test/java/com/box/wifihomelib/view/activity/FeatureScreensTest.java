package com.box.wifihomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent resultIntent() {
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void deepCleanDeletesCacheAndReportsFreed() throws Exception {
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2000]);
        }
        Robolectric.buildActivity(DeepCleanActivity.class).setup();
        Intent next = resultIntent();
        assertFalse(junk.exists());
        assertEquals("com.box.wifihomelib.ad.inside.CleanedFterActivity", next.getComponent().getClassName());
        assertEquals("Deep clean freed 2.00 kB", next.getStringExtra("title"));
    }

    @Test
    public void speedUpStopsBackgroundApps() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo("com.other", 42, new String[]{"com.other"});
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(p));
        Robolectric.buildActivity(AnimationActivity.class).setup();
        Intent next = resultIntent();
        assertEquals("Speed up stopped 1 apps", next.getStringExtra("title"));
        assertEquals("com.other", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void coolDownReadsBatteryTemperature() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
        Robolectric.buildActivity(CoolingActivity.class).setup();
        Intent next = resultIntent();
        assertEquals("Cooled down, battery at 36.5°C", next.getStringExtra("title"));
    }

    @Test
    public void optimizeRunsStepsAfterTap() {
        Intent start = new Intent(app, WifiOptimizeActivity.class).putExtra(WifiOptimizeActivity.EXTRA_STRENGTH, 3);
        WifiOptimizeActivity a = Robolectric.buildActivity(WifiOptimizeActivity.class, start).setup().get();
        a.findViewById(com.box.wifihomelib.R.id.btn_optimize).performClick();
        Intent next = resultIntent();
        assertEquals("Wi-Fi optimized", next.getStringExtra("title"));
    }
}
