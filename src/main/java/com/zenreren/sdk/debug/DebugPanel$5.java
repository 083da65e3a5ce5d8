package com.zenreren.sdk.debug;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.platform.render.AdState;

/** Debug viewer "LK_ADRES": shows the slot config the server answered. */
public final class DebugPanel$5 implements View.OnClickListener {

    private final AdState state;
    private final Activity activity;

    public DebugPanel$5(AdState state, Activity activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugPanel.show(activity, "LK_ADRES", DebugPanel.contextOf(state) == null ? "" : String.valueOf(DebugPanel.contextOf(state).request2.ads));
    }
}
