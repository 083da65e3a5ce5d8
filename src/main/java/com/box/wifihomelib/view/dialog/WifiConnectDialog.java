/*
 * Asks for the password of a network passed in as a WifiEntity and tries to connect through the
 * activity-scoped WifiViewModel. show stores the entity in the arguments, where onCreateDialog
 * reads it for the title and onConnectClick reads it again. The positive button is rewired in
 * onStart, so a rejected password or a failed connect leaves the dialog open. A successful connect
 * posts a ConnectWifiEvent and closes the dialog.
 */
package com.box.wifihomelib.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.box.wifihomelib.R;

import app.lib.core.event.ConnectWifiEvent;
import app.util.EventBusUtils;
import app.util.ToastUtils;
import app.wifi.core.util.net.WifiEntity;
import app.wifi.core.viewmodel.WifiViewModel;

/**
 * Asks the password of a locked network and connects with it. When the system takes the request
 * a ConnectWifiEvent goes out (the detail page then waits for the result) and the dialog closes.
 */
public class WifiConnectDialog extends DialogFragment {

    public static final String TAG = "WifiConnectDialog";

    private static final String KEY_WIFI = "wifi";

    public static void show(FragmentManager fragmentManager, WifiEntity wifi) {
        WifiConnectDialog dialog = new WifiConnectDialog();
        Bundle args = new Bundle();
        // Being serialized into the arguments lets the entity survive a re-creation of the dialog.
        args.putSerializable(KEY_WIFI, wifi);
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        WifiEntity wifi = (WifiEntity) requireArguments().getSerializable(KEY_WIFI);
        // The view is inflated with a null root because the AlertDialog supplies its own parent.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_wifi_connect, null);
        return new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.wifi_connect_title, wifi.name()))
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.wifi_connect_now, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set here so that a short password keeps the dialog open.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // The button exists only once super.onStart has shown the dialog. A listener set on
            // the button directly replaces the AlertDialog handler that would close it.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onConnectClick(dialog));
        }
    }

    private void onConnectClick(AlertDialog dialog) {
        WifiEntity wifi = (WifiEntity) requireArguments().getSerializable(KEY_WIFI);
        EditText input = dialog.findViewById(R.id.et_wifi_password);
        String password = input.getText().toString();
        // Every security type except "WEP" needs at least 8 characters. For example, "abc" on a
        // "WPA" network shows the error, while a "WEP" network accepts any length, even empty.
        if (!"WEP".equals(wifi.security()) && password.length() < 8) {
            input.setError(getString(R.string.wifi_password_short));
            return;
        }
        // The model comes from the activity's provider, so this dialog shares one WifiViewModel
        // instance with other users in the same activity.
        WifiViewModel viewModel = new ViewModelProvider(requireActivity()).get(WifiViewModel.class);
        if (viewModel.connect(wifi, password)) {
            EventBusUtils.post(new ConnectWifiEvent());
            dismiss();
        } else {
            // On failure the dialog stays open, so the user can correct the password and try
            // again.
            ToastUtils.showToast(getString(R.string.wifi_connect_failed));
        }
    }
}
