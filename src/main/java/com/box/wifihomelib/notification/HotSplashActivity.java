/*
 * Chooses between a hot-start splash ad and going straight to MainActivity. When ControlManager
 * does not allow HOT_SPLASH, it leaves at once. Otherwise it loads the ad and leaves when the ad
 * closes, is skipped or fails, when the user returns from a clicked ad, or when no ad has shown
 * within AD_TIMEOUT. jumpToMain guards these several exits so MainActivity starts only once.
 */
package com.box.wifihomelib.notification;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.config.control.ControlManager;

import app.ads.AdManager;
import app.core.main.ads.callback.SplashAdCallback;

/**
 * Opened by a tap on the resident notification: shows the hot-start splash ad when allowed, then
 * brings MainActivity to the front with the notification's flag, which opens its feature.
 */
public class HotSplashActivity extends AppCompatActivity {
    public static final String EXTRA_FLAG = "notification_flag";
    /** Longest wait for the ad to appear. */
    public static final long AD_TIMEOUT = 5000;

    public FrameLayout splashContainer;
    public int flag;
    public boolean adShown;
    public boolean adClicked;
    public boolean jumped;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_splash);
        splashContainer = findViewById(R.id.splash_container);
        // Defaults to 0 when the notification passed no flag; the value is handed to MainActivity
        // unchanged.
        flag = getIntent().getIntExtra(EXTRA_FLAG, 0);
        if (!ControlManager.getInstance().canShow(ControlManager.HOT_SPLASH)) {
            jumpToMain();
            return;
        }
        AdManager.getInstance().loadSplashAd2(this, splashContainer, ControlManager.HOT_SPLASH, new SplashAdCallback() {
            @Override
            public void onAdShow(String appId, String posId) {
                adShown = true;
            }

            @Override
            public void onAdClick() {
                adClicked = true;
            }

            @Override
            public void onAdClose() {
                jumpToMain();
            }

            @Override
            public void onAdSkip() {
                jumpToMain();
            }

            @Override
            public void onAdError(String message) {
                jumpToMain();
            }
        });
        // The timer leaves only if the ad never showed. Once the ad is shown, only close, skip,
        // error or a return from a click ends the screen.
        splashContainer.postDelayed(() -> {
            if (!adShown) {
                jumpToMain();
            }
        }, AD_TIMEOUT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the ad's landing page.
        if (adClicked) {
            jumpToMain();
        }
    }

    public void jumpToMain() {
        // Several paths can fire, for example an error and then the timeout, so each later call
        // returns here.
        if (jumped) {
            return;
        }
        jumped = true;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(EXTRA_FLAG, flag);
        // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity and clears the screens
        // above it, so the flag arrives as a new intent rather than in a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
