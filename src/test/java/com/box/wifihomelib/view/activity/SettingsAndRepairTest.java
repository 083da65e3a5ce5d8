/*
 * Tests the settings page, the agreement page it opens, the permission repair page and
 * PermissionDialog. The settings test follows the agreement click through the intent's EXTRA_URL
 * into the URL the WebView loads. The repair test grants permissions through the application's
 * shadow and re-runs the checks with a pause and resume. The dialog test checks that only
 * ungranted permissions are listed and that the shown flag is written.
 */
package com.box.wifihomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.dialog.PermissionDialog;
import com.box.wifihomelib.view.widget.permissionrepair.NewMobilePermissionRepairActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.SpHelper2;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndRepairTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsShowTheAppAndOpenItsAgreement() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(app.getString(R.string.app_name),
                ((TextView) settings.findViewById(R.id.tv_settings_app_name)).getText().toString());
        // The expected version is the perm_settings_version format filled with 1.0, the version
        // name the test build is expected to report.
        assertEquals(app.getString(R.string.perm_settings_version, "1.0"),
                ((TextView) settings.findViewById(R.id.tv_settings_version)).getText().toString());

        settings.findViewById(R.id.tv_settings_agreement).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The web activity is then built from this same intent, and its WebView must load exactly
        // this URL.
        assertEquals("https://cdn.example/agreement.html?", intent.getStringExtra(WebViewActivity.EXTRA_URL));

        // The title shown must be the user_agreement string, which ties the page to this intent.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.user_agreement), ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals("https://cdn.example/agreement.html?", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void repairShowsEachPermissionsState() {
        // Only the two location permissions are granted at start, so the phone and storage rows
        // show the grant action and the location row shows granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<NewMobilePermissionRepairActivity> controller =
                Robolectric.buildActivity(NewMobilePermissionRepairActivity.class).setup();
        NewMobilePermissionRepairActivity repair = controller.get();
        assertEquals(app.getString(R.string.perm_grant), action(repair, R.id.layout_repair_phone));
        assertEquals(app.getString(R.string.perm_grant), action(repair, R.id.layout_repair_storage));
        assertEquals(app.getString(R.string.perm_granted), action(repair, R.id.layout_repair_location));

        // Granted in the system settings, then back to the page.
        repair.findViewById(R.id.btn_repair_settings).performClick();
        // The settings button opens the system list of installed apps.
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Returning from settings is driven by pause then resume, after which the phone row must
        // show its new granted state.
        controller.pause().resume();
        assertEquals(app.getString(R.string.perm_granted), action(repair, R.id.layout_repair_phone));
    }

    /**
     * Every row uses the same tv_permission_action id, so the text is looked up inside the given
     * row rather than in the whole activity.
     */
    private static String action(NewMobilePermissionRepairActivity a, int row) {
        View v = a.findViewById(row);
        return ((TextView) v.findViewById(R.id.tv_permission_action)).getText().toString();
    }

    @Test
    public void permissionDialogListsWhatIsMissingOncePerInstall() {
        // Phone is granted, so the list must name storage and location but not phone.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionDialog.show(host.getSupportFragmentManager());
        // The dialog is shown through a fragment transaction, so the looper must run before it can
        // be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("PermissionDialog");
        assertTrue(dialog.getDialog().isShowing());
        String list = ((TextView) dialog.requireView().findViewById(R.id.tv_permission_guide_list)).getText().toString();
        assertTrue(list.contains(app.getString(R.string.perm_storage)) && list.contains(app.getString(R.string.perm_location))
                && !list.contains(app.getString(R.string.perm_phone)));
        // The shown flag is written when the dialog appears, not when it is closed.
        assertTrue(SpHelper2.getBoolean(PermissionDialog.KEY_SHOWN, false));

        dialog.requireView().findViewById(R.id.btn_permission_guide_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the cancel click and a looper pass, the fragment is gone from the manager.
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("PermissionDialog") == null);
    }
}
