/*
 * Runnable that forwards run to onDelayedRun of the MainCleanerFragment given at construction, so
 * that call can be posted or scheduled.
 */
package app.news.fragment;

import com.box.wifihomelib.view.fragment.MainCleanerFragment;

public final class CleanerDelayRunnable implements Runnable {
    public final MainCleanerFragment fragment;

    public CleanerDelayRunnable(MainCleanerFragment mainCleanerFragment) {
        this.fragment = mainCleanerFragment;
    }

    @Override
    public final void run() {
        this.fragment.onDelayedRun();
    }
}
