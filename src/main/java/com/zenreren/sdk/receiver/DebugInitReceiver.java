/*
 * Registers one receiver for ACTION on the application context and, on each broadcast, copies its
 * "enabled" and "dialog" extras into the SdkConfig singleton. register is synchronized and returns
 * early once a receiver exists, so repeated calls add no second one.
 */
package com.zenreren.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.zenreren.sdk.config.SdkConfig;

/** Turns the SDK's debug switch on or off on the app-internal broadcast {@link #ACTION}. */
public final class DebugInitReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.zenreren.sdk.DEBUG";
    private static DebugInitReceiver registered;

    public static synchronized void register(Context context) {
        if (registered != null) {
            return;
        }
        registered = new DebugInitReceiver();
        // On API 33 and later the receiver is registered as not exported, so only this app's
        // broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getApplicationContext().registerReceiver(registered, new IntentFilter(ACTION),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(registered, new IntentFilter(ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SdkConfig config = SdkConfig.getInstance();
        // Missing extras default to enabled and no dialog, so a bare ACTION broadcast turns the
        // SDK on and hides the debug dialog.
        config.sdkEnabled = intent.getBooleanExtra("enabled", true);
        config.showDebugDialog = intent.getBooleanExtra("dialog", false);
    }
}
