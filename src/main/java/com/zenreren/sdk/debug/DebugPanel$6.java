package com.zenreren.sdk.debug;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.platform.render.AdState;

/** Debug viewer "LK_ADREQ": shows the request. */
public final class DebugPanel$6 implements View.OnClickListener {

    private final AdState state;
    private final Activity activity;

    public DebugPanel$6(AdState state, Activity activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugPanel.show(activity, "LK_ADREQ", DebugPanel.dumpInfo(DebugPanel.contextOf(state)));
    }
}
