/*
 * Permission helpers. One decides whether the app runs under runtime permissions, using both its
 * target SDK and the device's API level. Two report whether phone state and storage-write access
 * are granted, treating old API levels and exceptions as granted.
 */
package com.zenreren.sdk.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {
    public static final String TAG = "a";

    /**
     * 判断系统版本/判断targetVersion 看鉴权行为模式，
     * 6.0版本+ 并且 targetVersion 6.0+ 的情况下，就是动态申权模式，其它都是安装时申权模式
     *
     * @throws PackageManager.NameNotFoundException
     */
    public static boolean isRuntimePermissionRequired(Context context) throws PackageManager.NameNotFoundException {
        String packageName = context.getPackageName();
        PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        // If package info is null, the target stays 0, which gives false.
        int targetVersion = 0;
        if (pkgInfo != null) {
            targetVersion = pkgInfo.applicationInfo.targetSdkVersion;
        }
        // Example: an app targeting 22 on an API 30 device returns false, because both values must
        // be at least M (23).
        return targetVersion >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasReadPhoneStatePermission(Context context) {
        try {
            // Below API 23, permissions are granted at install, so true is returned without a
            // check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }

            return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the check is reported as granted.
            return true;
        }
    }

    public static boolean hasWriteStoragePermission(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }
            // Same pattern as the phone-state check: true below API 23, and true when an exception
            // occurs.
            return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
