/*
 * Cleans cache directories in three delayed stages. onViewCreated schedules the first stage. Each
 * onDelayedRun call does the stage named by step and posts stepRunnable again. The stages are:
 * measure the directories from findJunkDirs, delete their contents with clearDir, and then pass
 * the freed size to the host's openResult without reposting. junkDirs and freed carry the results
 * from one stage to the next.
 */
package com.box.wifihomelib.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.activity.FeatureActivity;

import app.news.fragment.CleanerDelayRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The deep clean: scans the cache directories the app can see, deletes their contents and reports
 * what was freed. Each step runs from a delayed {@link CleanerDelayRunnable}.
 */
public class MainCleanerFragment extends FeatureStepsFragment {

    /**
     * With 800 ms per stage, the scan runs at about 800 ms, the clean at 1600 ms and the result at
     * 2400 ms.
     */
    public static final long STEP_DELAY_MS = 800;

    private static final int STEP_SCAN = 0;
    private static final int STEP_CLEAN = 1;
    private static final int STEP_DONE = 2;

    /**
     * Kept in a field so every post schedules the same object.
     */
    private final CleanerDelayRunnable stepRunnable = new CleanerDelayRunnable(this);
    private int step = STEP_SCAN;
    private List<File> junkDirs = new ArrayList<>();
    private long freed;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvStatus.setText(R.string.features_clean_scanning);
        handler.postDelayed(stepRunnable, STEP_DELAY_MS);
    }

    public void onDelayedRun() {
        // Returns early if the fragment is no longer attached, so requireContext below cannot
        // throw.
        if (!isAdded()) {
            return;
        }
        Context ctx = requireContext();
        if (step == STEP_SCAN) {
            junkDirs = findJunkDirs(ctx);
            long found = 0;
            for (File dir : junkDirs) {
                // This total is only an estimate shown to the user; the clean stage counts again
                // what is actually deleted.
                found += sizeOf(dir);
            }
            tvStatus.setText(R.string.features_clean_cleaning);
            tvDetail.setText(getString(R.string.features_clean_found, Formatter.formatFileSize(ctx, found)));
            step = STEP_CLEAN;
        } else if (step == STEP_CLEAN) {
            // Reset before summing so the count covers only this clean.
            freed = 0;
            for (File dir : junkDirs) {
                freed += clearDir(dir);
            }
            tvStatus.setText(R.string.features_clean_done);
            tvDetail.setText(getString(R.string.features_clean_freed, Formatter.formatFileSize(ctx, freed)));
            step = STEP_DONE;
        } else {
            ((FeatureActivity) requireActivity()).openResult(getString(R.string.features_clean_freed, Formatter.formatFileSize(ctx, freed)));
            return;
        }
        handler.postDelayed(stepRunnable, STEP_DELAY_MS);
    }

    /** The app's own cache and every app's external cache directory under Android/data that is readable. */
    static List<File> findJunkDirs(Context ctx) {
        List<File> dirs = new ArrayList<>();
        dirs.add(ctx.getCacheDir());
        File[] packages = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        if (packages != null) {
            for (File pkg : packages) {
                File cache = new File(pkg, "cache");
                if (cache.isDirectory() && cache.canWrite()) {
                    dirs.add(cache);
                }
            }
        }
        return dirs;
    }

    /**
     * Adds up file sizes recursively. A path that is neither a file nor a listable directory
     * counts as 0.
     */
    private static long sizeOf(File f) {
        if (f.isFile()) {
            return f.length();
        }
        long size = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                size += sizeOf(c);
            }
        }
        return size;
    }

    /** Deletes what is inside dir (the directory stays) and returns the bytes removed. */
    private static long clearDir(File dir) {
        long removed = 0;
        File[] children = dir.listFiles();
        // An unreadable or non-directory path frees 0 bytes.
        if (children == null) {
            return 0;
        }
        for (File c : children) {
            if (c.isDirectory()) {
                removed += clearDir(c);
                // The subdirectory's bytes are already counted by the recursion, even if removing
                // the directory itself fails.
                c.delete();
            } else {
                // The length is read first because a deleted file reports 0. For example, a
                // 100-byte file that deletes and a 50-byte file that does not give a total of 100.
                long len = c.length();
                if (c.delete()) {
                    removed += len;
                }
            }
        }
        return removed;
    }
}
