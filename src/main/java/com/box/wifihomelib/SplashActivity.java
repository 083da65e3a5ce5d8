/*
 * Runs the launch screen and decides when to open MainActivity. On a first launch it runs app
 * setup and waits for a message on the FIRST_REQUEST_CONFIG bus key; on later launches it calls
 * initData at once. initData shows a progress bar that progressHandler fills step by step, and it
 * requests a splash ad when the cached base config has a platform list. Ad callbacks, a full
 * progress bar, a failed config and a delayed message after resume all end in tryJumpToMain.
 * tryJumpToMain opens MainActivity only when canJump is set and the screen is not paused.
 */
package com.box.wifihomelib;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.box.wifihomelib.config.BaseConfigManager;
import com.box.wifihomelib.entity.BaseConfigEntity;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.ads.AdManager;
import app.wifi.home.ads.cpu.CpuAdCache;
import app.core.main.ads.callback.SplashAdCallback;
import app.core.main.ads.config.env.AdConfig;
import app.wifi.home.global.AppContext;
import app.base.core.startup.AppInitializer;
import app.stats.UserActionReporter;
import app.register.RegisterManager;
import app.base.core.util.AppListManager;
import app.util.DebugLog;
import app.util.SpHelper2;
import app.util.TrackingUtils;
import app.wifi.home.util.bus.MessageBus;
import app.base.core.util.statusbar.ImmersionHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 启动第一屏
 */
public class SplashActivity extends AppCompatActivity{

    /**
     * Bus key for the first-launch config result; observeFirstConfig registers on it and onDestroy
     * unregisters with it.
     */
    public static final String FIRST_REQUEST_CONFIG = "first_request_config";
    public static final String TAG = "LJQ";

    /**
     * 用于展示开屏广告的FrameLayout
     */
    public FrameLayout splashContainer;

    // 当前应用是否正处于展示状态
    public static boolean isResumed = false;

    // 是否可以跳转首页
    public boolean canJump = false;
    // 进入其他界面后为true
    public boolean wasPaused = false;
    /**
     * Set by onAdShow and cleared by onAdError; when still false at 100% progress,
     * updateProgressBar forces the jump as a fallback.
     */
    public boolean adExposed = false;
    /**
     * Once an ad click is recorded, onAdClose leaves canJump alone, and onResume waits 100 ms
     * instead of 2000 ms before jumping.
     */
    public boolean adClicked = false;

    public FrameLayout adLayout;
    public boolean isGoSetting;
    /**
     * Kept so onDestroy can unregister this exact observable from the bus.
     */
    public Observable<Object> configRequest;
    public ProgressBar progressBar;
    public TextView progressText;
    public ProgressBar circleProgressBar;
    /**
     * Guards initData so the bus callback and onCreate can't both start the progress and ad load.
     */
    public boolean dataInitialized = false;

    /**
     * Ranges 0 to 100 in steps of 10.
     */
    public int progress = 0;

