package com.zenreren.sdk.debug;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.platform.render.AdState;

/** Debug viewer "LK_ADSTE": shows the ad's render state. */
public final class DebugPanel$3 implements View.OnClickListener {

    private final AdState state;
    private final Activity activity;

    public DebugPanel$3(AdState state, Activity activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugPanel.show(activity, "LK_ADSTE", state == null ? "" : state.describeState());
    }
}
