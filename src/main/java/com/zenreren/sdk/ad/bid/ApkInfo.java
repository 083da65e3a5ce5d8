package com.zenreren.sdk.ad.bid;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenreren.sdk.ad.AdSdkManager;

import java.io.File;

/** The manifest facts of a downloaded APK file. */
public final class ApkInfo {

    private final PackageInfo info;

    private ApkInfo(PackageInfo info) {
        this.info = info;
    }

    /** Reads the APK's manifest; the result is not valid when the file is no readable APK. */
    public static ApkInfo parse(File file) {
        PackageInfo info = null;
        if (file != null && file.isFile()) {
            try {
                info = AdSdkManager.getAppContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
            } catch (RuntimeException e) {
                info = null;
            }
        }
        return new ApkInfo(info);
    }

    public boolean isValid() {
        return info != null && info.packageName != null && !info.packageName.isEmpty();
    }

    public String getPackageName() throws PackageManager.NameNotFoundException {
        if (!isValid()) {
            throw new PackageManager.NameNotFoundException("not an apk");
        }
        return info.packageName;
    }
}
