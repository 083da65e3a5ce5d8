package com.box.wifihomelib.ad.out;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.box.wifihomelib.R;
import com.box.wifihomelib.ad.out.base.OutBaseActivity;
import com.box.wifihomelib.config.control.ControlManager;
import com.box.wifihomelib.view.widget.SpeedLineBgView;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.ads.AdManager;

import java.util.ArrayList;
import java.util.List;

public class AppOutAnimationActivity extends OutBaseActivity implements Animation.AnimationListener {
    public static final String TAG = "AppOutAnimationActivity";
    public Handler mHandler;

    //扫描图层
    public RelativeLayout mScanLayout;
    public ImageView mScanSector;
    public View mPoint1;
    public View mPoint2;
    public View mPoint3;

    //清理图层
    public RelativeLayout mCleanLayout;
    public ImageView mCleanIv;
    public TextView mRamTv;

    //wifi
    public RelativeLayout mWifiLayout;
    public ImageView mLightLeftIv;
    public ImageView mLightRightIv;
    public ImageView mWifionIv;
    public ImageView mWifioffIv;

    //加速
    public RelativeLayout mRocketLayout;
    public ImageView mRocketFrameIv;
    public ImageView mRocketIv;
    public SpeedLineBgView mSpeedLineView;

    public Animation mAnimation;
    public AnimationDrawable mFrameAnimation;

    public String mAnimationType;
    public OutType mOutType;

    public int mCleanCount;

    public List<ImageView> mImageViews = new ArrayList<>();
    public List<View> mViews = new ArrayList<>();

    public enum OutType {

        //链接wifi
        WIFI_CONNECTED,

        //断开wifi
        WIFI_DISCONNECTED,

        //安装app
        APP_INSTALL,

        //卸载app
        APP_UNINSTALL,

        //电量低
        BATTERY_LOW,

        //加速清理
        SPEED_UP

    }

    private void initCleanView() {
        //清理内存
        mCleanCount = (int) (Math.random() * 200) + 50;
        mRamTv.setText(String.format("%d", mCleanCount));

        mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_clean_translate);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setAnimationListener(this);
        mCleanIv.setAnimation(mAnimation);

