/*
 * Hosts the speed-up fragment under its title. After SCAN_DELAY_MS, it publishes the other apps'
 * background packages through scanResult for the fragment. The static helpers are shared:
 * CoolingActivity calls findBackgroundApps and stopApps directly.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.fragment.AccelerateScanResultFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Speed up: scans the running background apps (shown by {@link AccelerateScanResultFragment}),
 * which then stops them.
 */
public class AnimationActivity extends FeatureActivity {

    public static final long SCAN_DELAY_MS = 1000;

    /** The packages found by the scan. */
    public final MutableLiveData<List<String>> scanResult = new MutableLiveData<>();

    public static void start(Activity activity, boolean fromNotification) {
        start(activity, AnimationActivity.class, fromNotification);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host(R.string.features_speed_up, new AccelerateScanResultFragment(), savedInstanceState);
        // The delayed scan runs on the main thread through the base handler, so setValue is
        // allowed there. The base onDestroy removes the scan if the screen closes first.
        handler.postDelayed(() -> scanResult.setValue(findBackgroundApps(this)), SCAN_DELAY_MS);
    }

    /** Packages of the other apps' processes that run in the background (service or cached). */
    public static List<String> findBackgroundApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Set<String> packages = new LinkedHashSet<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which yields an empty list.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                // Importance values grow as a process matters less. Anything below
                // IMPORTANCE_SERVICE, such as a foreground or visible process, is skipped, while
                // service and cached processes pass.
                if (p.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE || p.pkgList == null) {
                    continue;
                }
                for (String pkg : p.pkgList) {
                    // A process can list several packages. This app's own package is excluded, and
                    // the LinkedHashSet drops duplicates while keeping first-seen order.
                    if (!pkg.equals(context.getPackageName())) {
                        packages.add(pkg);
                    }
                }
            }
        }
        return new ArrayList<>(packages);
    }

    /** Stops each package's background processes. */
    public static void stopApps(Context context, List<String> packages) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (String pkg : packages) {
            am.killBackgroundProcesses(pkg);
        }
    }
}
