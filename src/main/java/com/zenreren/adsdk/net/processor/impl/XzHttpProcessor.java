/*
 * Sends JSON POST requests for the SDK. post builds the URL and body on the caller's thread, runs
 * the connection on one daemon thread, and posts the outcome back to the main thread. A 2xx status
 * gives the response text to onReqSuc, while any other status or exception gives a message to
 * onReqFail. Requests run one at a time in the order they were submitted.
 */
package com.zenreren.adsdk.net.processor.impl;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zenreren.adsdk.net.callback.XzHttpCallback;
import com.zenreren.adsdk.utils.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain HTTP on one background thread; the result is delivered on the main thread.
 */
public class XzHttpProcessor {

    private static final XzHttpProcessor INSTANCE = new XzHttpProcessor();

    /**
     * A single worker thread runs requests one after another, so a slow request delays every later
     * one. Being a daemon thread, it does not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "xz-http");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static XzHttpProcessor get() {
        return INSTANCE;
    }

    /**
     * POSTs JSON. urlParams go in the query. A body entry under the key "" is the raw body;
     * otherwise the entries are sent as one JSON object.
     */
    public void post(String url, Map<String, String> urlParams, Map<String, Object> bodyParams, XzHttpCallback<String> callback) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (urlParams != null) {
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        String fullUrl = builder.build().toString();
        String body;
        // The "" key sends its value as the raw body text. For example, a map holding only ""
        // mapped to a JSON string sends that string unchanged, and a null value there sends the
        // text null.
        if (bodyParams != null && bodyParams.containsKey("")) {
            body = String.valueOf(bodyParams.get(""));
        } else {
            body = GsonUtils.get().toJson(bodyParams);
        }
        executor.execute(() -> {
            String result = null;
            String error = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                // Allows 10 s to connect and 10 s for each read. A timeout shows up as an
                // exception message through onReqFail.
                conn.setConnectTimeout(10_000);
                conn.setReadTimeout(10_000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int code = conn.getResponseCode();
                // A non-2xx response body is not read, so the failure text is only the status, for
                // example "HTTP 404".
                if (code >= 200 && code < 300) {
                    result = read(conn.getInputStream());
                } else {
                    error = "HTTP " + code;
                }
            } catch (Exception e) {
                error = e.toString();
            } finally {
                // Disconnect runs on success and on failure alike.
                if (conn != null) conn.disconnect();
            }
            final String res = result;
            final String err = error;
            // The callback is null-checked only here on the main thread, so a null callback still
            // sends the request.
            mainHandler.post(() -> {
                if (callback == null) return;
                if (err == null) {
                    callback.onReqSuc(res);
                } else {
                    callback.onReqFail(err);
                }
            });
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        // A missing stream yields an empty string rather than null.
        if (in == null) return "";
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads 4 KB at a time until read returns 0 or -1. The whole body is decoded as UTF-8
            // only at the end, so multibyte characters split between chunks stay intact.
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