        //设置收集的view
        mImageViews.add(mCleanIv);
    }


    @SuppressLint("WrongViewCast")
    private void initScanView() {
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_scan_rotate);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setAnimationListener(this);
        mScanSector.setAnimation(mAnimation);

        //设置收集的view
        mImageViews.add(mScanSector);
    }

    private void initWifiView() {
        mWifiLayout = findViewById(R.id.layout_out_wifi);
        mLightLeftIv = findViewById(R.id.iv_light_left);
        mLightRightIv = findViewById(R.id.iv_light_right);
        mWifionIv = findViewById(R.id.iv_wifi_on);
        mWifioffIv = findViewById(R.id.iv_wifi_off);

        mWifiLayout.setVisibility(View.VISIBLE);
        if (mOutType == OutType.WIFI_CONNECTED) {
            mWifionIv.setVisibility(View.VISIBLE);
            mFrameAnimation = (AnimationDrawable) mWifionIv.getBackground();
        } else if (mOutType == OutType.WIFI_DISCONNECTED) {
            mWifioffIv.setVisibility(View.VISIBLE);
            mFrameAnimation = (AnimationDrawable) mWifioffIv.getBackground();
        }

        mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_wifi_alpha);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setAnimationListener(this);
        mLightLeftIv.setAnimation(mAnimation);
        mLightRightIv.setAnimation(mAnimation);

        mImageViews.add(mLightLeftIv);
        mImageViews.add(mLightRightIv);
        mImageViews.add(mWifionIv);
        mImageViews.add(mWifioffIv);

        if (null != mFrameAnimation) {
            mFrameAnimation.start();
        }

        mHandler.sendEmptyMessageDelayed(0, 2000);
    }

    private void startRocketAnimation() {
        JkLogUtils.e(TAG, "startRocketAnimation: ");
        mRocketFrameIv.setVisibility(View.GONE);
        mRocketIv.setVisibility(View.VISIBLE);
        mAnimation = AnimationUtils.loadAnimation(AppOutAnimationActivity.this, R.anim.anim_rocket_translate);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setAnimationListener(this);
        mRocketIv.setAnimation(mAnimation);

        mHandler.sendEmptyMessageDelayed(0, 800);
    }

    private void initSpeedUpView() {
        mRocketLayout = findViewById(R.id.layout_out_rocket);
        mSpeedLineView = findViewById(R.id.view_speedLineView);
        mRocketIv = findViewById(R.id.iv_out_rocket);
        mRocketFrameIv = findViewById(R.id.iv_out_rocket_frame);

        mSpeedLineView.setActivity(this);
        mRocketLayout.setVisibility(View.VISIBLE);
        mFrameAnimation = (AnimationDrawable) mRocketFrameIv.getBackground();
        if (null != mFrameAnimation) {
            mFrameAnimation.start();
        }
        mImageViews.add(mRocketIv);
        mImageViews.add(mRocketFrameIv);
        mSpeedLineView.startLineAnimation();

        //延迟发送动画
        mHandler.sendEmptyMessageDelayed(2, 1500);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_app_out_animation;
    }

    @Override
    public void initPresenter() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        mAnimationType = intent.getStringExtra("type");

        mHandler = new Handler() {

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 0:
                        //关闭动画 并且跳转广告界面
                        if (null != mRocketIv) {
                            mRocketIv.setVisibility(View.GONE);
                        }
                        showAdAndFinish();
                        removeMessages(0);
                        break;
                    case 1:
                        updateCountdown();
                        sendEmptyMessageDelayed(1, 100);
                        break;
                    case 2:
                        startRocketAnimation();
                        removeMessages(2);
                        break;

                }

            }
        };
    }

    @Override
    public void initView() {
        if (TextUtils.isEmpty(mAnimationType)) {
            return;
        }
        if (mAnimationType.equals("install")) {
            //安装
            mOutType = OutType.APP_INSTALL;
            mScanLayout = findViewById(R.id.layout_out_scan);
            mScanSector = findViewById(R.id.iv_out_scan_sector);
            mPoint1 = findViewById(R.id.view_out_point);
            mPoint2 = findViewById(R.id.view_out_point2);
            mPoint3 = findViewById(R.id.view_out_point3);

            mViews.add(mPoint1);
            mViews.add(mPoint2);
            mViews.add(mPoint3);
            mScanLayout.setVisibility(View.VISIBLE);
            initScanView();
        } else if (mAnimationType.equals("uninstall")) {
            //卸载
            mOutType = OutType.APP_UNINSTALL;
            mCleanLayout = findViewById(R.id.layout_out_clean);
            mCleanIv = findViewById(R.id.iv_clean_mop);
            mRamTv = findViewById(R.id.tv_clean_ram);
            mCleanLayout.setVisibility(View.VISIBLE);
            initCleanView();
        } else if (mAnimationType.equals("wifi_on")) {
            //链接wifi
            mOutType = OutType.WIFI_CONNECTED;
            initWifiView();
        } else if (mAnimationType.equals("wifi_off")) {
            //断开wifi
            mOutType = OutType.WIFI_DISCONNECTED;
            initWifiView();
        } else if (mAnimationType.equals("speed_up")) {
            //加速
            mOutType = OutType.SPEED_UP;
            initSpeedUpView();
        }
    }


    @Override
    public void onBackPressed() {
        //用户无法退出清理手机广告
    }


    @Override
    public void onAnimationStart(Animation animation) {
        JkLogUtils.e(TAG, "onAnimationStart: aOutType = " + mOutType);
        if (mOutType == OutType.APP_INSTALL) {
            //安装
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else if (mOutType == OutType.APP_UNINSTALL) {
            //清理内存 发送清理内存动画
            mHandler.sendEmptyMessageDelayed(1, 500);
        }

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        JkLogUtils.e(TAG, "onAnimationEnd: aOutType = " + mOutType);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (null != mAnimation) {
            mAnimation.cancel();
        }

        if (null != mFrameAnimation) {
            mFrameAnimation.stop();
        }

        for (ImageView imageView : mImageViews) {
            if (null == imageView) {
                continue;
            }
            imageView.clearAnimation();
        }
    }

    private void showAdAndFinish() {
        if (!ControlManager.getInstance().canShow("out_animation_complete")) {
            finish();
            return;
        }
        AdManager.getInstance().loadFeedNativeAd(this, "out_animation_complete", new IXzFeedNativeAdListener() {
            @Override
            public void onAdLoaded(Object ads) {
                Intent intent = new Intent(AppOutAnimationActivity.this, AppOutFinshActivity.class);
                intent.putExtra("type", mAnimationType);
                startActivity(intent);
                overridePendingTransition(R.anim.a6, R.anim.a_);
            }

            @Override
            public void onAdError(String errorMsg) {

            }
        });

        finish();
    }

    private void updateCountdown() {
        if (mCleanCount == 0) {
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(0, 500);
        } else {
            mCleanCount -= (int) (Math.random() * 20 + 5);
            if (mCleanCount <= 0) {
                mCleanCount = 0;
            }
        }

        mRamTv.setText(String.format("%d", mCleanCount));
    }
}
