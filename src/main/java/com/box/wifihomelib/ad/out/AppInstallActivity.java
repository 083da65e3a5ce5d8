package com.box.wifihomelib.ad.out;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.ad.out.base.OutBaseRenderingActivity;

import app.common.core.nav.OutAnimationLauncher;

public class AppInstallActivity extends OutBaseRenderingActivity {

    public boolean isInstall;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_app_install;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        String name = "";
        isInstall = false;
        if (null != intent) {
            name = intent.getStringExtra("name");
            isInstall = intent.getBooleanExtra("isInstall", false);
        }

        LinearLayout topLayout = findViewById(R.id.layout_out_install_bg);
        TextView tvTitle = findViewById(R.id.tv_out_app_install_name);
        TextView tvTip = findViewById(R.id.tv_out_app_install_description);
        TextView logoTv = findViewById(R.id.btn_out_speed);
        if (isInstall) {
            if (!TextUtils.isEmpty(name)) {
                tvTitle.setText(String.format("%s已安装", name));
            }
            logoTv.setText("一键查杀");
            tvTip.setText("点击扫描查杀病毒恶意程序");
            topLayout.setBackgroundResource(R.drawable.icon_app_install);
        } else {
            logoTv.setText("一键清理");
            tvTitle.setText("应用已卸载");
            tvTip.setText("一些垃圾文件仍保留，建议现在清理");
            topLayout.setBackgroundResource(R.drawable.icon_app_uninstall);
        }
        logoTv.setOnClickListener(v ->
                OutAnimationLauncher.start(AppInstallActivity.this,
                        isInstall ? AppOutAnimationActivity.OutType.APP_INSTALL : AppOutAnimationActivity.OutType.APP_UNINSTALL, true));
    }

    @Override
    public String getAdScene() {
        return isInstall ? "app_add" : "app_remove";
    }
}
