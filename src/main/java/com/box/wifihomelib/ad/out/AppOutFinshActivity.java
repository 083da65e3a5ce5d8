package com.box.wifihomelib.ad.out;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.ad.out.base.OutBaseRenderingActivity;

import java.util.Random;

public class AppOutFinshActivity extends OutBaseRenderingActivity {

    public TextView mTtitleTv;
    public TextView mTipTv;
    public String mType;
    public ImageView close;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_app_out_finsh;
    }

    @Override
    public void initPresenter() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        mType = intent.getStringExtra("type");
    }

    @Override
    public void initView() {
        super.initView();
        close = findViewById(R.id.iv_finsh_close);
        mTtitleTv = findViewById(R.id.tv_out_bottom_title);
        mTipTv = findViewById(R.id.tv_out_bottom_tip);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setResultText();
        close.postDelayed(() -> close.setVisibility(View.VISIBLE), 2500);
    }

    private void setResultText() {
        // 随机数
        Random random = new Random();
        int amount;
        if (mType.equals("install")) {
            //扫描应用
            mTtitleTv.setText("查杀完成");
            mTipTv.setText("已排除可疑风险，定期进行加速、清理，病毒查杀保持手机安全流畅");
        } else if (mType.contains("wifi")) {
            //检查wifi
            amount = random.nextInt(20) + 1;
            mTtitleTv.setText("网络加速完成");
            mTipTv.setText("网速提升" + amount + "MB，定期进行加速、清理，病毒查杀保持手机安全流畅");
        } else if (mType.equals("uninstall")) {
            //清理
            amount = random.nextInt(20) + 1;
            mTtitleTv.setText("清理完成");
            mTipTv.setText("清理节省空间" + amount + "%，定期进行加速、清理，病毒查杀保持手机安全流畅");
        } else if (mType.equals("speed_up")) {
            mTtitleTv.setText("加速完成");
            mTipTv.setText("定期进行加速保持手机安全流畅");

        }
    }

    @Override
    public String getAdScene() {
        return "out_animation_complete";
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
    public void onBackPressed() {
        //不接受返回键
    }
}
