package com.zenreren.sdk.debug;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.platform.render.AdState;

/** Debug viewer "CM": shows the last debug events. */
public final class DebugPanel$9 implements View.OnClickListener {

    private final AdState state;
    private final Activity activity;

    public DebugPanel$9(AdState state, Activity activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugPanel.show(activity, "CM", String.valueOf(DebugHelper.getEvents()));
    }
}
