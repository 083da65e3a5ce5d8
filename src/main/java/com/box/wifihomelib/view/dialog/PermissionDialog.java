/*
 * Lists the phone, storage and location permissions that Target26Helper reports as not held, each
 * with its description, under a guide text. It asks for them when the open button is pressed. show
 * records KEY_SHOWN before it shows the dialog. setupViews builds the missing list and the text in
 * one pass, so the two always match.
 */
package com.box.wifihomelib.view.dialog;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.target.Target26Helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.SpHelper2;
import app.wifi.home.base.BaseDialogFragment;

/**
 * Names the permissions the app still lacks and requests them. Shown once per install
 * (MainActivity checks "permission_detain_show").
 */
public class PermissionDialog extends BaseDialogFragment {
    public static final String KEY_SHOWN = "permission_detain_show";

    public static void show(FragmentManager fm) {
        // The flag is written before the dialog appears, so it counts as shown whichever button is
        // pressed or if the dialog is just dismissed.
        SpHelper2.putBoolean(KEY_SHOWN, true);
        new PermissionDialog().showDialog(fm);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_guide;
    }

    @Override
    public void setupViews(View root) {
        super.setupViews(root);
        final Target26Helper helper = new Target26Helper(requireActivity());
        final List<String> missing = new ArrayList<>();
        StringBuilder text = new StringBuilder(getString(R.string.perm_guide_text));
        // Each missing group adds its permission names to the request and one line to the text.
        // Phone adds one name, while storage and location add two each, so at most five names are
        // requested.
        if (!helper.hasPhonePermission()) {
            missing.add(Manifest.permission.READ_PHONE_STATE);
            text.append('\n').append(getString(R.string.perm_phone)).append("：").append(getString(R.string.perm_phone_desc));
        }
        if (!helper.hasStoragePermission()) {
            missing.addAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            text.append('\n').append(getString(R.string.perm_storage)).append("：").append(getString(R.string.perm_storage_desc));
        }
        if (!helper.hasLocationPermission()) {
            missing.addAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
            text.append('\n').append(getString(R.string.perm_location)).append("：").append(getString(R.string.perm_location_desc));
        }
        ((TextView) root.findViewById(R.id.tv_permission_guide_list)).setText(text);
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the activity
        // has saved its state.
        root.findViewById(R.id.btn_permission_guide_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        root.findViewById(R.id.btn_permission_guide_open).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // When everything is already granted, the text is only the heading and this button
            // just closes the dialog.
            if (!missing.isEmpty()) {
                helper.requestPermissions(missing.toArray(new String[0]));
            }
        });
    }
}
