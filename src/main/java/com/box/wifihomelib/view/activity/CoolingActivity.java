package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.box.wifihomelib.R;
import com.box.wifihomelib.ad.inside.CleanedFterActivity;

import java.util.List;
import java.util.Locale;

/**
 * Cool down: reads the battery temperature, stops the background apps that keep the CPU busy,
 * then opens the clean-result page.
 */
public class CoolingActivity extends AppCompatActivity {

    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
    public static final long STEP_DELAY_MS = 1500;

    public boolean fromNotification;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable coolDown = this::coolDown;
    private final Runnable finishStep = this::openResult;
    private TextView tvTemperature;
    private TextView tvStatus;
    private String temperature;

    public static void start(Activity activity, boolean fromNotification) {
        Intent intent = new Intent(activity, CoolingActivity.class);
        intent.putExtra(EXTRA_FROM_NOTIFICATION, fromNotification);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling);
        fromNotification = getIntent().getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);
        tvTemperature = findViewById(R.id.tv_cooling_temperature);
        tvStatus = findViewById(R.id.tv_cooling_status);
        int tenths = readBatteryTemperature();
        temperature = tenths < 0 ? getString(R.string.features_cool_unknown)
                : String.format(Locale.US, "%.1f°C", tenths / 10f);
        tvTemperature.setText(temperature);
        tvStatus.setText(R.string.features_cool_running);
        handler.postDelayed(coolDown, STEP_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(coolDown);
        handler.removeCallbacks(finishStep);
        super.onDestroy();
    }

    /** Tenths of a degree Celsius from the sticky battery broadcast, or -1 when there is none. */
    private int readBatteryTemperature() {
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
    }

    private void coolDown() {
        List<String> apps = AnimationActivity.findBackgroundApps(this);
        AnimationActivity.stopApps(this, apps);
        tvStatus.setText(getString(R.string.features_cool_done, apps.size()));
        handler.postDelayed(finishStep, STEP_DELAY_MS);
    }

    private void openResult() {
        Intent intent = new Intent(this, CleanedFterActivity.class);
        intent.putExtra("title", getString(R.string.features_cool_result, temperature));
        startActivity(intent);
        finish();
    }
}
