package com.zenreren.sdk.debug;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.platform.render.AdState;

/** Debug viewer "LK_ADREQ_IK_SCK": shows the stack trace recorded when the load was requested. */
public final class DebugPanel$8 implements View.OnClickListener {

    private final AdState state;
    private final Activity activity;

    public DebugPanel$8(AdState state, Activity activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugPanel.show(activity, "LK_ADREQ_IK_SCK", DebugPanel.tag(state, ""));
    }
}
