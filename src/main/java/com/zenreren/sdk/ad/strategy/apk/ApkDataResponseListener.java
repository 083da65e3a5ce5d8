package com.zenreren.sdk.ad.strategy.apk;

import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.common.net.NetworkRequest;
import com.zenreren.sdk.interfaces.dl.STTAPKData;
import com.zenreren.sdk.v.b.activity.ApkDataProvider;

import org.json.JSONObject;

/**
 * apk data response linstener class.
 */

public final class ApkDataResponseListener implements NetworkRequest.ResponseListener {

    public final ApkDataParser parser;
    public final ApkDataProvider.Callback callback;

    public ApkDataResponseListener(ApkDataParser parser, ApkDataProvider.Callback callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // Any response that is not a JSONObject throws ClassCastException here.
        final JSONObject json = (JSONObject) response;
        // Each response ends in exactly one callback. onError is used for a null response or an
        // unparsed result, and onSuccess otherwise.
        if (json == null) {
            Logger.d("GDAKDAFCHIMPL", "response empty");
            callback.onError("请求应用信息返回值为空");
        } else {
            Logger.d("GDAKDAFCHIMPL", "response = " + json.toString());
            final STTAPKData apkData = ApkDataParser.parseApkData(json);
            if (apkData != null) {
                callback.onSuccess(apkData);
            } else {
                callback.onError("解析应用信息返回值为空");
            }
        }
    }

}
