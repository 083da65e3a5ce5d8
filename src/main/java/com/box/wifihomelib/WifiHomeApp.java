package com.box.wifihomelib;

import android.app.Application;

import app.wifi.home.global.AppContext;

/** The app's Application: attaches the app context before any screen or receiver runs. */
public class WifiHomeApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.attach(this);
    }
}
