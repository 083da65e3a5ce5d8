/*
 * Each call makes a new HttpClient over the given header source, with its own two-thread pool.
 */
package com.zenreren.sdk.common.network.client;

import android.content.Context;

/** Builds the SDK's request queues. */
public final class HttpClientFactory {

    private HttpClientFactory() {
    }

    public static HttpClient create(Context context, CacheWrapper headers) {
        return new HttpClient(headers);
    }
}
