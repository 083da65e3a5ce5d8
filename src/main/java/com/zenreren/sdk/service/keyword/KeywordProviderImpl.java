/*
 * Fetches a slot's config from the server and turns the answer into an AdContext for the listener,
 * caching each slot's CidConfig for getCidConfig. initialize must run before load, because load
 * reads the package name and the server URL from the kept context. Success and every failure are
 * both reported through the same listener.
 */
package com.zenreren.sdk.service.keyword;

import android.content.Context;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.ad.handler2.AdHandlerFactory;
import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.base.net.error.NetworkError;
import com.zenreren.sdk.base.net.request.HttpDispatcher;
import com.zenreren.sdk.base.net.request.JsonPostRequest;
import com.zenreren.sdk.click.KeywordProvider;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.click.data.model.AdRequest2;
import com.zenreren.sdk.common.callback.ReportListener;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.common.net.NetworkRequest;
import com.zenreren.sdk.config.CidConfig;
import com.zenreren.sdk.interfaces.STTSdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * KeywordProvider: POSTs {slotId, adType, appId, pkg} to the STT server's stt/slot and reads
 * {"code":0,"data":{"ads":[...],"cid":{...}}}. A non-zero code or a failed call ends the load with
 * that code (-3 when the server could not be reached or answered no JSON).
 */
public final class KeywordProviderImpl implements KeywordProvider {

    private static final String TAG = "KWDPRV";

    private final ConcurrentHashMap<String, CidConfig> cidConfigs = new ConcurrentHashMap<>();
    private Context context;

    @Override
    public void initialize(Context context) {
        // Keeps the application context when there is one, so holding it does not keep an activity
        // alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void load(final AdRequest request, final ReportListener<AdContext, String> listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("slotId", request.slotId);
            body.put("adType", request.adType.code);
            STTSdkConfig config = AdSdkManager.getSdkConfig();
            // A missing SDK config or app id sends an empty appId instead of leaving the key out.
            body.put("appId", config == null || config.appId == null ? "" : config.appId);
            body.put("pkg", context.getPackageName());
        } catch (JSONException e) {
            // A failed put is only logged; the request is still sent with the keys set before the
            // failure.
            Logger.error(TAG, e);
        }
        String url = HttpDispatcher.serverUrl(context) + "stt/slot";
        HttpDispatcher.enqueueWithToken(new JsonPostRequest(url, body, new NetworkRequest.ResponseListener() {
            @Override
            public void onResponse(Object response) {
                JSONObject json;
                try {
                    // The response is cast to String, so it is read as raw text; text that is not
                    // JSON fails the load with -3.
                    json = new JSONObject((String) response);
                } catch (JSONException e) {
                    listener.onFailure(new ReportListener.Failure<String>(-3, "bad slot config", request.slotId));
                    return;
                }
                // A missing code reads as -3, and a zero code without data is failed as -3 too:
                // {"code":0} gives -3, while {"code":5,"msg":"x"} gives 5 with message "x".
                int code = json.optInt("code", -3);
                JSONObject data = json.optJSONObject("data");
                if (code != 0 || data == null) {
                    listener.onFailure(new ReportListener.Failure<String>(code == 0 ? -3 : code, json.optString("msg"), request.slotId));
                    return;
                }
                AdRequest2 slot = AdRequest2.parse(request.slotId, data);
                // Replaces any earlier CidConfig of this slot, so getCidConfig reflects the last
                // successful load.
                cidConfigs.put(request.slotId, slot.cidConfig);
                listener.onSuccess(new ReportListener.Success<AdContext>(new AdContext(request, slot)));
            }
        }, new NetworkRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetworkError error) {
                // Every network error, whatever its kind, ends the load with -3; String.valueOf
                // turns a missing message into the text "null".
                listener.onFailure(new ReportListener.Failure<String>(-3, String.valueOf(error.getMessage()), request.slotId));
            }
        }));
    }

    @Override
    public ExceptionHandler getHandler(AdContext context) {
        return AdHandlerFactory.getFactory().createHandler(context);
    }

    @Override
    public CidConfig getCidConfig(String slotId) {
        CidConfig c = slotId == null ? null : cidConfigs.get(slotId);
        // A null or unknown slot id gets CidConfig.EMPTY, so callers never receive null.
        return c == null ? CidConfig.EMPTY : c;
    }
}
