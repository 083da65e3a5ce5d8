/*
 * Lays out three permission rows (phone, storage, location) and rebinds them from Target26Helper's
 * checks whenever the screen resumes or the helper reports a grant, denial or cancel. A row's
 * action button requests that row's permissions through the helper, and the settings button hands
 * off to Target26Helper.openPermissionSettings. The helper is created in onCreate and released in
 * onDestroy, so refresh is only valid between the two.
 */
package com.box.wifihomelib.view.widget.permissionrepair;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.target.Target26Helper;

/**
 * Each permission the app asks for, whether it is held, and a button that requests it. The
 * bottom button opens the ROM's permission page for permissions the system no longer asks about.
 */
public class NewMobilePermissionRepairActivity extends AppCompatActivity implements Target26Helper.PermissionCallback {

    public Target26Helper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_repair);
        ((TextView) findViewById(R.id.tv_repair_title)).setText(R.string.perm_repair_title);
        findViewById(R.id.iv_repair_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_repair_settings).setOnClickListener(v -> Target26Helper.openPermissionSettings(this));
        helper = new Target26Helper(this);
        helper.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on resume picks up changes the user made in the system settings page.
        refresh();
    }

    @Override
    protected void onDestroy() {
        helper.release();
        super.onDestroy();
    }

    /** Shows each row's current state. */
    public void refresh() {
        bindRow(R.id.layout_repair_phone, R.string.perm_phone, R.string.perm_phone_desc,
                helper.hasPhonePermission(), Manifest.permission.READ_PHONE_STATE);
        bindRow(R.id.layout_repair_storage, R.string.perm_storage, R.string.perm_storage_desc,
                helper.hasStoragePermission(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bindRow(R.id.layout_repair_location, R.string.perm_location, R.string.perm_location_desc,
                helper.hasLocationPermission(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Sets a row's name and description, then styles its action view from granted; the permission
     * list is captured by the click lambda, so one tap requests all of a row's permissions
     * together.
     */
    private void bindRow(int rowId, int name, int desc, boolean granted, final String... permissions) {
        View row = findViewById(rowId);
        ((TextView) row.findViewById(R.id.tv_permission_name)).setText(name);
        ((TextView) row.findViewById(R.id.tv_permission_desc)).setText(desc);
        TextView action = row.findViewById(R.id.tv_permission_action);
        if (granted) {
            action.setText(R.string.perm_granted);
            action.setTextColor(getResources().getColor(R.color.perm_text_sub));
            action.setBackground(null);
            // Setting a click listener, even null, makes a view clickable again, so
            // setClickable(false) must come after it.
            action.setOnClickListener(null);
            action.setClickable(false);
        } else {
            action.setText(R.string.perm_grant);
            action.setTextColor(getResources().getColor(R.color.perm_white));
            action.setBackgroundResource(R.drawable.perm_bg_button);
            // setOnClickListener also re-enables clicking on a row that was earlier shown as
            // granted.
            action.setOnClickListener(v -> helper.requestPermissions(permissions));
        }
    }

    /**
     * All three outcomes just rebind the rows from the helper's fresh checks.
     */
    @Override
    public void onGranted() {
        refresh();
    }

    @Override
    public void onDenied() {
        refresh();
    }

    @Override
    public void onCancel() {
        refresh();
    }
}
