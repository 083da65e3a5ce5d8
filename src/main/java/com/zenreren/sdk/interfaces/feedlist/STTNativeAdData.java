/*
 * Declares the full contract of a native ad object. It joins the data, binder, common, loader and
 * media interfaces, then adds activity binding, several bindView overloads, resume, showAdView and
 * an app-ad flag.
 */
package com.zenreren.sdk.interfaces.feedlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

/**
 * 原生广告对象的接口
 */

public interface STTNativeAdData extends STTAdData,
        STTAdDataBinder<View>,
        STTNativeAdDataComm,
        STTNativeAdLoader,
        STTNativeMediaAdData {
    /**
     * String key that goes with the view tag id declared below.
     */
    String KEY_ID_ADCONTAINER = "sdk.interface.CLIENT_ID_ADCONTAINER";
    /**
     * 用来统一传递广告容器（需用户传递），sdk在处理的时候，如果不需要，可以忽略
     */
    int VALUE_ID_ADCONTAINER = com.stt.R.id.stt_tag_client_view_adcontainer;

    void bindActivity(Activity activity);

    /**
     * The bindView overloads differ only in an extra closeView, an extras map, or neither.
     */
    View bindView(View parent,
                  ViewGroup.LayoutParams lp,
                  FrameLayout.LayoutParams adLp,
                  List<View> clickViewList,
                  View closeView,
                  STTNativeAdListener listener);

    View bindView(View parent,
                  ViewGroup.LayoutParams lp,
                  FrameLayout.LayoutParams adLp,
                  List<View> clickViewList,
                  STTNativeAdListener listener, Map<String, String> extras);

    View bindView(View parent,
                  ViewGroup.LayoutParams lp,
                  FrameLayout.LayoutParams adLp,
                  List<View> clickViewList,
                  STTNativeAdListener listener);

    /**
     * Takes all binding arguments in one BindParameter object instead of separate parameters.
     */
    View bindView(BindParameter param);

    void resume();

    /**
     * Returns a boolean result of showing the ad view.
     */
    boolean showAdView();

    boolean isAppAd();

}
