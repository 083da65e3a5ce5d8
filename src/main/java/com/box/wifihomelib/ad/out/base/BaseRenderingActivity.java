package com.box.wifihomelib.ad.out.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.base.core.util.statusbar.ImmersionHelper;

/**
 * Base of the in-app result pages: sets getLayoutId(), styles the status bar, then runs
 * initPresenter, initView and doAfterCreate in that order.
 */
public abstract class BaseRenderingActivity extends AppCompatActivity {

    public ImmersionHelper mImmersionBar;

    public abstract int getLayoutId();

    /** The placement of the page's feed ad. */
    public abstract String getAdPosition();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initImmersionBar();
        initPresenter();
        initView();
        doAfterCreate();
    }

    public void initImmersionBar() {
        mImmersionBar = ImmersionHelper.with(this);
    }

    public void initPresenter() {
    }

    public void initView() {
    }

    public void doAfterCreate() {
    }
}
