/*
 * Measures download speed by timing one fetch of a fixed-size body from the backend server's
 * speedtest path, and shows the rate. The test starts in onCreate and again on each button click;
 * the running flag keeps one test at a time. The download runs on a new "speed-test" thread, and
 * its result, or -1 for an I/O failure, is posted to the main looper for showResult.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.box.wifihomelib.R;

import app.base.core.startup.BackendClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Speed test: downloads a body of known size from the server and shows the measured rate.
 */
public class WifiSpeedTestActivity extends AppCompatActivity {

    /**
     * The body size requested from the server: 2 × 1024 × 1024 = 2,097,152 bytes. download accepts
     * only a body of exactly this length.
     */
    public static final int TEST_SIZE = 2 * 1024 * 1024;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvStatus;
    private TextView tvRate;
    /**
     * Set on starting a test and cleared in showResult, so a test that finishes lets a new one
     * start.
     */
    private volatile boolean running;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WifiSpeedTestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_speed_test);
        tvStatus = findViewById(R.id.tv_speed_status);
        tvRate = findViewById(R.id.tv_speed_rate);
        findViewById(R.id.btn_speed_test).setOnClickListener(v -> startTest());
        startTest();
    }

    private void startTest() {
        if (running) {
            return;
        }
        running = true;
        tvStatus.setText(R.string.features_speed_test_running);
        tvRate.setText("");
        final String url = BackendClient.serverUrl(this) + "app/speedtest?size=" + TEST_SIZE;
        new Thread(() -> {
            double bytesPerSecond;
            try {
                bytesPerSecond = download(url);
            } catch (IOException e) {
                // Any I/O failure, including a body of the wrong length, becomes -1, which
                // showResult shows as the failed text.
                bytesPerSecond = -1;
            }
            final double rate = bytesPerSecond;
            handler.post(() -> showResult(rate));
        }, "speed-test").start();
    }

    /** Reads the whole body and returns bytes per second; fails when the body is not TEST_SIZE long. */
    private static double download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        // The clock starts before getInputStream, so the time includes connecting and waiting for
        // the response as well as reading the body.
        long start = System.nanoTime();
        long total = 0;
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[16 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                total += n;
            }
        } finally {
            conn.disconnect();
        }
        // At least 1 ns, so the division below can never be by zero.
        long nanos = Math.max(1, System.nanoTime() - start);
        if (total != TEST_SIZE) {
            throw new IOException("short body: " + total);
        }
        // For example, 2,097,152 bytes read in 2 s gives 2,097,152 × 1e9 / 2e9 = 1,048,576 bytes
        // per second.
        return total * 1e9 / nanos;
    }

    private void showResult(double bytesPerSecond) {
        // Cleared before the finishing check, so the flag is reset even when the page is closing.
        running = false;
        if (isFinishing()) {
            return;
        }
        if (bytesPerSecond < 0) {
            tvStatus.setText(R.string.features_speed_test_failed);
            return;
        }
        tvStatus.setText(R.string.features_speed_test_done);
        double mb = bytesPerSecond / (1024 * 1024);
        // A rate of 1 MiB/s or more shows in MB/s, for example 1,048,576 B/s gives "1.00 MB/s". A
        // lower rate shows in KB/s, for example 524,288 B/s gives "512.0 KB/s". Locale.US fixes
        // the dot as the decimal separator.
        tvRate.setText(mb >= 1 ? String.format(Locale.US, "%.2f MB/s", mb)
                : String.format(Locale.US, "%.1f KB/s", bytesPerSecond / 1024));
    }
}
