/*
 * Receives the list of template ads a load produced; failures arrive through onAdError.
 */
package com.zenreren.sdk.interfaces.feedlist;

import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTBaseListener;

import java.util.List;

/**
 * 模板广告加载回调接口。
 */
public interface STTNativeExpressLoadListener extends STTBaseListener {

    /**
     * No-op listener: both callbacks ignore their argument.
     */
    STTNativeExpressLoadListener EMPTY = new STTNativeExpressLoadListener() {
        @Override
        public void onAdLoaded(List<STTNativeExpressAdData> ads) {
        }

        @Override
        public void onAdError(STTAdError error) {
        }
    };

    void onAdLoaded(List<STTNativeExpressAdData> ads);

}
