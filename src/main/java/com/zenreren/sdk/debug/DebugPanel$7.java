package com.zenreren.sdk.debug;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.platform.render.AdState;

/** Debug viewer "LK_ADCLK_IK_SCK": shows when the ad was last clicked. */
public final class DebugPanel$7 implements View.OnClickListener {

    private final AdState state;
    private final Activity activity;

    public DebugPanel$7(AdState state, Activity activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugPanel.show(activity, "LK_ADCLK_IK_SCK", DebugPanel.contextOf(state) == null ? "" : "clkt=" + com.zenreren.sdk.click.AdUtils.getClickTime(DebugPanel.contextOf(state).request));
    }
}
