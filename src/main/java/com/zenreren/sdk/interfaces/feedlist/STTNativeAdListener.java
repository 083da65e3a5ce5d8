package com.zenreren.sdk.interfaces.feedlist;

/**
 * 原生广告元素的接口
 */
public interface STTNativeAdListener extends STTAdDataListener {
}
