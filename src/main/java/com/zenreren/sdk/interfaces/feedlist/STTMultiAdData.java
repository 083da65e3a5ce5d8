/*
 * Unified feed-list ad data that can be native or self-rendered. getAdDataType reports which:
 * TYPE_NATIVE is 0 and TYPE_VIEW is 1. It also offers resume and a generic getAdData accessor.
 */
package com.zenreren.sdk.interfaces.feedlist;

import android.view.View;

import com.zenreren.sdk.core.base.AdData;

/**
 * 信息流三方广告统一化接口（自动适配原生和自渲染信息流）
 */

public interface STTMultiAdData extends AdData, STTAdData, STTAdDataBinder<View> {
    /**
     * 原生广告
     */
    int TYPE_NATIVE = 0;
    /**
     * 自渲染广告
     */
    int TYPE_VIEW = 1;

    /**
     * 广告数据的类型
     *
     * @return 类型值
     * @see STTMultiAdData#TYPE_NATIVE
     * @see STTMultiAdData#TYPE_VIEW
     */
    int getAdDataType();

    void resume();

    <T extends STTAdData> T getAdData();
}