    /**
     * Message 0 is a progress tick and message 1 is the delayed jump that onResume schedules.
     */
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Each tick adds 10 and reschedules itself in 600 ms; from 0 the tenth tick,
                    // about 5.4 s after the first, reaches 100. updateProgressBar then cancels the
                    // tick just queued.
                    if (progress < 100) {
                        progress += 10;
                        sendEmptyMessageDelayed(0, 600);
                    } else {
                        progress = 100;
                        removeMessages(0);

                    }
                    updateProgressBar(progress);
                    break;
                case 1:
                    tryJumpToMain();
                    // Drops any other pending jump so repeated resumes don't stack jumps.
                    removeMessages(1);
                    break;
            }
        }
    };

    private void fetchSplashAd() {
        UserActionReporter.report("开屏页加载开屏广告");
        JkLogUtils.e(TAG, "fetchSplashAD ==============");
        // Requests the ad for the "splash" position into splashContainer; the callbacks below set
        // canJump and call tryJumpToMain.
        AdManager.getInstance().loadSplashAd2(this, splashContainer, "splash", new SplashAdCallback() {
            @Override
            public void onAdClose() {
                // After a click, canJump is false, so the following tryJumpToMain only re-arms it
                // and the real jump waits for onResume's delayed message.
                if (!adClicked) {
                    canJump = true;
                }
                UserActionReporter.report("开屏广告关闭");
                JkLogUtils.e(TAG, "onAdClose");
                tryJumpToMain();
            }

            @Override
            public void onAdShow(String appId, String posId) {
                UserActionReporter.report("开屏广告曝光");
                adExposed = true;
                // Stops the progress ticks once the ad is visible, so the 100% fallback jump can't
                // cut the ad short.
                if (progressHandler != null){
                    progressHandler.removeMessages(0);
                }

            }

            @Override
            public void onAdClick() {
                adClicked = true;
                canJump = false;
                UserActionReporter.report("开屏广告点击");
            }

            @Override
            public void onAdSkip() {
                UserActionReporter.report("开屏广告跳过");
                canJump = true;
                DebugLog.log(TAG, "onAdSkip");
                tryJumpToMain();
            }

            @Override
            public void onAdError(String msg) {
                UserActionReporter.report("开屏广告Error", msg, false);
                adExposed = false;
                canJump = true;
                tryJumpToMain();

            }

        });
        progress = 0;
    }

    @SuppressLint("CheckResult")
    private void observeFirstConfig() {
        configRequest = MessageBus.getInstance().register(FIRST_REQUEST_CONFIG);
        // Results are handled on the main thread. Any value clears is_first, so later launches
        // skip this path. Boolean true starts initData, Boolean false tries to jump, and any other
        // value only clears the flag.
        configRequest.observeOn(AndroidSchedulers.mainThread()).subscribe(v->{
            JkLogUtils.e(TAG,"首次请求回调"+v);
            SpHelper2.putBoolean("is_first", false);
            if (v instanceof Boolean){
                boolean success = (boolean) v;
                if (success) {
                    initData();
                }else {
                    tryJumpToMain();
                }
            }
        });


    }

    // 尝试展示主界面
    private void tryJumpToMain() {
        JkLogUtils.e(TAG,"canJump:"+canJump);
        // A blocked call is not lost: it sets canJump, so the next call, for example from the
        // resume message, goes through.
        if (!canJump||wasPaused){
            canJump = true;

        }else{
            // Stops progress ticks so the fallback in updateProgressBar can't fire again after
            // leaving.
            if (progressHandler != null)progressHandler.removeMessages(0);
            UserActionReporter.report("开屏页跳转首页");
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            finish();
        }

    }

    private void initData() {
        if (dataInitialized){
            return;
        }
        dataInitialized  = true;
        UserActionReporter.report("开屏页展示");
        BaseConfigEntity baseConfigEntity = BaseConfigManager.getInstance().getCacheBaseConfigEntity();
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        // Starts the tick chain in progressHandler; the ad request below runs alongside it.
        progressHandler.sendEmptyMessage(0);

        CpuAdCache.getInstance().preload(this, adLayout);

        // Without cached platforms no ad is requested, and canJump is forced so the jump happens
        // right away.
        if (baseConfigEntity != null && baseConfigEntity.getPlatformList() != null) {
            fetchSplashAd();
        }else {
            UserActionReporter.report("开屏页获取BaseInfo数据为空",true);
            canJump = true;
            tryJumpToMain();
        }

    }

    private void initView(){
        splashContainer = findViewById(R.id.splash_container);
        adLayout = findViewById(R.id.layout_ad);
        progressBar   = findViewById(R.id.pb_splah_progress);
        circleProgressBar = findViewById(R.id.pb_splah_circle_progress);
        progressText = findViewById(R.id.tv_splash_progress);
        ImmersionHelper.with(this)
                .darkStatusBar(true, 0.2f)
                .apply();
    }

    /**
     * Besides finishing, it registers the ad SDK manager on this lifecycle and clears every
     * pending handler message, including a queued jump.
     */
    @Override
    public void finish() {
        super.finish();
        UserActionReporter.report("开屏页关闭");
        AdConfig.splashHidden = true;
        getLifecycle().addObserver(XzAdSdkManager.get());
        if (progressHandler!=null){
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JkLogUtils.e(TAG,"event:开屏返回 onBackPressed");
        UserActionReporter.report("开屏页返回键触发");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {//8.0禁止旋转屏幕适配
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_activity_final_splash);
        // Missing key counts as a first launch; the flag is cleared only when the config bus
        // message arrives.
        boolean isFirst = SpHelper2.getBoolean("is_first", true);

        initView();
        // First launch: initData is deferred until observeFirstConfig receives a successful
        // result.
        if (isFirst) {
            AppInitializer.getInstance().init();
            observeFirstConfig();
            RegisterManager.ensureRegistered();
        }else {
            initData();
        }

        AppContext.attach(this);

        boolean wifiBoxRegister = SpHelper2.getBoolean("wifi_box_register", false);
        JkLogUtils.e(TAG,"wifiBoxRegister:"+wifiBoxRegister);
        if (wifiBoxRegister)
        TrackingUtils.loginSuccess();


        // App list refresh runs off the main thread; both calls are timed together and logged.
        new Thread(()->{
            long start  = System.currentTimeMillis();
            AppListManager.getInstance().refresh(true);
            AppListManager.getInstance().refresh();
            JkLogUtils.e(TAG,"应用列表耗时："+(System.currentTimeMillis() - start));
        }).start();


    }

    /**
     * Only progress ticks are removed here; finish already cleared all messages when the activity
     * closed itself.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UserActionReporter.report("开屏页销毁Destroy");

        isResumed = false;
        AdConfig.splashHidden = true;
        if(configRequest != null){
            MessageBus.getInstance().unregister(FIRST_REQUEST_CONFIG,configRequest);
        }

        if (progressHandler != null){
            progressHandler.removeMessages(0);
        }

    }

    /**
     * Whatever isGoSetting was, this leaves canJump false and wasPaused true, so any tryJumpToMain
     * while paused only re-arms canJump.
     */
    @Override
    public void onPause() {
        super.onPause();
        JkLogUtils.e(TAG,"isGoSetting ="+isGoSetting);
        if (isGoSetting){
            isGoSetting = false;
            canJump = true;
        }
        canJump = false;
        wasPaused = true;
        isResumed = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        JkLogUtils.e(TAG,"onResume ="+canJump);
        // Returning from another screen schedules message 1: after 100 ms if the ad was clicked,
        // otherwise after 2000 ms.
        if (wasPaused ){
            canJump = true;
            if (adClicked) {
                progressHandler.sendEmptyMessageDelayed(1, 100);
            }else {
                progressHandler.sendEmptyMessageDelayed(1, 2000);
            }
        }
        wasPaused = false;
        AdConfig.splashHidden = false;
        // canJump always ends true here, so a jump attempted while visible proceeds.
        canJump = true;


    }

    @Override
    public void onStop() {
        super.onStop();
        UserActionReporter.report("开屏页Stop");

    }

    /**
     * 更新进度条
     */
    private void updateProgressBar(int progress) {
        JkLogUtils.e(TAG, "开屏页进度：" + progress);

        if (progressBar != null) {

            progressBar.setProgress(progress);
            if (progress >= 100) {
                progressBar.postDelayed(()->{
                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                    if (!adExposed) {
                        // 确保界面不会被卡死
                        UserActionReporter.report("开屏页执行保底跳转");
                        canJump = true;;
                        tryJumpToMain();
                    }
                },100);
                progressHandler.removeMessages(0);
            }
        } else {
            tryJumpToMain();
        }

    }




}
