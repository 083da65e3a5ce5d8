package com.zenreren.adsdk.net;

import android.app.Application;

import com.box.wifihomelib.R;
import com.zenreren.adsdk.core.XzAdSdkManager;

/**
 * Endpoints of the ad backend. The server address is the app's one setting: the system property
 * server.url, else the string resource server_url.
 */
public class AppUrl {

    /** Empty before init without the property: the request then fails instead of crashing. */
    private static String baseUrl() {
        String url = System.getProperty("server.url");
        Application app = XzAdSdkManager.get().getApplication();
        if (url == null && app != null) url = app.getString(R.string.server_url);
        if (url == null) return "";
        return url.endsWith("/") ? url : url + "/";
    }

    /** Ordered platform list for a location code and source type. */
    public static String getAdConfigUrl() {
        return baseUrl() + "ad/config";
    }

    /** Event log. */
    public static String getLogUrl() {
        return baseUrl() + "ad/log";
    }
}
