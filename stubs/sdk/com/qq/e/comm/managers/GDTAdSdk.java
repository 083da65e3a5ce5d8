// Stand-in for the GDT ad SDK's init entry: no network; keeps the app id that the ads without one of their own load with.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static volatile String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /** The app id given at init, or null before init. */
    public static String getAppId() {
        return appId;
    }
}
