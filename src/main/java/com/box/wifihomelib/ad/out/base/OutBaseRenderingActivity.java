package com.box.wifihomelib.ad.out.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.box.wifihomelib.R;

import app.ads.AdManager;
import app.core.main.ads.callback.FeedExpressCallback;

/**
 * An out-of-app screen with its content on top and a feed ad of its scene below.
 */
public abstract class OutBaseRenderingActivity extends OutBaseActivity {

    public FrameLayout adContainer;

    public abstract int getContentLayoutId();

    /** The ad location code of this screen. */
    public abstract String getAdScene();

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_base_rendering;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ViewGroup content = findViewById(R.id.fl_out_content);
        getLayoutInflater().inflate(getContentLayoutId(), content, true);
        adContainer = findViewById(R.id.fl_out_ad);
    }

    /** The ad loads after initView, once subclasses have read the extras their scene depends on. */
    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        AdManager.getInstance().loadFeedExpressAd2(this, getAdScene(), adContainer, new FeedExpressCallback() {
            @Override
            public void onAdShow() {
                markAdShown();
            }

            @Override
            public void onAdError(String message) {
                adContainer.setVisibility(View.GONE);
            }
        });
    }
}
