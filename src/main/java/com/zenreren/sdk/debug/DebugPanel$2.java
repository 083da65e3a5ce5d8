package com.zenreren.sdk.debug;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.platform.render.AdState;

/** Debug viewer "LK_AD_LST_VW": shows the list ad's view. */
public final class DebugPanel$2 implements View.OnClickListener {

    private final AdState state;
    private final Activity activity;

    public DebugPanel$2(AdState state, Activity activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugPanel.show(activity, "LK_AD_LST_VW", DebugPanel.viewInfo(state == null ? null : state.getView()));
    }
}
