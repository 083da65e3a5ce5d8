package com.zenreren.sdk.base.net.request;

import android.content.Context;

import com.zenreren.sdk.common.net.NetworkRequest;
import com.zenreren.sdk.common.network.client.CacheWrapper;
import com.zenreren.sdk.common.network.client.HttpClient;
import com.zenreren.sdk.common.network.client.HttpClientFactory;
import com.zenreren.sdk.common.network.client.TokenProvider;

/** The SDK's request queues (set up by AdSdkManager.init) and the STT server's address. */
public final class HttpDispatcher {

    /** Sends the app's token (slot config, reports). */
    public static volatile HttpClient tokenClient;
    /** Sends no token (bid, images, tracking URLs). */
    public static volatile HttpClient defaultClient;

    private HttpDispatcher() {
    }

    public static void enqueue(NetworkRequest request) {
        client(false).add(request);
    }

    public static void enqueueWithToken(NetworkRequest request) {
        client(true).add(request);
    }

    private static synchronized HttpClient client(boolean token) {
        if (defaultClient == null) {
            defaultClient = HttpClientFactory.create(null, new CacheWrapper(new TokenProvider(null)));
        }
        if (tokenClient == null) {
            tokenClient = HttpClientFactory.create(null, new CacheWrapper(new TokenProvider(TokenProvider.defaultToken())));
        }
        return token ? tokenClient : defaultClient;
    }

    /**
     * The STT server's base address, ending in '/': the system property server.url when set, else
     * the server_url resource. The one place the SDK reads it.
     */
    public static String serverUrl(Context context) {
        String s = System.getProperty("server.url");
        if (s == null) {
            s = context.getString(com.stt.R.string.server_url);
        }
        return s.endsWith("/") ? s : s + "/";
    }
}
