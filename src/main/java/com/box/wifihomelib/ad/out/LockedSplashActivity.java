package com.box.wifihomelib.ad.out;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.box.wifihomelib.R;

import app.ads.AdManager;
import app.core.main.ads.callback.SplashAdCallback;
import app.common.core.lock.LockScreenHelper;
import app.receiver.ReceiverManager;
import app.base.core.util.statusbar.ImmersionHelper;

public class LockedSplashActivity extends FragmentActivity {
    public FrameLayout splashContainer;
    /**
     * 广告是否已展示
     */
    public boolean adLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) { // Android 8.0
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制竖屏
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locked_splash);
        LockScreenHelper.setup(this);
        ImmersionHelper.with(this).darkStatusBar(true, 0.2f).apply();

        splashContainer = findViewById(R.id.splash_container);
        loadSplashAd();

        if (splashContainer != null) {
            // 5秒后广告仍未展示则关闭
            splashContainer.postDelayed(() -> {
                if (!adLoaded) {
                    finish();
                }
            }, 5000);
        }
    }

    @Override
    public void finish() {
        super.finish();
        ReceiverManager.homePressed = false;
    }

    private void loadSplashAd() {
        AdManager.getInstance().loadSplashAd2(this, splashContainer, "locked_full_video", new SplashAdCallback() {

            @Override
            public void onAdShow(String appId, String posId) {
                adLoaded = true;
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {
                finish();
            }

            @Override
            public void onAdError(String message) {
                finish();
            }

            @Override
            public void onAdSkip() {
                finish();
            }

        });
    }
}
