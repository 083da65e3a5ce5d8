/*
 * Tests Target26Helper's permission prompts under Robolectric. They cover the first-install dialog
 * shown by MainActivity, the daily count of the phone prompt, the result reported after a refusal,
 * the screen that lists still-missing permissions, and the settings page chosen by manufacturer.
 * Each test builds a helper through helper(), whose callback appends "granted", "denied" or
 * "cancel" to results, so tests can assert both the order and the number of answers. Requests go
 * through AndPermission, which answers off the main thread: answerBridge waits for its
 * BridgeActivity intent and feeds it an empty result, and waitForResults keeps idling the main
 * looper until the callback lands.
 */
package com.box.wifihomelib.view.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.box.stubserver.StubServer;
import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.view.activity.WebViewActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.SpHelper2;
import app.wifi.home.util.bus.MessageBus;

@RunWith(RobolectricTestRunner.class)
public class Target26HelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a fresh test instance for each test, so the list starts empty every time.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * These five permissions are all granted at once in the first test, before the dialog's
     * confirm button is tapped.
     */
    private static final String[] ALL = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Each call builds a new activity for the helper. The callback only records which of its three
     * methods fired.
     */
    private Target26Helper helper() {
        Target26Helper helper = new Target26Helper(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        helper.setListener(new Target26Helper.PermissionCallback() {
            @Override
            public void onGranted() {
                results.add("granted");
            }

            @Override
            public void onDenied() {
                results.add("denied");
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        return helper;
    }

    /** AndPermission answers through its own thread, a broadcast and an AsyncTask. */
    private void waitForResults(int count) throws InterruptedException {
        // Polls at most 300 times with a 10 ms sleep each time, about three seconds. On timeout it
        // returns without failing, so callers still have to assert on results afterwards.
        for (int i = 0; i < 300 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The bridge screen AndPermission starts from its thread; run it as the system would. */
    private void answerBridge() throws InterruptedException {
        Intent bridge = null;
        for (int i = 0; i < 300 && bridge == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent it returns. Polling is needed because
            // AndPermission starts the bridge from its own thread.
            bridge = shadowOf(app).getNextStartedActivity();
            if (bridge == null) Thread.sleep(10);
        }
        assertNotNull("no permission request", bridge);
        assertEquals(BridgeActivity.class.getName(), bridge.getComponent().getClassName());
        BridgeActivity activity = Robolectric.buildActivity(BridgeActivity.class, bridge).setup().get();
        // The empty name and grant arrays report no answers, so the outcomes the tests assert
        // follow from which permissions the shadow application holds at that moment.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
    }

    @Test
    public void firstStartOfMainAsksForTheMissingPermissionsAndScansOnceGranted() throws Exception {
        StubServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        // This relies on MainActivity's setup having shown a dialog. getLatestDialog returns the
        // most recently shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (int row : new int[]{R.id.a7a, R.id.a7e, R.id.a7i}) {
            assertEquals(View.VISIBLE, dialog.findViewById(row).getVisibility());
        }

        TextView text = dialog.findViewById(R.id.a79);
        // spans[1] is the second clickable span in the text. The test expects it to start
        // WebViewActivity with the privacy-policy address and title.
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        spans[1].onClick(text);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://cdn.example/privacy.html?", web.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals(app.getString(R.string.privacy_policy), web.getStringExtra(WebViewActivity.EXTRA_TITLE));

        final List<Object> scans = new ArrayList<>();
        // Subscribing before the tap means no scan_start event can be missed, and scans keeps the
        // events in the order they arrive.
        MessageBus.getInstance().register("scan_start").subscribe(scans::add);
        // Granting before the tap means the request that confirm starts finds every permission
        // held.
        shadowOf(app).grantPermissions(ALL);
        dialog.findViewById(R.id.a7m).performClick();
        assertFalse(dialog.isShowing());
        // The loop stops once the first event arrives, yet the assert below expects exactly [true,
        // false]. Both events must therefore arrive within the same idle pass.
        for (int i = 0; i < 300 && scans.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Arrays.<Object>asList(true, false), scans);
    }

    @Test
    public void firstInstallCancelClosesTheDialogWithoutAsking() {
        Target26Helper helper = helper();
        // While the dialog is showing, showFirstInstallPermissionDialog returns false.
        assertFalse(helper.showFirstInstallPermissionDialog());
        assertTrue(helper.isFirstInstallDialogShowing());
        // Tapping a78 closes the dialog without any callback and clears the first-install flag.
        helper.firstInstallDialog.findViewById(R.id.a78).performClick();
        assertFalse(helper.isFirstInstallDialogShowing());
        assertTrue(results.isEmpty());
        assertFalse(helper.isFirstInstall());

        // "not now" on the main screen's first start closes it too
        StubServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // MainActivity's version of the dialog closes through a different view,
        // tv_premission_cancle.
        dialog.findViewById(R.id.tv_premission_cancle).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void phonePromptShowsTwiceADayAndAsksAgain() throws Exception {
        Target26Helper helper = helper();
        assertTrue(helper.shouldShowPhonePermissionDialog());
        assertTrue(((TextView) helper.permissionDialog.findViewById(R.id.a8m)).getText().toString().contains("设备信息"));
        helper.permissionDialog.findViewById(R.id.a78).performClick();
        assertEquals(Arrays.asList("cancel"), results);

        assertTrue(helper.shouldShowPhonePermissionDialog());
        // a7m starts a real AndPermission request. With nothing granted, the empty bridge answer
        // ends in a second "cancel".
        helper.permissionDialog.findViewById(R.id.a7m).performClick();
        answerBridge();
        waitForResults(2);
        assertEquals(Arrays.asList("cancel", "cancel"), results);

        // Calls one and two returned true, so this third call returns false: the daily limit is
        // two.
        assertFalse(helper.shouldShowPhonePermissionDialog());
        // The storage prompt keeps its own count.
        assertTrue(helper.shouldShowStoragePermissionDialog());
        // No prompt is counted while another one is on screen.
        assertFalse(helper.shouldShowPhonePermissionDialog());
        // The storage dialog is still open and would block the count, so it is dismissed before
        // the next check.
        helper.permissionDialog.dismiss();
        // A new day starts the count again.
        SpHelper2.putString("key_phone_permission_next_day", String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)));
        assertTrue(helper.shouldShowPhonePermissionDialog());
    }

    @Test
    public void aRefusalStillReportsGrantedWhileThePhonePermissionIsHeld() throws Exception {
        // Only the phone permission is held, so the storage request below is refused, yet results
        // must still read "granted".
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Target26Helper helper = helper();
        helper.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerBridge();
        waitForResults(1);
        assertFalse(helper.hasStoragePermission());
        assertEquals(Arrays.asList("granted"), results);
    }

    @Test
    public void notifyScreenNamesWhatIsStillMissingAndATouchClosesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Target26Helper helper = helper();
        // The list is written directly. Fine location is in it but already granted, so the
        // expected text names a single entry.
        helper.deniedPermissions = new ArrayList<>(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION));
        helper.sendPermissionNotification();
        // The screen is started after a delay, and advancing the clock by 300 ms lets it start.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Target26NotifyPermissionNotifyActivity.class.getName(), intent.getComponent().getClassName());

        Target26NotifyPermissionNotifyActivity notify = Robolectric.buildActivity(Target26NotifyPermissionNotifyActivity.class, intent).setup().get();
        assertEquals("点击 [电话] 并开启", ((TextView) notify.findViewById(R.id.zm)).getText().toString());
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP at (0, 0) is enough to finish the screen.
        notify.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(notify.isFinishing());
    }

    @Test
    public void permissionSettingsOpenTheRomsOwnPage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Each row pairs a Build.MANUFACTURER value with the package whose settings page should
        // open. The first element also serves as the assertion message.
        String[][] roms = {{"HUAWEI", "com.huawei.systemmanager"}, {"Xiaomi", "com.miui.securitycenter"},
                {"vivo", "com.vivo.permissionmanager"}, {"OPPO", "com.color.safecenter"}};
        for (String[] rom : roms) {
            ShadowBuild.setManufacturer(rom[0]);
            Target26Helper.openPermissionSettings(activity);
            // getNextStartedActivity consumes each intent, so every round reads the intent its own
            // call started.
            assertEquals(rom[0], rom[1], shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        }
    }
}
