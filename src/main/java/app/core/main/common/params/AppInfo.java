/*
 * Static helpers that read from the application context. getInfo builds a fresh map on each call,
 * getAppName reads the app's label, and isWallpaperSupported gives its answer by API level.
 */
package app.core.main.common.params;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import app.data.local.UserInfoStore;
import app.util.DeviceIdUtils;
import app.wifi.home.global.AppContext;

/** Facts about the app: its name, the common info sent with ad requests, wallpaper support. */
public class AppInfo {

    /** Package, version, device id and user id. */
    public static Map<String, Object> getInfo() {
        Context c = AppContext.getContext();
        Map<String, Object> info = new HashMap<>();
        info.put("packageName", c.getPackageName());
        try {
            // Flags 0 is enough, since only versionName and versionCode are read.
            PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            info.put("versionName", pi.versionName);
            info.put("versionCode", pi.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
            // own package: always there
        }
        info.put("deviceId", DeviceIdUtils.getDeviceId());
        // The id is read from prefs on each call, so it is an empty string until registration has
        // stored one.
        info.put("userId", UserInfoStore.getUserId());
        info.put("osVersion", Build.VERSION.SDK_INT);
        return info;
    }

    public static String getAppName() {
        Context c = AppContext.getContext();
        return c.getApplicationInfo().loadLabel(c.getPackageManager()).toString();
    }

    /** Whether the device lets the app set a wallpaper. */
    public static boolean isWallpaperSupported() {
        WallpaperManager wm = WallpaperManager.getInstance(AppContext.getContext());
        if (wm == null) {
            return false;
        }
        // From API 24, the device must support a wallpaper and must also allow setting one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return wm.isWallpaperSupported() && wm.isSetWallpaperAllowed();
        }
        // API 23 checks support only; isWallpaperSupported does not exist below API 23, so there
        // the answer is true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || wm.isWallpaperSupported();
    }
}
