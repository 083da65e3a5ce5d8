package com.box.wifihomelib.ad.out.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.box.wifihomelib.R;

import app.ads.AdManager;
import app.base.core.util.statusbar.ImmersionHelper;

/**
 * Base of the in-app result pages: sets getLayoutId(), styles the status bar, then runs
 * initPresenter, initView and doAfterCreate in that order; doAfterCreate renders the feed ad of
 * getAdPosition() into the layout's layout_ad.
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
        FrameLayout container = findViewById(R.id.layout_ad);
        if (container != null && getAdPosition() != null) {
            AdManager.getInstance().loadFeedExpressAd2(this, getAdPosition(), container, null);
        }
    }
}
