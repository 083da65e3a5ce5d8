package com.zenreren.sdk.interfaces.feedlist;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.core.base.AdData;

/**
 * 广告数据实体。
 * <p>
 * 获取到该实体后，通过调用{@link #render(Activity, STTNativeExpressAdListener)}渲染广告。
 */
public interface STTNativeExpressAdData extends AdData, STTAdData {

    /**
     * 渲染模板。
     *
     * @param activity 显示的Activity。
     * @param listener {@link STTNativeExpressAdListener}对象。
     */
    void render(Activity activity, STTNativeExpressAdListener listener);

    /**
     * 渲染模板。
     *
     * @param activity      显示的Activity。
     * @param listener      {@link STTNativeExpressAdListener} 对象。
     * @param mediaListener {@link STTNativeExpressAdMediaListener} 对象。
     */
    void render(Activity activity, STTNativeExpressAdListener listener, STTNativeExpressAdMediaListener mediaListener);

    /**
     * @return 获取当前广告数据实体关联的{@link View}。
     */
    View getView();

}
