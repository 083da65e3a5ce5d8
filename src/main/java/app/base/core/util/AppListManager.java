package app.base.core.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.wifi.home.global.AppContext;

/** Keeps the list of installed user apps (package names), read from the PackageManager off the main thread. */
public class AppListManager {

    private static final long MAX_AGE_MS = 5 * 60 * 1000;

    private static final AppListManager instance = new AppListManager();

    private List<String> packages = Collections.emptyList();
    private long loadedAt;

    public static AppListManager getInstance() {
        return instance;
    }

    /** Reloads the list when forced or when it is older than 5 minutes. */
    public void refresh(boolean force) {
        synchronized (this) {
            if (!force && loadedAt != 0 && SystemClock.elapsedRealtime() - loadedAt < MAX_AGE_MS) {
                return;
            }
        }
        PackageManager pm = AppContext.getContext().getPackageManager();
        List<String> list = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                list.add(info.packageName);
            }
        }
        synchronized (this) {
            packages = Collections.unmodifiableList(list);
            loadedAt = SystemClock.elapsedRealtime();
        }
    }

    /** Reloads the list when it is older than 5 minutes. */
    public void refresh() {
        refresh(false);
    }
}
