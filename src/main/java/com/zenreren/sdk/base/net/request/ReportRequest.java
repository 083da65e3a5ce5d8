package com.zenreren.sdk.base.net.request;

import com.zenreren.sdk.common.net.NetworkRequest;

import java.nio.charset.StandardCharsets;

/** Calls a tracking URL (GET); the answer text is delivered but rarely read. */
public class ReportRequest extends NetworkRequest {

    /** 0 = GET. */
    private final byte method;

    public ReportRequest(String url, ResponseListener listener, ErrorListener errorListener, byte method) {
        super(url, listener, errorListener);
        this.method = method;
    }

    @Override
    public String getMethod() {
        return method == 1 ? "POST" : "GET";
    }

    @Override
    public Object parseResponse(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
