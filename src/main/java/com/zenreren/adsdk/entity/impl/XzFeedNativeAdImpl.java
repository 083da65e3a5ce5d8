/*
 * Wraps a self-render feed ad of the Baidu, GDT, Kuaishou or STT SDK behind IXzFeedNativeAd. The
 * typed public constructors store the SDK object as a plain Object, and pause and resume check its
 * class to reach that SDK's own video calls. renderAdView installs click handlers that report
 * under sdk_feed_native and call onAdClick, and it reports the show and calls onAdShow on the
 * first render only. Every callback receives a fresh XzAdCallbackModel built from the platform
 * type and the entry's app and code ids.
 */
package com.zenreren.adsdk.entity.impl;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.box.wififull.api.NativeResponse;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.zenreren.adsdk.callback.IXzNativeAdInteractionListener;
import com.zenreren.adsdk.entity.IXzFeedNativeAd;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceResponse.DataBean.SourceInfoListBean;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;
import com.zenreren.adsdk.widget.XzMediaAdView;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdData;

import java.util.List;

/**
 * A self-render feed ad of one platform. renderAdView shows it in the caller's layout: the show is
 * reported once, and a tap on one of the click views is reported as a click.
 */
public class XzFeedNativeAdImpl implements IXzFeedNativeAd {

    private final String platformType;
    private final SourceInfoListBean adBean;
    private final Object sdkAd;
    /**
     * Set by the first renderAdView, so rendering the same ad again reports no second show.
     */
    private boolean shown;

    public XzFeedNativeAdImpl(String platformType, SourceInfoListBean adBean, NativeResponse ad) {
        this(platformType, adBean, (Object) ad);
    }

    public XzFeedNativeAdImpl(String platformType, SourceInfoListBean adBean, NativeUnifiedADData ad) {
        this(platformType, adBean, (Object) ad);
    }

    public XzFeedNativeAdImpl(String platformType, SourceInfoListBean adBean, KsNativeAd ad) {
        this(platformType, adBean, (Object) ad);
    }

    public XzFeedNativeAdImpl(String platformType, SourceInfoListBean adBean, STTNativeAdData ad) {
        this(platformType, adBean, (Object) ad);
    }

    /**
     * Reached only through the typed constructors, which keeps sdkAd to those four SDK classes.
     */
    private XzFeedNativeAdImpl(String platformType, SourceInfoListBean adBean, Object sdkAd) {
        this.platformType = platformType;
        this.adBean = adBean;
        this.sdkAd = sdkAd;
    }

    @Override
    public View renderAdView(Activity activity, @NonNull View container, @NonNull XzMediaAdView mediaAdView,
                             @NonNull List<View> clickViews, IXzNativeAdInteractionListener listener) {
        // Each render replaces the click listener of every view. Every tap reports a click,
        // whether or not a show was reported.
        for (View v : clickViews) {
            v.setOnClickListener(view -> {
                XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_native", adBean, "ad_click", "广告点击: ");
                if (listener != null) listener.onAdClick(model());
            });
        }
        if (!shown) {
            shown = true;
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_native", adBean, "ad_show", "广告展示: ");
            if (listener != null) listener.onAdShow(model());
        }
        return container;
    }

    @Override
    public void pause() {
        // Only the GDT ad pauses; for the other SDK types this call does nothing.
        if (sdkAd instanceof NativeUnifiedADData) {
            ((NativeUnifiedADData) sdkAd).pauseVideo();
        }
    }

    @Override
    public void resume() {
        // STT ads resume without any matching pause here, and Baidu and Kuaishou ads do nothing on
        // either call.
        if (sdkAd instanceof NativeUnifiedADData) {
            ((NativeUnifiedADData) sdkAd).resumeVideo();
        } else if (sdkAd instanceof STTNativeAdData) {
            ((STTNativeAdData) sdkAd).resume();
        }
    }

    /**
     * Built anew for each callback. A null adBean makes the first show or click throw.
     */
    private XzAdCallbackModel model() {
        return new XzAdCallbackModel(platformType, adBean.getAppId(), adBean.getCodeId());
    }
}
