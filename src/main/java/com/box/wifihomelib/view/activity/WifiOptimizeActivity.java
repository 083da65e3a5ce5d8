/*
 * Runs a short Wi-Fi check sequence one step at a time and then hands a summary to the
 * clean-result page. The two start overloads differ only in extras: the SSID overload fills the
 * network line from its SSID and guide flag, and the strength overload fills it from a strength
 * number. startOptimize, from the button or the auto-start extra, moves step from -1 to 0 and
 * posts nextStep. Each runStep call appends one line, increments step and reposts itself, until
 * the step after the last check calls openResult.
 */
package com.box.wifihomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.box.wifihomelib.R;

/**
 * Wi-Fi optimize: shows the network (its SSID, or the signal strength it was started with) and
 * runs its optimize steps on what the Wi-Fi service reports, then opens the clean-result page.
 */
public class WifiOptimizeActivity extends FeatureActivity {

    public static final String EXTRA_SSID = "ssid";
    public static final String EXTRA_STRENGTH = "strength";
    public static final String EXTRA_FROM_GUIDE = "from_guide";
    public static final String EXTRA_AUTO_START = "auto_start";
    public static final long STEP_DELAY_MS = 600;

    /**
     * Built once, so every post hands the handler the same Runnable object.
     */
    private final Runnable nextStep = this::runStep;
    private WifiManager wifiManager;
    private TextView tvSteps;
    private View btnOptimize;
    /**
     * The value -1 means no run has started yet; 0 to 3 pick the next check, and 4 or more opens
     * the result.
     */
    private int step = -1;

    /** From the once-per-install guide: the network is named by its SSID. */
    public static void start(Context context, String ssid, boolean fromGuide, boolean autoStart) {
        Intent intent = new Intent(context, WifiOptimizeActivity.class);
        intent.putExtra(EXTRA_SSID, ssid);
        intent.putExtra(EXTRA_FROM_GUIDE, fromGuide);
        intent.putExtra(EXTRA_AUTO_START, autoStart);
        context.startActivity(intent);
    }

    /** From the notification: the network is shown by its signal strength. */
    public static void start(Context context, int strength, boolean autoStart) {
        Intent intent = new Intent(context, WifiOptimizeActivity.class);
        intent.putExtra(EXTRA_STRENGTH, strength);
        intent.putExtra(EXTRA_AUTO_START, autoStart);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_optimize);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        TextView tvNetwork = findViewById(R.id.tv_optimize_network);
        tvSteps = findViewById(R.id.tv_optimize_steps);
        btnOptimize = findViewById(R.id.btn_optimize);
        Intent intent = getIntent();
        String ssid = intent.getStringExtra(EXTRA_SSID);
        if (ssid != null) {
            tvNetwork.setText(getString(intent.getBooleanExtra(EXTRA_FROM_GUIDE, false)
                    ? R.string.features_optimize_guide_network : R.string.features_optimize_network, ssid));
        } else {
            // Only the strength overload omits the SSID, so this branch shows its value; with no
            // strength extra it shows 0.
            tvNetwork.setText(getString(R.string.features_optimize_strength, intent.getIntExtra(EXTRA_STRENGTH, 0)));
        }
        btnOptimize.setOnClickListener(v -> startOptimize());
        if (intent.getBooleanExtra(EXTRA_AUTO_START, false)) {
            startOptimize();
        }
    }

    private void startOptimize() {
        // Keeps a second click or an auto-start from starting a parallel chain once a run is under
        // way.
        if (step >= 0) {
            return;
        }
        btnOptimize.setEnabled(false);
        step = 0;
        // The first line appears after one delay, so with 600 ms per step the result opens about
        // 3000 ms after starting: four check lines and then the final call.
        handler.postDelayed(nextStep, STEP_DELAY_MS);
    }

    /** One check per step, each on one line; then a fresh scan; then the result page. */
    private void runStep() {
        // This is read again on every step, so each line reflects the connection at that moment.
        WifiInfo info = wifiManager.getConnectionInfo();
        String line;
        switch (step) {
            case 0:
                line = getString(wifiManager.isWifiEnabled() ? R.string.features_optimize_wifi_on : R.string.features_optimize_wifi_off);
                break;
            case 1:
                // calculateSignalLevel maps the RSSI to a level from 0 to 4, and 4 is passed as
                // the maximum. For example, a strong RSSI gives "4 of 4", and a missing connection
                // info gives 0.
                line = getString(R.string.features_optimize_signal,
                        info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 5), 4);
                break;
            case 2:
                // getLinkSpeed reports -1 when the speed is unknown, so a null info is treated the
                // same way and shows the unknown text.
                int mbps = info == null ? -1 : info.getLinkSpeed();
                line = mbps < 0 ? getString(R.string.features_optimize_link_unknown) : getString(R.string.features_optimize_link, mbps);
                break;
            case 3:
                // startScan returns false when the system refuses the request, and that case is
                // written as the failed line.
                line = getString(wifiManager.startScan() ? R.string.features_optimize_scan : R.string.features_optimize_scan_failed);
                break;
            default:
                openResult(getString(R.string.features_optimize_result));
                return;
        }
        tvSteps.append(line + "\n");
        step++;
        handler.postDelayed(nextStep, STEP_DELAY_MS);
    }
}
