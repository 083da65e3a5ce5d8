/*
 * Drives each extra feature under Robolectric, entering either through a tile of
 * WifiExtraFunctionsFragment or through WifiExtraFunctionsFragment.handleNotificationFlag, and
 * follows the started intents screen by screen. Every test starts from setUp, which starts
 * StubServer, saves base config from its data, sets up the ad SDK and builds a plain host
 * activity. Each started activity is read as an intent from the application shadow and then built
 * by hand with Robolectric. next() consumes one intent per call, so calls must follow launch
 * order. Screens are drawn through Screens.shot, and await bridges work that finishes on other
 * threads.
 */
package com.box.wifihomelib.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.box.stubserver.StubServer;
import com.box.wifihomelib.R;
import com.box.wifihomelib.Screens;
import com.box.wifihomelib.ad.inside.CleanedFterActivity;
import com.box.wifihomelib.ad.inside.CleanedFterFollowUpActivity;
import com.box.wifihomelib.config.BaseConfigManager;
import com.box.wifihomelib.config.control.ControlManager;
import com.box.wifihomelib.view.activity.AnimationActivity;
import com.box.wifihomelib.view.activity.CoolingActivity;
import com.box.wifihomelib.view.activity.DeepCleanActivity;
import com.box.wifihomelib.view.activity.WifiAntiRubNetActivity;
import com.box.wifihomelib.view.activity.WifiOptimizeActivity;
import com.box.wifihomelib.view.activity.WifiSpeedTestActivity;
import com.zenreren.adsdk.core.XzAdSdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.data.local.UserInfoStore;
import app.lib.core.viewmodel.AntiRubNetViewModel;
import app.ads.AdManager;
import app.core.main.ads.callback.PreloadCallback;

