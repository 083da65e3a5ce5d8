package com.zenreren.sdk.common.net;

import com.zenreren.sdk.base.net.error.NetworkError;

import java.util.Map;

/**
 * One HTTP call run by the SDK's queue (HttpDispatcher): the subclass says what to send and how to
 * read the answer; the listeners are called on the main thread.
 */
public abstract class NetworkRequest {

    public interface ResponseListener {
        void onResponse(Object response);
    }

    public interface ErrorListener {
        void onErrorResponse(NetworkError error);
    }

    public final String url;
    private final ResponseListener responseListener;
    private final ErrorListener errorListener;
    private volatile boolean canceled;

    protected NetworkRequest(String url, ResponseListener responseListener, ErrorListener errorListener) {
        this.url = url;
        this.responseListener = responseListener;
        this.errorListener = errorListener;
    }

    /** "GET" or "POST". */
    public String getMethod() {
        return "GET";
    }

    /** The body to POST, or null. */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return null;
    }

    /** Extra headers (the queue adds its token header). */
    public void addHeaders(Map<String, String> headers) {
    }

    /** Reads a successful (2xx) answer into what the response listener gets. */
    public abstract Object parseResponse(byte[] data) throws NetworkError;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void deliverResponse(Object response) {
        if (!canceled && responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    public void deliverError(NetworkError error) {
        if (!canceled && errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
