package com.box.wifihomelib;

import android.app.Application;

import com.zenreren.adsdk.core.XzAdSdkManager;

import app.core.main.common.params.AppInfo;
import app.data.local.UserInfoStore;
import app.notification.RedDotManager;
import app.wifi.home.global.AppContext;

/**
 * The app's Application: attaches the app context, then initialises the ad layer (union SDKs and the
 * STT SDK) with the app's code, channel, common info and user id, and registers the resident
 * notification's click receiver, before any screen or receiver runs.
 */
public class WifiHomeApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.attach(this);
        XzAdSdkManager ads = XzAdSdkManager.get();
        ads.init(this, getString(R.string.app_code), getString(R.string.app_channel));
        ads.setReqCommonInfo(AppInfo.getInfo());
        ads.setUserId(UserInfoStore.getUserId());
        RedDotManager.registerClickReceiver(this);
    }
}