/**
 * Each feature from its tile (reward video first) or notification flag to its result; writes
 * target/screens/features_*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeatureJobsTest {

    /**
     * The Robolectric application; started-activity intents are read from its shadow rather than
     * from one particular activity, so launches from the host and from hand-built screens land in
     * one queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Plain AppCompatActivity built again for each test; it hosts the tile fragment and is the
     * context given to handleNotificationFlag.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() {
        StubServer.start();
        // Clears the ControlManager singleton so the next getInstance builds it again, keeping
        // show counts such as CLEAR_BEFORE from carrying over between tests.
        ControlManager.sInstance = null;
        // The base config is the stub server's app_config.json, saved only after the
        // ControlManager reset.
        BaseConfigManager.getInstance().saveBaseConfig(StubServer.data("app_config.json"));
        UserInfoStore.setUserId("whu-test");
        XzAdSdkManager.get().init(app, "wifi_test", "test_channel");
        XzAdSdkManager.get().setUserId("whu-test");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Adds the tile fragment to the host and taps tile n. */
    private void tapTile(int id) {
        WifiExtraFunctionsFragment tiles = new WifiExtraFunctionsFragment();
        // commitNow attaches the fragment and creates its view synchronously, so getView below is
        // not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tiles).commitNow();
        WifiTabTestSupport.passClickGate();
        // The argument is a view id such as R.id.v_function_1, not an index; the click starts the
        // reward video before any feature screen.
        tiles.getView().findViewById(id).performClick();
        // peekNextStartedActivity leaves the intent queued, so the caller's next() still finds it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null); // the reward video plays and closes
        // A total show count of one for CLEAR_BEFORE confirms exactly one ad showing for the tap.
        assertEquals(1, ControlManager.getInstance().getControlData(ControlManager.CLEAR_BEFORE).getTotalShowCount());
    }

    /** Runs the main looper until done holds (ad config and downloads answer on other threads). */
    private static void await(BooleanSupplier done) {
        // Up to 300 rounds of draining the main looper and sleeping 20 ms, about 6 s of wall time
        // plus the idle work; the sleep gives other threads time to post their results back.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Pops the oldest unread started intent, checks that it targets expected, and returns it so
     * the caller can build that activity.
     */
    private Intent next(Class<?> expected) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Runs the screen's steps, draws it, and returns the clean-result page it opened. */
    private Intent runTo(Activity screen, String name) throws IOException {
        // 10 s of virtual time let the screen's timed steps finish and launch its result page.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        render(screen, name);
        // The result page must be the very next launch after this screen.
        return next(CleanedFterActivity.class);
    }

    /** The result page: close opens the follow-up with the title. */
    private void closeResult(Intent result, String title) throws IOException {
        // The title extra carries the feature's result text and is checked before the page is
        // built.
        assertEquals(title, result.getStringExtra("title"));
        CleanedFterActivity page = Robolectric.buildActivity(CleanedFterActivity.class, result).setup().get();
        FrameLayout ad = page.findViewById(R.id.layout_ad);
        await(() -> ad.getChildCount() > 0); // the page's feed ad
        render(page, "clean_result");
        // Closing the result page must launch the follow-up page, which carries the same title.
        page.findViewById(R.id.iv_cleaned_close).performClick();
        Intent followUp = next(CleanedFterFollowUpActivity.class);
        assertEquals(title, followUp.getStringExtra("title"));
        render(Robolectric.buildActivity(CleanedFterFollowUpActivity.class, followUp).setup().get(), "clean_result_follow_up");
    }

    private static void render(Activity activity, String name) throws IOException {
        Screens.shot(activity, "features_" + name);
    }

    @Test
    public void deepCleanFromTile() throws Exception {
        // The permission is granted up front so the tile goes on to deep clean;
        // storagePermissionRefusedShowsToast covers the refusal.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 2000 bytes in the cache dir, read back in the result title as "2.00 kB", that is 2000 /
        // 1000 shown with two decimals.
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2000]);
        }
        tapTile(R.id.v_function_1);
        Intent start = next(DeepCleanActivity.class);
        Intent result = runTo(Robolectric.buildActivity(DeepCleanActivity.class, start).setup().get(), "deep_clean");
        // The clean must have deleted the file.
        assertFalse(junk.exists());
        closeResult(result, app.getString(R.string.features_clean_freed, "2.00 kB"));
    }

    @Test
    public void tileAdClosingAfterTheTilesAreGoneOpensNothing() {
        WifiExtraFunctionsFragment tiles = new WifiExtraFunctionsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tiles).commitNow();
        WifiTabTestSupport.passClickGate();
        // Tile 2 is tapped and its fragment removed at once, before the reward video ends.
        tiles.getView().findViewById(R.id.v_function_2).performClick();
        host.getSupportFragmentManager().beginTransaction().remove(tiles).commitNow();

        // A show count of one proves the ad still played after the fragment went away.
        await(() -> ControlManager.getInstance().getControlData(ControlManager.CLEAR_BEFORE).getTotalShowCount() == 1);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Even after 10 s of virtual time nothing is launched, since the tiles that would act on
        // the ad's close are gone.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storagePermissionRefusedShowsToast() {
        // No permission is granted here, so tapping the deep clean tile leads to a permission
        // request.
        tapTile(R.id.v_function_1);
        Fragment requests = host.getSupportFragmentManager().findFragmentByTag("RxPermissionsRequests");
        // The denial goes straight to the fragment tagged RxPermissionsRequests, with request code
        // 1 and WRITE_EXTERNAL_STORAGE.
        requests.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals("App需要授予存储权限深度清理!", ShadowToast.getTextOfLatestToast());
        // Robolectric records the permission request itself as a started intent with
        // ACTION_REQUEST_PERMISSIONS; it must be the only launch.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity()); // no deep clean
    }

    @Test
    public void speedUpFromFlag() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // One foreign process, pid 42, marked IMPORTANCE_CACHED, so there is exactly one
        // background app to stop.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo("com.other", 42, new String[]{"com.other"});
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(p));
        // Flag 1 opens the speed-up animation directly, with no tile and no reward video, and
        // marks the intent as coming from a notification.
        WifiExtraFunctionsFragment.handleNotificationFlag(host, 1);
        Intent start = next(AnimationActivity.class);
        assertTrue(start.getBooleanExtra(AnimationActivity.EXTRA_FROM_NOTIFICATION, false));
        Intent result = runTo(Robolectric.buildActivity(AnimationActivity.class, start).setup().get(), "speed_up");
        // The shadow keeps the package last passed to killBackgroundProcesses, showing com.other
        // was the one stopped.
        assertEquals("com.other", shadowOf(am).getBackgroundPackage());
        // The count 1 in the title matches the single cached process.
        closeResult(result, app.getString(R.string.features_speed_done, 1));
    }

    @Test
    public void coolDownFromTile() throws Exception {
        // A sticky ACTION_BATTERY_CHANGED whose EXTRA_TEMPERATURE is in tenths of a degree
        // Celsius: 365 is read back as "36.5°C" in the result title.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
        tapTile(R.id.v_function_3);
        Intent start = next(CoolingActivity.class);
        Intent result = runTo(Robolectric.buildActivity(CoolingActivity.class, start).setup().get(), "cool_down");
        closeResult(result, app.getString(R.string.features_cool_result, "36.5°C"));
    }

    @Test
    public void wifiOptimizeFromFlag() throws Exception {
        // Flag 10 opens WifiOptimizeActivity.
        WifiExtraFunctionsFragment.handleNotificationFlag(host, 10);
        Intent start = next(WifiOptimizeActivity.class);
        WifiOptimizeActivity screen = Robolectric.buildActivity(WifiOptimizeActivity.class, start).setup().get();
        // The optimize button is tapped before runTo advances time, so the run is under way when
        // the looper idles.
        screen.findViewById(R.id.btn_optimize).performClick();
        closeResult(runTo(screen, "wifi_optimize"), app.getString(R.string.features_optimize_result));
    }

    @Test
    public void speedTestFromFlag() throws Exception {
        // Flag 3 opens the speed test, which opens no result page, so the test only waits for the
        // done status.
        WifiExtraFunctionsFragment.handleNotificationFlag(host, 3);
        Intent start = next(WifiSpeedTestActivity.class);
        WifiSpeedTestActivity screen = Robolectric.buildActivity(WifiSpeedTestActivity.class, start).setup().get();
        TextView status = screen.findViewById(R.id.tv_speed_status);
        await(() -> app.getString(R.string.features_speed_test_done).contentEquals(status.getText()));
        // The rate is a number and a unit, for example "12.5 MB/s" or "800 KB/s".
        assertTrue(((TextView) screen.findViewById(R.id.tv_speed_rate)).getText().toString().matches("[0-9.]+ [KM]B/s"));
        render(screen, "speed_test");
    }

    @Test
    public void antiRubNetFromFlag() throws Exception {
        // A temporary file in /proc/net/arp layout: a header line, one row with flags 0x2 and a
        // set hardware address, and one with flags 0x0 and an all-zero address.
        File arp = File.createTempFile("arp", null);
        try (FileOutputStream out = new FileOutputStream(arp)) {
            out.write(("IP address       HW type     Flags       HW address            Mask     Device\n"
                    + "192.168.1.20     0x1         0x2         aa:bb:cc:dd:ee:01     *        wlan0\n"
                    + "192.168.1.30     0x1         0x0         00:00:00:00:00:00     *        wlan0\n").getBytes());
        }
        // The view model's static arpTable is pointed at this file before the screen is built.
        AntiRubNetViewModel.arpTable = arp;
        WifiExtraFunctionsFragment.handleNotificationFlag(host, 4);
        Intent start = next(WifiAntiRubNetActivity.class);
        WifiAntiRubNetActivity screen = Robolectric.buildActivity(WifiAntiRubNetActivity.class, start).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 0);
        // Waiting for any row and then requiring exactly one shows that only one of the two ARP
        // rows becomes a listed device.
        assertEquals(1, list.getAdapter().getItemCount());
        render(screen, "anti_rub_net");
    }

    @Test
    public void unknownFlagOpensNothing() {
        // Flag 5 matches no feature, so nothing is started.
        WifiExtraFunctionsFragment.handleNotificationFlag(host, 5);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cleanResultShowsVideoFromSecondVisit() {
        // A one-element array lets the anonymous callback set a flag that the await lambda reads.
        boolean[] preloaded = new boolean[1];
        // Preloads the CLEARA_FTER full-screen video so it is ready before the result page opens;
        // if the preload fails, the await below times out.
        AdManager.getInstance().preloadFullScreenVideo(app, ControlManager.CLEARA_FTER, new PreloadCallback() {
            @Override
            public void preloadSuccess() {
                preloaded[0] = true;
            }

            @Override
            public void preloadFailed(String msg) {
            }
        });
        await(() -> preloaded[0]);
        Intent result = new Intent(app, CleanedFterActivity.class).putExtra("title", "t");
        // First visit: the page is set up and 5 s of virtual time pass.
        Robolectric.buildActivity(CleanedFterActivity.class, result).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(ControlManager.getInstance().canShow(ControlManager.CLEARA_FTER)); // first visit: no video
        // Second visit with the same intent.
        Robolectric.buildActivity(CleanedFterActivity.class, result).setup();
        // the video shows; its 60 s interval then holds the placement
        await(() -> !ControlManager.getInstance().canShow(ControlManager.CLEARA_FTER));
    }
}
