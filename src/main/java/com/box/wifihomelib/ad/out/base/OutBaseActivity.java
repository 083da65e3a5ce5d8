package com.box.wifihomelib.ad.out.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.box.wifihomelib.base.old.BaseActivity;

/**
 * Base of the screens shown outside the app. The starter names the ad position in the extra
 * {@link #EXTRA_AD_POSITION}.
 */
public abstract class OutBaseActivity extends BaseActivity {
    public static final String EXTRA_AD_POSITION = "ad_position";

    public String adPosition;
    /** True once this screen's ad was shown. */
    public boolean adShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        adPosition = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_AD_POSITION);
        super.onCreate(savedInstanceState);
    }

    public void markAdShown() {
        adShown = true;
    }
}
