/*
 * Static readers of display metrics, framework dimension resources, configuration and the active
 * network, plus a ViewState holder for activity timing values. Each reader queries the given
 * Context anew on every call, so results follow the current configuration, for example after a
 * rotation. No state is kept between calls.
 */
package com.zenreren.sdk.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/** Screen, activity and network facts the SDK reads for layout and reports. */
public final class Backoff {

    private Backoff() {
    }

    /** Timings of one activity's create, resume and finish (ms, 0 when not seen). */
    public static final class ViewState {
        public long createStart;
        public long createEnd;
        public long resumeStart;
        public long resumeEnd;
        public long finishTime;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    /**
     * The dimen is looked up by name in the "android" package; getIdentifier returns 0 for an
     * unknown name, which yields 0 pixels instead of an exception.
     */
    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The active network's type (ConnectivityManager.TYPE_*), or -1 when offline. */
    public static int getNetworkType(Context context) {
        // A SecurityException from missing network-state permission is reported like being
        // offline, as -1.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null ? -1 : info.getType();
        } catch (SecurityException e) {
            return -1;
        }
    }

    public static int dip2px(Context context, double dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: at
        // density 2.75, 10 dp is 27.5 + 0.5, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /** "density:densityDpi" of the screen. */
    public static String getDisplayInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density + ":" + dm.densityDpi;
    }

    public static String getScreenOrientation(Context context) {
        // Every orientation other than landscape, including undefined, is reported as "port".
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "land" : "port";
    }

    public static boolean isActivityAlive(Activity activity) {
        // An activity that is finishing or already destroyed counts as not alive, as does null.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
