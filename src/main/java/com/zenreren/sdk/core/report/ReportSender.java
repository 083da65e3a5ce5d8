/*
 * Sends one report event as a JSON POST through HttpDispatcher with the token header. It passes
 * the payload and the server's answer on to an optional listener.
 */
package com.zenreren.sdk.core.report;

import android.content.Context;

import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.base.net.error.NetworkError;
import com.zenreren.sdk.base.net.request.HttpDispatcher;
import com.zenreren.sdk.base.net.request.JsonPostRequest;
import com.zenreren.sdk.base.util.ReportListener;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.common.net.NetworkRequest;
import com.zenreren.sdk.report.ReportEvent;

import org.json.JSONObject;

/** POSTs a report event's JSON to the STT server's stt/report (once the SDK is initialised). */
public final class ReportSender {

    private static final String TAG = "RPTSNDR";

    private ReportSender() {
    }

    /** Returns false when the report could not be sent (no payload, or the SDK not initialised). */
    public static boolean send(ReportEvent event, final ReportListener listener) {
        // appContext is null until the SDK is initialised; an event whose toJson() gives null is
        // also dropped, and both cases only write a log line.
        Context context = AdSdkManager.appContext;
        JSONObject json = event.toJson();
        if (context == null || json == null) {
            Logger.d(TAG, "not sent: " + (context == null ? "no context" : "no payload"));
            return false;
        }
        if (listener != null) {
            // The listener sees the JSON text before the request is queued, so it receives this
            // entry even when the send later fails.
            listener.handle(new ReportListener.LogEntry(json.toString()));
        }
        String url = HttpDispatcher.serverUrl(context) + "stt/report";
        HttpDispatcher.enqueueWithToken(new JsonPostRequest(url, json, new NetworkRequest.ResponseListener() {
            @Override
            public void onResponse(Object response) {
                if (listener != null) {
                    listener.handle(new ReportListener.LogData(response));
                }
            }
        }, new NetworkRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetworkError error) {
                Logger.d(TAG, "report failed: " + error.getMessage());
            }
        }));
        // True means queued, not delivered: an HTTP failure is only logged, and the listener gets
        // no LogData for it.
        return true;
    }
}
