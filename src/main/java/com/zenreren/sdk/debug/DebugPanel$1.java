package com.zenreren.sdk.debug;

import android.app.Activity;
import android.view.View;

/** Debug viewer "LK_ADACT_SCK": shows the activity stack. */
public final class DebugPanel$1 implements View.OnClickListener {

    private final Activity activity;

    public DebugPanel$1(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugPanel.show(activity, "LK_ADACT_SCK", com.zenreren.sdk.activity.ActivityStack.getInstance().getStackInfo().toString());
    }
}
