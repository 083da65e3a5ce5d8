/*
 * Static entry to the CSJ SDK. init passes TTVfSdk a config that holds only the app id and the app
 * name, and getVfManager returns the SDK's own manager.
 */
package com.zenreren.sdk.v.b.provider;

import android.content.Context;

import com.bykv.vk.openvk.TTVfConfig;
import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfSdk;

/** Starts the CSJ SDK and gives its ad manager. */
public final class TTSdkManager {

    private TTSdkManager() {
    }

    public static void init(Context context, String appId, String appName) {
        TTVfSdk.init(context, new TTVfConfig.Builder().appId(appId).appName(appName).build());
    }

    public static TTVfManager getVfManager() {
        return TTVfSdk.getVfManager();
    }
}
