/*
 * Reads this app's display name and version name and checks whether a package is installed. Lookup
 * failures and missing values become an empty string or false instead of an exception.
 */
package com.zenreren.sdk.base.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Facts about this app and installed apps. */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getVersionName(Context context) {
        try {
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a versionName gives "" rather than null.
            return v == null ? "" : v;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // NameNotFoundException is treated as not installed. On Android 11 and later, package
            // visibility rules can also hide an installed app from this lookup.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
