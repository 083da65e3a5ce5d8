package com.zenreren.sdk.ad.activity;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

/**
 * Activity wrapper that reports a given window and uses a given base context.
 */
public final class ProxyActivity extends Activity {
    public Window window;

    /**
     * Calls that go through the base context are served by the given activity, while getWindow
     * returns the given window.
     */
    public ProxyActivity(Activity activity, Window window) {
        this.window = window;
        attachBaseContext(activity);
    }

    /**
     * Returns the window passed to the constructor, which may be null.
     */
    @Override
    public final Window getWindow() {
        return this.window;
    }

    public ProxyActivity(Context context, Window window) {
        this.window = window;
        attachBaseContext(context);
    }
}
