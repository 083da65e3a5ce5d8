package com.box.wifihomelib.ad.out;

import android.view.Window;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.old.BaseActivity;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.util.DeviceIdUtils;
import app.util.SpHelper2;

public class AppOutTestActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_app_out_test;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        JkLogUtils.e("DEV", "AppOutTestActivity == ");
    }

    /**
     * 记录可以开启activity
     */
    private void recordBackgroundStart() {

        if (DeviceIdUtils.isNotToday(SpHelper2.getLong("canBackgroundStartTime", 0L))) {
            SpHelper2.putInt("canBackgroundStartCount", 1);
            JkLogUtils.e("DEV", "第二天重置");
        } else {
            int count = SpHelper2.getInt("canBackgroundStartCount", 0);
            count++;
            JkLogUtils.e("DEV", "空白页计数：" + count);
            SpHelper2.putInt("canBackgroundStartCount", count);
        }


        SpHelper2.putLong("canBackgroundStartTime", System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
