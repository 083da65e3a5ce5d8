package com.box.wifihomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lib.core.viewmodel.AntiRubNetViewModel;

import com.box.stubserver.StubServer;
import com.box.wifihomelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Each feature screen from its start to its result; writes target/screens/features_*.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeatureScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the screen's steps, draws it, and returns the page it opened next. */
    private Intent runTo(Activity screen, String name) throws IOException {
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        render(screen, name);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void render(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "features_" + name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void deepCleanDeletesCacheAndReportsFreed() throws Exception {
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2000]);
        }
        Intent next = runTo(Robolectric.buildActivity(DeepCleanActivity.class).setup().get(), "deep_clean");
        assertFalse(junk.exists());
        assertEquals("com.box.wifihomelib.ad.inside.CleanedFterActivity", next.getComponent().getClassName());
        assertEquals("Deep clean freed 2.00 kB", next.getStringExtra("title"));
    }

    @Test
    public void speedUpStopsBackgroundApps() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo("com.other", 42, new String[]{"com.other"});
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(p));
        Intent next = runTo(Robolectric.buildActivity(AnimationActivity.class).setup().get(), "speed_up");
        assertEquals("Speed up stopped 1 apps", next.getStringExtra("title"));
        assertEquals("com.other", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void coolDownReadsBatteryTemperature() throws Exception {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
        Intent next = runTo(Robolectric.buildActivity(CoolingActivity.class).setup().get(), "cool_down");
        assertEquals("Cooled down, battery at 36.5°C", next.getStringExtra("title"));
    }

    @Test
    public void speedTestShowsRateFromServer() throws Exception {
        StubServer.start();
        WifiSpeedTestActivity a = Robolectric.buildActivity(WifiSpeedTestActivity.class).setup().get();
        TextView status = a.findViewById(R.id.tv_speed_status);
        for (int i = 0; i < 100 && !"Download speed".contentEquals(status.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Download speed", status.getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_speed_rate)).getText().toString().matches("[0-9.]+ [KM]B/s"));
        render(a, "speed_test");
    }

    @Test
    public void antiRubNetListsArpDevices() throws Exception {
        File arp = File.createTempFile("arp", null);
        try (FileOutputStream out = new FileOutputStream(arp)) {
            out.write(("IP address       HW type     Flags       HW address            Mask     Device\n"
                    + "192.168.1.20     0x1         0x2         aa:bb:cc:dd:ee:01     *        wlan0\n"
                    + "192.168.1.30     0x1         0x0         00:00:00:00:00:00     *        wlan0\n").getBytes());
        }
        AntiRubNetViewModel.arpTable = arp;
        WifiAntiRubNetActivity a = Robolectric.buildActivity(WifiAntiRubNetActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        runTo(a, "anti_rub_net");
    }

    @Test
    public void optimizeRunsStepsAfterTap() throws Exception {
        Intent start = new Intent(app, WifiOptimizeActivity.class).putExtra(WifiOptimizeActivity.EXTRA_STRENGTH, 3);
        WifiOptimizeActivity a = Robolectric.buildActivity(WifiOptimizeActivity.class, start).setup().get();
        a.findViewById(R.id.btn_optimize).performClick();
        Intent next = runTo(a, "wifi_optimize");
        assertEquals("Wi-Fi optimized", next.getStringExtra("title"));
    }
}
