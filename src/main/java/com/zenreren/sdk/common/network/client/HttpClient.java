/*
 * Runs NetworkRequests on a fixed pool of two worker threads, so at most two calls are in flight
 * while the rest wait in the pool's queue. perform() sends the request and parses the body on the
 * worker. It then posts the parsed result or a NetworkError to the main thread, where the
 * request's deliver methods drop it if the request was cancelled. Headers come from the shared
 * CacheWrapper first and then from the request.
 */
package com.zenreren.sdk.common.network.client;

import android.os.Handler;
import android.os.Looper;

import com.zenreren.sdk.base.net.error.NetworkError;
import com.zenreren.sdk.common.net.NetworkRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A request queue: runs each request over HttpURLConnection on a worker thread, answers on the main thread. */
public final class HttpClient {

    private static final int TIMEOUT_MS = 10000;

    private final CacheWrapper headers;
    private final ExecutorService worker = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Package-private; callers get clients through HttpClientFactory.
     */
    HttpClient(CacheWrapper headers) {
        this.headers = headers;
    }

    public void add(final NetworkRequest request) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
    }

    private void perform(final NetworkRequest request) {
        Object result;
        NetworkError error = null;
        try {
            result = request.parseResponse(execute(request));
        } catch (NetworkError e) {
            result = null;
            error = e;
        } catch (Exception e) {
            result = null;
            error = new NetworkError(String.valueOf(e), e);
        }
        final Object response = result;
        final NetworkError failure = error;
        // Exactly one of deliverError or deliverResponse runs for each request.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    request.deliverError(failure);
                } else {
                    request.deliverResponse(response);
                }
            }
        });
    }

    private byte[] execute(NetworkRequest request) throws IOException, NetworkError {
        if (request.url == null || request.url.isEmpty()) {
            throw new NetworkError(-1, "empty url");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(request.getMethod());
            // The request adds its headers after the CacheWrapper does, so a request that sets
            // "token" itself replaces the shared value.
            Map<String, String> h = new LinkedHashMap<>();
            if (headers != null) {
                headers.addHeaders(h);
            }
            request.addHeaders(h);
            for (Map.Entry<String, String> e : h.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                conn.setDoOutput(true);
                // Content-Type is sent only when the request names one.
                if (request.getBodyContentType() != null) {
                    conn.setRequestProperty("Content-Type", request.getBodyContentType());
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            // A non-2xx answer becomes a NetworkError carrying the status, so 404 gives code 404
            // and the message "http 404: " plus the url; the body is not read.
            if (code < 200 || code >= 300) {
                throw new NetworkError(code, "http " + code + ": " + request.url);
            }
            try (InputStream in = conn.getInputStream()) {
                return readAll(in);
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Reads the stream to its end into one array; a read that returns 0 also ends the loop.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
