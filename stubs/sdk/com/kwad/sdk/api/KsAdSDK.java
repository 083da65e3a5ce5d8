// Stand-in for the Kuaishou ad SDK's entry: no network; init keeps the app id that every load checks.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    static volatile String appId;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        appId = config.appId;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
