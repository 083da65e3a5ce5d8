// Stand-in for the CSJ ("vf" build) SDK's entry: no network; init keeps the app id that every load checks.
package com.bykv.vk.openvk;

import android.content.Context;

public final class TTVfSdk {
    static volatile String appId;
    private static final TTVfManager MANAGER = new TTVfManager();

    private TTVfSdk() {
    }

    public static void init(Context context, TTVfConfig config) {
        appId = config.appId;
    }

    public static TTVfManager getVfManager() {
        return MANAGER;
    }
}
