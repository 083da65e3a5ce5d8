package com.box.wifihomelib.ad.out;

import android.view.Window;

import com.box.wifihomelib.R;
import com.box.wifihomelib.ad.out.base.OutBaseActivity;
import com.box.wifihomelib.config.control.ControlManager;

import app.ads.AdManager;
import app.core.main.ads.callback.RewardVideoCallback;

public class AppOutOfActivity extends OutBaseActivity implements RewardVideoCallback {

    @Override
    public int getLayoutId() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_app_out_of;
    }

    @Override
    public void initView() {
        if ("com.box.QUIT".equals(getIntent().getAction())) {
            adPosition = ControlManager.QUIT;
        }
        AdManager.getInstance().loadRewardVideo(this, adPosition, this);
    }

    @Override
    public void onAdShow() {
        super.markAdShown();
    }

    @Override
    public void onAdClose() {
        finish();
    }

    @Override
    public void onAdError(String message) {
        finish();
    }

}
