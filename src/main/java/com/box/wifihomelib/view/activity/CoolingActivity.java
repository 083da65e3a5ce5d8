/*
 * Runs cool-down as two timed steps on the base handler. onCreate shows the battery temperature
 * and a running status. After STEP_DELAY_MS, coolDown stops the background apps found by
 * AnimationActivity's scan and shows their count. After a second STEP_DELAY_MS, openResult moves
 * on with the temperature in the title.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import com.box.wifihomelib.R;

import java.util.List;
import java.util.Locale;

/**
 * Cool down: reads the battery temperature, stops the background apps that keep the CPU busy,
 * then opens the clean-result page.
 */
public class CoolingActivity extends FeatureActivity {

    public static final long STEP_DELAY_MS = 1500;

    private TextView tvTemperature;
    private TextView tvStatus;
    private String temperature;

    public static void start(Activity activity, boolean fromNotification) {
        start(activity, CoolingActivity.class, fromNotification);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling);
        tvTemperature = findViewById(R.id.tv_cooling_temperature);
        tvStatus = findViewById(R.id.tv_cooling_status);
        int tenths = readBatteryTemperature();
        // The sticky value is in tenths of a degree, so 352 becomes 35.2°C, and -1 means no
        // reading. Locale.US keeps the decimal separator a dot.
        temperature = tenths < 0 ? getString(R.string.features_cool_unknown)
                : String.format(Locale.US, "%.1f°C", tenths / 10f);
        tvTemperature.setText(temperature);
        tvStatus.setText(R.string.features_cool_running);
        handler.postDelayed(this::coolDown, STEP_DELAY_MS);
    }

    /** Tenths of a degree Celsius from the sticky battery broadcast, or -1 when there is none. */
    private int readBatteryTemperature() {
        // A null receiver registers nothing; the call only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, if there is one.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
    }

    private void coolDown() {
        List<String> apps = AnimationActivity.findBackgroundApps(this);
        AnimationActivity.stopApps(this, apps);
        // The count is of the packages found by the scan, not of those that actually stopped.
        tvStatus.setText(getString(R.string.features_cool_done, apps.size()));
        handler.postDelayed(() -> openResult(getString(R.string.features_cool_result, temperature)), STEP_DELAY_MS);
    }
}
