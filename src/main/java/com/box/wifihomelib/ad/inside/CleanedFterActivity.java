/*
 * Shows the result screen after a cleaning run, using the hooks of BaseRenderingActivity for
 * layout, status bar, intent reading and view setup. The screen reads a "title" extra and passes
 * it to CleanedFterFollowUpActivity when the user leaves by the close icon or the back key. On
 * visits after the first, it shows a preloaded full-screen video when ControlManager allows the
 * "clearafter" slot.
 */
package com.box.wifihomelib.ad.inside;

import android.content.Intent;
import android.view.View;

import com.box.wifihomelib.R;
import com.box.wifihomelib.ad.out.base.BaseRenderingActivity;
import com.box.wifihomelib.config.control.ControlManager;

import app.ads.AdManager;
import app.stats.UserActionReporter;
import app.util.SpHelper2;

/**
 *  清理后的界面
 *
 */
public class CleanedFterActivity extends BaseRenderingActivity implements View.OnClickListener {

    /**
     * Assigned in initImmersionBar; setToolbarColor skips coloring while it is still null.
     */
    public View toolBarView;
    public String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cleaned_fter;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        toolBarView = findViewById(R.id.toolBar);
        mImmersionBar.titleBar(toolBarView)
                .darkStatusBar(false, 0.2f)
                .apply();
        setToolbarColor(getResources().getColor(R.color.cleaned_activity_bg));

    }

    private void setToolbarColor(int color){
        if (toolBarView != null)
            toolBarView.setBackgroundColor(color);
    }

    @Override
    public void initPresenter() {
        // title stays null when there is no intent or extra, and that null is passed on to the
        // follow-up screen.
        Intent extra = getIntent();
        if (extra != null) {
            title = extra.getStringExtra("title");
        }
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.iv_cleaned_close).setOnClickListener(this);
        // No ad on the very first clean-result screen. The flag is then cleared so every later
        // visit shows the full-screen video.
        if (SpHelper2.getBoolean("clearafter_fist", true)) {
            SpHelper2.putBoolean("clearafter_fist", false);
        }else {
            loadClearAfterAd();
        }
        UserActionReporter.report("cleaded_style1_show");
    }
    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
    }

    /**
     * 展示清理后的广告
     */
    private void loadClearAfterAd() {
        // When the control check says no, nothing is shown and the screen works without an ad.
        if (!ControlManager.getInstance().canShow("clearafter")) {
            return;
        }

        // Shows the full-screen video MainActivity preloads for "clearafter". The native slot from
        // getAdPosition is a separate key.
        AdManager.getInstance().showPreloadFullScreenVideo(this,"clearafter",null);
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, then the follow-up screen opens and finish is called
        // again.
        super.onBackPressed();
        openFollowUp();
    }

    /**
     * 跳转到后继界面
     */
    private void openFollowUp() {
        UserActionReporter.report("cleaded_style1_click_close");
        Intent intent = new Intent(this, CleanedFterFollowUpActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
        finish();
    }

    @Override
    public String getAdPosition() {
        return "clearafter_native";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_cleaned_close) {
            openFollowUp();
        }
    }
}
