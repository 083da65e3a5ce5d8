package app.stats;

import android.util.Log;

/** A tagged stats record, written to the log on upload (no analytics backend in this build). */
public class StatsCollector {

    public static final String TAG = "Stats";

    private final String tag;

    private StatsCollector(String tag) {
        this.tag = tag;
    }

    public static StatsCollector withTag(String tag) {
        return new StatsCollector(tag);
    }

    public void upload() {
        Log.i(TAG, tag);
    }
}
