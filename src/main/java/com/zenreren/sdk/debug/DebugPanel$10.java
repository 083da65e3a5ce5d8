package com.zenreren.sdk.debug;

import android.app.Activity;
import android.view.View;

/** Debug viewer "LK_ADVWMGR": shows the activity's window. */
public final class DebugPanel$10 implements View.OnClickListener {

    private final Activity activity;

    public DebugPanel$10(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugPanel.show(activity, "LK_ADVWMGR", DebugPanel.viewInfo(activity.getWindow().getDecorView()));
    }
}
