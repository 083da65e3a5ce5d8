package app.ui.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes on one click and drops the clicks that follow it within 500 ms.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500;
    private long lastClick = -INTERVAL;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL) {
            return;
        }
        lastClick = now;
        onSingleClick(v);
    }
}
