package com.box.wifihomelib.ad.out;

import android.view.View;

import com.box.wifihomelib.R;
import com.box.wifihomelib.ad.out.base.OutBaseRenderingActivity;

public class CallEndedActivity extends OutBaseRenderingActivity implements View.OnClickListener {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_call_ended;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.iv_out_close).setOnClickListener(this);
    }

    @Override
    public String getAdScene() {
        return "call_state_idle";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_out_close) {
            finish();
        }
    }
}
