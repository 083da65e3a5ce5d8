package com.zenreren.sdk.common.network.client;

import java.util.Map;

/** What a client adds to every request it sends: the token header. */
public final class CacheWrapper {

    private final TokenProvider tokenProvider;

    public CacheWrapper(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public void addHeaders(Map<String, String> headers) {
        String token = tokenProvider == null ? null : tokenProvider.getToken();
        if (token != null) {
            headers.put("token", token);
        }
    }
}
