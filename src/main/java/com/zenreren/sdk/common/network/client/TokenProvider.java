package com.zenreren.sdk.common.network.client;

import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.interfaces.STTSdkConfig;

/** The token a client sends in its "token" header (none when null). */
public final class TokenProvider {

    private final String token;

    public TokenProvider(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** The app id the app gave at init, or null. */
    public static String defaultToken() {
        STTSdkConfig config = AdSdkManager.getSdkConfig();
        return config == null || config.appId == null || config.appId.isEmpty() ? null : config.appId;
    }
}
