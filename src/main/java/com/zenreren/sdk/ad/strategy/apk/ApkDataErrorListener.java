package com.zenreren.sdk.ad.strategy.apk;

import com.zenreren.sdk.common.net.NetworkRequest;
import com.zenreren.sdk.base.net.error.NetworkError;
import com.zenreren.sdk.v.b.activity.ApkDataProvider;

/**
 * apk data error listener class.
 */

public final class ApkDataErrorListener implements NetworkRequest.ErrorListener {

    public final ApkDataParser parser;
    public final ApkDataProvider.Callback callback;

    public ApkDataErrorListener(ApkDataParser parser, ApkDataProvider.Callback callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(NetworkError error) {
        callback.onError("请求失败");
    }

}
