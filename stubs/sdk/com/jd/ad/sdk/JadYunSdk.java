// Stand-in for the JD ad SDK's entry: no network; init keeps the app id.
package com.jd.ad.sdk;

import android.app.Application;

public final class JadYunSdk {
    private static volatile String appId;

    private JadYunSdk() {
    }

    public static void init(Application application, JadYunSdkConfig config) {
        appId = config.appId;
    }

    /** The app id given to init, or null before init. */
    public static String getAppId() {
        return appId;
    }
}
