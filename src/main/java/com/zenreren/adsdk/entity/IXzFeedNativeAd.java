package com.zenreren.adsdk.entity;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenreren.adsdk.callback.IXzNativeAdInteractionListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.widget.XzMediaAdView;

import java.util.List;

/**
 * Feed ad whose layout the app supplies through renderAdView. pause and resume only matter while
 * the ad is playing media, so call them from the host's lifecycle.
 */
public interface IXzFeedNativeAd extends IXzFeedAd {

    /**
     * 渲染自定义类型原生广告
     *
     * @param activity        Activity实例
     * @param container       广告容器
     * @param mediaAdView     视频广告容器
     * @param clickViews      可点击的view,比如广告标题
     * @param adInteractionListener 广告交互监听
     * @return 广告视图
     */
    View renderAdView(Activity activity,
                      @NonNull View container,
                      @NonNull XzMediaAdView mediaAdView,
                      @NonNull List<View> clickViews,
                      IXzNativeAdInteractionListener adInteractionListener);

    /**
     * 暂停播放(如果存在播放)
     */
    void pause();

    /**
     * 恢复播放(如果存在播放)
     */
    void resume();

}
