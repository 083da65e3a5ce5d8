/*
 * Adapts the ad SDK from the com.qq.e packages to this library's provider contract for rewarded
 * video, interstitial, template feed, self-rendered feed, splash and banner ads. Each load method
 * records a start time, reports a request-start event, and builds an SDK object whose anonymous
 * listener turns SDK callbacks into reportEvent calls, calls on the caller's listener and on the
 * IXzAdRequestCallback, then starts the request. Success and failure reach the caller only through
 * those asynchronous callbacks. Preload methods fetch an ad early and park it in inherited fields
 * or in the per-location maps; the matching show method later attaches the caller's listener and
 * displays it, so preload must run before show. There is one shared instance, so repeated calls
 * replace the instances held in its fields.
 */
package com.zenreren.adsdk.core.ad.provider.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreVideoAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.callback.base.IXzBaseAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.entity.impl.XzFeedNativeAdImpl;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.DownloadConfirmHelper;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single provider instance shared by every caller; the SDK objects it keeps in fields and maps are
 * therefore shared across all ad locations and requests that use this provider.
 */
public class XzGdtAdProvider extends AbsXzGdtAdProvider {
    //预加载的插屏和listener
    public Map<String, ExpressInterstitialAD> preloadInteractionAdMap = new HashMap<>();
    /**
     * Listeners for preloaded interstitials, keyed by the same ad location code as
     * preloadInteractionAdMap just above; showPreloadInteractionAd puts an entry, and the preload
     * listener looks it up on every event. Entries are never removed here, so a later show for the
     * same location overwrites the earlier listener. Both maps are public, which is why several
     * methods re-create them when they find null.
     */
    public Map<String, IXzInterstitialAdListener> preloadInteractionAdListenerMap = new HashMap<>();

    /**
     * Holder idiom: the JVM initializes this nested class, and therefore HOLDER, on the first call
     * to get(). Class initialization runs once and is synchronized by the language, so the
     * instance is created lazily without explicit locking.
     */
    public static class XzGdtAdHelperHolder {
        public static final XzGdtAdProvider HOLDER = new XzGdtAdProvider();
    }

    /**
     * Returns the one shared provider; the private constructor below means this is the only way to
     * obtain it.
     */
    public static XzGdtAdProvider get() {
        return XzGdtAdHelperHolder.HOLDER;
    }

    /**
     * Private so that no second instance can exist alongside HOLDER.
     */
    private XzGdtAdProvider() {
    }


    /**
     * Loads a rewarded video and shows it on its own as soon as the video is cached, so the caller
     * never calls a show method for this path. callback.requestSuccess fires on load, before the
     * video is cached or shown; callback.requestFailed fires on SDK error.
     */
    @Override
    public void loadRewardVideoAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener, IXzAdRequestCallback callback) {
        // Captured by the listener below; only the success event reports the elapsed time, and the
        // other events pass 0 as their duration.
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_rewarded_video", adBean, 0, "ad_request_start", "请求开始: ");

        // Overwrites the inherited field, so a second call before the first finishes replaces the
        // instance that onVideoCached later reads and shows.
        mGdtRewardVideoAD = new ExpressRewardVideoAD(activity, adBean.getCodeId(), new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                JkLogUtils.d("请求广点通激励视频广告 onADLoaded: ");
                // Latency of the request, for example a start at 1000 ms and a load at 1350 ms
                // gives useTime = 350 passed to reportEvent.
                long useTime = System.currentTimeMillis() - startReqTime;
                reportEvent("sdk_rewarded_video", adBean, useTime, "ad_request_success", "请求成功: ");

                // The listener hears onAdLoaded before the callback hears requestSuccess; both are
                // optional and skipped when null.
                if (listener != null) {
                    listener.onAdLoaded();
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
            }

            @Override
            public void onVideoCached() {
                JkLogUtils.d("请求广点通激励视频广告 onVideoCached: ");
                if (listener != null) {
                    listener.onVideoCached();
                }
                // Showing is triggered here rather than in onAdLoaded, so playback starts only
                // once the media is cached. The show uses the field, not the instance created in
                // this call.
                if (mGdtRewardVideoAD != null) {
                    mGdtRewardVideoAD.showAD(activity);
                }
            }

            // Only onExpose is reported as ad_show and forwarded to the listener; onShow below
            // only logs, so a show is counted once per exposure.
            @Override
            public void onExpose() {
                JkLogUtils.d("请求广点通激励视频广告 onADExpose: ");
                reportEvent("sdk_rewarded_video", adBean, 0, "ad_show", "广告展示: ");
                if (listener != null) {
                    // The callback model carries the fixed network label plus the app id and code
                    // id of this source, the same triple built for every click and show in this
                    // class.
                    XzAdCallbackModel data = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(data);
                }
            }

            @Override
            public void onShow() {
                JkLogUtils.d("请求广点通激励视频广告 onADShow: ");
            }

            @Override
            public void onClick() {
                JkLogUtils.d("请求广点通激励视频广告 onADClick: ");
                reportEvent("sdk_rewarded_video", adBean, 0, "ad_click", "广告点击: ");

                if (listener != null) {
                    XzAdCallbackModel data = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(data);
                }
            }

            @Override
            public void onClose() {
                JkLogUtils.d("请求广点通激励视频广告 onADClose: ");
                reportEvent("sdk_rewarded_video", adBean, 0, "ad_close", "广告关闭: ");

                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                JkLogUtils.d("请求广点通激励视频广告 onReward: ");
                reportEvent("sdk_rewarded_video", adBean, 0, "ad_video_verify", "广告奖励: ");

                if (listener != null) {
                    listener.onAdReward();
                }
            }

            @Override
            public void onVideoComplete() {
                JkLogUtils.d("请求广点通激励视频广告 onVideoComplete: ");
                reportEvent("sdk_rewarded_video", adBean, 0, "ad_video_complete", "广告播放完成: ");

                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            // Errors go to the request callback only, with a message built from the SDK error code
            // and text; the listener receives no error call on this path.
            @Override
            public void onError(AdError adError) {
                JkLogUtils.d("请求广点通激励视频广告 onError: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                XzAdError e = new XzAdError(50000,
                        "请求失败: [广点通激励视频广告>广告请求失败onNoAD:code=" + adError.getErrorCode() +
                                ",msg=" + adError.getErrorMsg() +
                                "]");
                reportEvent("sdk_rewarded_video", adBean, 0, "ad_request_failed", e.toString());

                if (callback != null) {
                    callback.requestFailed(e.toString());
                }
            }
        });
        // Starts the asynchronous request; every outcome arrives through the listener set in the
        // constructor above.
        mGdtRewardVideoAD.loadAD();
    }

    /**
     * Loads an interstitial and shows it automatically: non-video ads in onAdLoaded, video ads in
     * onVideoCached. Full or half screen is decided once from the source's interstitial type and
     * used for both the load and the show call.
     */
    @Override
    public void loadInteractionExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener, IXzAdRequestCallback callback) {

        long startReqTime = System.currentTimeMillis();
        // Releases the previous interstitial before the field is replaced, so only one live
        // instance is kept through this path.
        if (mGdtInterstitialAD != null) {
            mGdtInterstitialAD.destroy();
        }

        reportEvent("sdk_interstitial", adBean, 0, "ad_request_start", "请求开始: ");

        // Only the exact string FULL_SCREEN selects full screen; any other value, including null,
        // which TextUtils.equals handles, selects half screen. For example a type of "HALF_SCREEN"
        // or "full_screen" both lead to the half-screen calls.
        final boolean isFullScreen = TextUtils.equals("FULL_SCREEN", adBean.getInterstitialType());
        mGdtInterstitialAD = new ExpressInterstitialAD(activity, adBean.getCodeId() + "", new ExpressInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                JkLogUtils.d("请求广点通插屏广告 onADLoaded: ");
                long useTime = System.currentTimeMillis() - startReqTime;
                // Guards against the field having been cleared; if it is null the load is reported
                // as a failed request through the else branch.
                if (mGdtInterstitialAD != null) {
                    reportEvent("sdk_interstitial", adBean, useTime, "ad_request_success", "请求成功: ");

                    // Even after a successful load the ad may no longer be usable; only VALID
                    // leads to showing it and to requestSuccess.
                    VideoAdValidity validity = mGdtInterstitialAD.checkValidity();
                    if (VideoAdValidity.VALID == validity) {
                        // 视频插屏在 onVideoCached 中展示
                        if (!mGdtInterstitialAD.isVideoAd()) {
                            if (isFullScreen) {
                                mGdtInterstitialAD.showFullScreenAD(activity);
                            } else {
                                mGdtInterstitialAD.showHalfScreenAD(activity);
                            }
                        }
                        // Listener and callback are notified as soon as the ad is valid, without
                        // waiting for the video case to be cached and shown.
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        if (callback != null) {
                            callback.requestSuccess();
                        }
                    } else {
                        // An ad that is not valid cannot be shown: the next source is tried.
                        XzAdError e = new XzAdError(50000,
                                "请求失败: [广点通插屏广告>广告无效: " + validity.name() + "]");
                        reportEvent("sdk_interstitial", adBean, 0, "ad_request_failed", e.toString());
                        if (callback != null) {
                            callback.requestFailed(e.toString());
                        }
                    }
                } else {
                    // Reached when the field is null at load time; the request is treated as
                    // failed through the callback.
                    XzAdError e = new XzAdError(50000,
                            "请求失败: [广点通插屏广告>广告请求成功,但是光返回为空]");
                    reportEvent("sdk_interstitial", adBean, 0, "ad_request_failed", e.toString());

                    if (callback != null) {
                        callback.requestFailed(e.toString());
                    }
                }
            }

            @Override
            public void onVideoCached() {
                JkLogUtils.d("请求广点通插屏广告 onVideoCached: ");
                // Only video ads are shown here; non-video ads were already shown in onAdLoaded,
                // so this check prevents a second show. The listener is told about caching in both
                // cases.
                if (mGdtInterstitialAD.isVideoAd()) {
                    if (isFullScreen) {
                        mGdtInterstitialAD.showFullScreenAD(activity);
                    } else {
                        mGdtInterstitialAD.showHalfScreenAD(activity);
                    }
                }
                if (listener != null) {
                    listener.onVideoCached();
                }
            }

            // Exposure, not onShow, is what gets reported as ad_show and passed to the listener.
            @Override
            public void onExpose() {
                JkLogUtils.d("请求广点通插屏广告 onExpose: ");
                reportEvent("sdk_interstitial", adBean, 0, "ad_show", "广告展示: ");

                if (listener != null) {
                    XzAdCallbackModel data = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(data);
                }
            }

            @Override
            public void onShow() {
                JkLogUtils.d("请求广点通插屏广告 onShow: ");
            }

            @Override
            public void onClick() {
                JkLogUtils.d("请求广点通插屏广告 onClick: ");
                reportEvent("sdk_interstitial", adBean, 0, "ad_click", "广告点击: ");

                if (listener != null) {
                    XzAdCallbackModel data = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(data);
                }
            }

            // Close is only forwarded to the listener; no report event is sent for it on this
            // path.
            @Override
            public void onClose() {
                JkLogUtils.d("请求广点通插屏广告 onClose: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                JkLogUtils.d("请求广点通插屏广告 onVideoComplete: ");
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            // Failure reaches the request callback with the SDK code and message embedded; the
            // listener is not informed.
            @Override
            public void onError(AdError adError) {
                JkLogUtils.d("请求广点通插屏广告 onError: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                XzAdError e = new XzAdError(50000,
                        "请求失败: [广点通插屏广告>广告请求失败onNoAD:code=" + adError.getErrorCode() +
                                ",msg=" + adError.getErrorMsg() +
                                "]");
                reportEvent("sdk_interstitial", adBean, 0, "ad_request_failed", e.toString());

                if (callback != null) {
                    callback.requestFailed(e.toString());
                }
            }
        });
        // The load variant must match the show variant used in the listener, which is why both use
        // the same isFullScreen flag.
        if (isFullScreen) {
            mGdtInterstitialAD.loadFullScreenAD();
        } else {
            mGdtInterstitialAD.loadHalfScreenAD();
        }
    }

    /**
     * This network path has no full-screen video; the callback is told synchronously with a fixed
     * message and no SDK request is made.
     */
    @Override
    public void loadFullScreenVideoAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener, IXzAdRequestCallback callback) {
        if (callback != null) {
            callback.requestFailed("广点通广告不支持全屏视频");
        }
    }

    /**
     * Loads one template feed ad, renders it, and places its view in container. requestSuccess is
     * sent only after a successful render that produced a view; a load with no ads, an SDK error,
     * a render failure, or a rendered ad without a view all end in requestFailed.
     */
    @Override
    public void loadFeedExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, ViewGroup container,
                                  IXzFeedExpressAdListener listener, IXzAdRequestCallback callback) {

        long startReqTime = System.currentTimeMillis();

        reportEvent("sdk_feed_draw", adBean, 0, "ad_request_start", "请求开始: ");

        NativeExpressAD2 nativeExpressAD = new NativeExpressAD2(activity, adBean.getCodeId(), new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> ads) {
                // A null or empty list counts as a failed request even though the SDK reported
                // success.
                if (ads != null && ads.size() > 0) {
                    long useTime = System.currentTimeMillis() - startReqTime;
                    reportEvent("sdk_feed_draw", adBean, useTime, "ad_request_success", "请求成功: ");

                    // Only the first ad is used; any further entries in the list are ignored.
                    NativeExpressADData2 nativeExpressADData2 = ads.get(0);
                    JkLogUtils.d("请求广点通信息流模板广告 onLoadSuccess: ");
                    // Sets the shared download-confirmation listener from DownloadConfirmHelper on
                    // the ad before it is rendered.
                    nativeExpressADData2.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    // Event listener must be attached before render() below, because render
                    // results arrive through onRenderSuccess and onRenderFail on this listener.
                    nativeExpressADData2.setAdEventListener(new AdEventListener() {
                        @Override
                        public void onAdClosed() {
                            JkLogUtils.d("请求广点通信息流模板广告 onADClosed: ");
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }

                        @Override
                        public void onClick() {
                            JkLogUtils.d("请求广点通信息流模板广告 onADClicked: ");
                            reportEvent("sdk_feed_draw", adBean, 0, "ad_click", "广告点击: ");

                            if (listener != null) {
                                XzAdCallbackModel data = new XzAdCallbackModel("tencent",
                                        adBean.getAppId(), adBean.getCodeId());
                                listener.onAdClick(data);
                            }
                        }

                        @Override
                        public void onExposed() {
                            JkLogUtils.d("请求广点通信息流模板广告 onADExposure: ");
                            reportEvent("sdk_feed_draw", adBean, 0, "ad_show", "广告展示: ");

                            if (listener != null) {
                                XzAdCallbackModel data = new XzAdCallbackModel("tencent",
                                        adBean.getAppId(), adBean.getCodeId());
                                listener.onAdShow(data);
                            }
                        }

                        // Render failure notifies the listener and also fails the request
                        // callback, so the caller learns of the failure on both channels.
                        @Override
                        public void onRenderFail() {
                            JkLogUtils.d("请求广点通信息流模板广告 onRenderFail: ");

                            XzAdError e = new XzAdError(50000, "广告错误: [广点通信息流模板广告>广告渲染失败]");
                            reportEvent("sdk_feed_draw", adBean, 0, "ad_error", e.toString());

                            if (listener != null) {
                                listener.onRenderFail();
                            }
                            if (callback != null) {
                                callback.requestFailed(e.toString());
                            }
                        }

                        // The listener hears onRenderSuccess before the view check, so it is
                        // notified even when the view then turns out to be null and the request is
                        // failed.
                        @Override
                        public void onRenderSuccess() {
                            JkLogUtils.d("请求广点通信息流模板广告 onRenderSuccess: ");
                            if (listener != null) {
                                listener.onRenderSuccess();
                            }
                            if (nativeExpressADData2.getAdView() != null) {
                                // Clears anything already in the container so the new ad view is
                                // its only child.
                                container.removeAllViews();
                                container.addView(nativeExpressADData2.getAdView());
                                if (callback != null) {
                                    callback.requestSuccess();
                                }
                            } else {
                                XzAdError e = new XzAdError(50000,
                                        "请求失败: [广点通信息流模板广告>广告请求成功,但是广告返回view为空]");
                                reportEvent("sdk_feed_draw", adBean, 0, "ad_request_failed", e.toString());

                                if (callback != null) {
                                    callback.requestFailed(e.toString());
                                }
                            }
                        }
                    });

                    // Rendering is started only after the listener is attached; completion is
                    // reported asynchronously to the callbacks above.
                    nativeExpressADData2.render();
                } else {
                    XzAdError e = new XzAdError(50000,
                            "请求失败: [广点通信息流模板广告>广告请求成功,但是广告返回数据为空]");
                    reportEvent("sdk_feed_draw", adBean, 0, "ad_request_failed", e.toString());

                    if (callback != null) {
                        callback.requestFailed(e.toString());
                    }
                }
            }

            // No fill or request error: reported as ad_request_failed and passed to the callback
            // with the SDK code and message.
            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通信息流模板广告 失败: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                XzAdError e = new XzAdError(50000,
                        "请求失败: [广点通信息流模板广告>广告请求失败onNoAD:code=" + adError.getErrorCode() +
                                ",msg=" + adError.getErrorMsg() +
                                "]");
                reportEvent("sdk_feed_draw", adBean, 0, "ad_request_failed", e.toString());
                if (callback != null) {
                    callback.requestFailed(e.toString());
                }
            }
        });
        // Video settings for the template ad: autoplay under the WIFI policy, muted autoplay, and
        // sound on the detail page. These must be set before loadAd so they apply to this request.
        VideoOption2.Builder builder = new VideoOption2.Builder();
        builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setMaxVideoDuration(0)
                .setMinVideoDuration(0);
        nativeExpressAD.setVideoOption2(builder.build());
        // Sets the ad size before loading; the same pair of values is used for the preloaded
        // template feed ad.
        nativeExpressAD.setAdSize(-1, -2);
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        // Starts the request; results arrive in onLoadSuccess or onNoAD.
        nativeExpressAD.loadAd(1);
    }

    /**
     * Loads self-rendered feed ads and hands them to the listener as IXzFeedAd wrappers; rendering
     * and display are left to the caller. Takes a Context rather than an Activity, unlike the
     * template feed path.
     */
    @Override
    public void loadFeedNativeAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback callback) {
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_feed_native", adBean, 0, "ad_request_start", "请求开始: ");

        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, adBean.getCodeId() + "",
                new NativeADUnifiedListener() {
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> ads) {
                        // 返回的广告数据, 对广告进行处理
                        JkLogUtils.d("请求广点通信息流自渲染广告 onADLoaded: ");
                        // Computed before the empty check but reported only on the success branch;
                        // the failure branch reports 0.
                        long useTime = System.currentTimeMillis() - startReqTime;
                        if (ads != null && ads.size() > 0) {
                            reportEvent("sdk_feed_native", adBean, useTime, "ad_request_success", "请求成功: ");

                            // Every returned ad is wrapped, in list order, with the network label
                            // and the source bean, so the caller gets one IXzFeedAd per SDK ad.
                            List<IXzFeedAd> nativeFeedADS = new ArrayList<>();
                            for (NativeUnifiedADData ad : ads) {
                                IXzFeedAd xzFeedAd = new XzFeedNativeAdImpl("tencent", adBean, ad);
                                nativeFeedADS.add(xzFeedAd);
                            }

                            // The listener gets the list before the callback's requestSuccess; on
                            // an empty result only the callback is told, the listener gets
                            // nothing.
                            if (listener != null) {
                                listener.onAdLoaded(nativeFeedADS);
                            }
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            JkLogUtils.d("请求广点通信息流自渲染广告 失败: 请求成功,但是广告数据为空");
                            XzAdError e = new XzAdError(50000,
                                    "请求失败: [广点通信息流自渲染广告>广告请求成功,但是广告返回数据为空]");
                            reportEvent("sdk_feed_native", adBean, 0, "ad_request_failed", e.toString());

                            if (callback != null) {
                                callback.requestFailed(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        JkLogUtils.d("请求广点通信息流自渲染广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                        XzAdError e = new XzAdError(50000,
                                "请求失败: [广点通信息流自渲染广告>广告请求失败onNoAD:code=" + adError.getErrorCode() +
                                        ",msg=" + adError.getErrorMsg() +
                                        "]");
                        reportEvent("sdk_feed_native", adBean, 0, "ad_request_failed", e.toString());

                        if (callback != null) {
                            callback.requestFailed(e.toString());
                        }
                    }
                });
        // Download confirmation policy must be set before loadData to apply to this request.
        nativeUnifiedAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        // Starts the asynchronous request; its results arrive in onADLoaded or onNoAD.
        nativeUnifiedAD.loadData(1);
    }

    /**
     * Preloads a rewarded video without showing it. Events use the reportEvent overload with the
     * extra true flag, which every preload and show-preloaded path in this class uses. SDK events
     * after load are routed through mPreloadRewardVideoCallback, which showPreloadRewardVideo
     * fills in.
     */
    @Override
    public void preloadRewardVideoAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_request_start", "请求开始: ");

        // Clears the listener of any earlier preloaded video, so events from the new ad cannot
        // reach a caller of the old one before showPreloadRewardVideo supplies a new listener.
        mPreloadRewardVideoCallback = null;
        // Replaces any earlier preloaded instance; only the newest preload can be shown later.
        mGdtPreloadRewardVideoAD = new ExpressRewardVideoAD(context, adBean.getCodeId(), new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADLoaded: ");
                long useTime = System.currentTimeMillis() - startReqTime;
                reportEvent("sdk_rewarded_video", true, adBean, useTime, "ad_request_success", "请求成功: ");

                // Because the field was cleared at the start of this method, the listener call
                // here happens only if showPreloadRewardVideo has run in the meantime; the request
                // callback is told regardless.
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdLoaded();
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
            }

            @Override
            public void onVideoCached() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onVideoCached: ");
                // Unlike loadRewardVideoAd, caching does not trigger a show; the ad waits for
                // showPreloadRewardVideo.
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

            @Override
            public void onExpose() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADExpose: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_show", "广告展示: ");

                // Show, click, close, reward and completion events read the field at the moment
                // they fire, so they go to whichever listener the most recent
                // showPreloadRewardVideo installed.
                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel data = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdShow(data);
                }
            }

            @Override
            public void onShow() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADShow: ");
            }

            @Override
            public void onClick() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADClick: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_click", "广告点击: ");

                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel data = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdClick(data);
                }
            }

            @Override
            public void onClose() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADClose: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_close", "广告关闭: ");

                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdClose();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                JkLogUtils.d("请求广点通预加载激励视频广告 onReward: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_video_verify", "广告奖励: ");

                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdReward();
                }
            }

            @Override
            public void onVideoComplete() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onVideoComplete: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_video_complete", "广告播放完成: ");

                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoComplete();
                }
            }

            // Load failure goes only to the request callback; a listener installed later by show
            // is not told about it.
            @Override
            public void onError(AdError adError) {
                JkLogUtils.d("请求广点通预加载激励视频广告 onError: ");
                XzAdError e = new XzAdError(50000,
                        "请求失败: [广点通激励视频预加载广告>广告请求失败onNoAD:code=" + adError.getErrorCode() +
                                ",msg=" + adError.getErrorMsg() +
                                "]");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_request_failed", e.toString());

                if (callback != null) {
                    callback.requestFailed(e.toString());
                }
            }
        });
        // Starts loading; the instance stays in the field for showPreloadRewardVideo to check and
        // show.
        mGdtPreloadRewardVideoAD.loadAD();
    }

    /**
     * Preloads an interstitial for one ad location and stores it in preloadInteractionAdMap once
     * loaded. All later events look up the caller's listener by location code at the time they
     * fire, so a listener registered afterwards by showPreloadInteractionAd still receives them.
     */
    @Override
    public void preloadInteractionExpressAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        // Re-creates the listener map if it was set to null, since the event handlers below read
        // it without a null check.
        if (preloadInteractionAdListenerMap == null) {
            preloadInteractionAdListenerMap = new HashMap<>();
        }
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_interstitial", true, adBean, 0, "ad_request_start", "请求开始: ");

        // Same rule as for direct interstitials: only the exact string FULL_SCREEN means full
        // screen, any other value means half screen.
        final boolean isFullScreen = TextUtils.equals("FULL_SCREEN", adBean.getInterstitialType());
        // One-element array so the anonymous listener can reach the instance being constructed; a
        // local variable cannot be referenced inside its own initializer, but an array slot filled
        // by the same statement can be read later when the callback runs.
        final ExpressInterstitialAD[] preloadAd = new ExpressInterstitialAD[1];
        // The same instance goes into the inherited field, used below to start the load, and into
        // the array slot the listener reads when storing it in the map.
        mGdtPreloadInterstitialAD = preloadAd[0] = new ExpressInterstitialAD(context, adBean.getCodeId() + "", new ExpressInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                JkLogUtils.d("请求广点通 预加载 插屏广告 onADLoaded: ");
                long useTime = System.currentTimeMillis() - startReqTime;
                reportEvent("sdk_interstitial", true, adBean, useTime, "ad_request_success", "请求成功: ");
                // The map is public and may have been set to null, so it is re-created before
                // storing.
                if (preloadInteractionAdMap == null) {
                    preloadInteractionAdMap = new HashMap<>();
                }
                // Stored under the location code of adBean; showPreloadInteractionAd and the check
                // method must be given the same code to find it. A newer preload for the same
                // location replaces the older entry.
                preloadInteractionAdMap.put(adBean.getAdLocationCode(), preloadAd[0]);

                // The request callback is told before any registered listener; the ad is already
                // in the map when either runs.
                if (callback != null) {
                    callback.requestSuccess();
                }

                // Looked up at event time, not captured at preload time; when no listener has been
                // registered for this location yet, the event is dropped apart from logging and
                // reporting.
                IXzInterstitialAdListener interstitialAdListener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                JkLogUtils.d("请求广点通 预加载 插屏广告 onVideoCached: ");
                // Values are stored as IXzInterstitialAdListener and read here through the
                // narrower interface this event needs; the assignment compiles only because the
                // stored type is assignable to it.
                IXzPreVideoAdListener interstitialAdListener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (interstitialAdListener != null) {
                    interstitialAdListener.onVideoCached();
                }
            }

            @Override
            public void onExpose() {
                JkLogUtils.d("请求广点通 预加载 插屏广告 onExpose: ");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_show", "广告展示: ");

                IXzBaseAdListener interstitialAdListener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdShow(new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId()));
                }
            }

            @Override
            public void onShow() {
                JkLogUtils.d("请求广点通 预加载 插屏广告 onShow: ");
            }

            @Override
            public void onClick() {
                JkLogUtils.d("请求广点通 预加载 插屏广告 onClick: ");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_click", "广告点击: ");

                IXzBaseAdListener interstitialAdListener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClick(new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId()));
                }
            }

            @Override
            public void onClose() {
                JkLogUtils.d("请求广点通 预加载 插屏广告 onClose: ");

                IXzBaseAdListener interstitialAdListener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                JkLogUtils.d("请求广点通 预加载 插屏广告 onVideoComplete: ");
                IXzPreVideoAdListener interstitialAdListener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (interstitialAdListener != null) {
                    interstitialAdListener.onVideoComplete();
                }
            }

            // On failure nothing is stored, so any ad previously preloaded for this location stays
            // in the map.
            @Override
            public void onError(AdError adError) {
                JkLogUtils.d("请求广点通 预加载 插屏广告 onError: ");
                XzAdError e = new XzAdError(50000,
                        "请求失败: [广点通插屏预加载广告>广告请求失败onNoAD:code=" + adError.getErrorCode() +
                                ",msg=" + adError.getErrorMsg() +
                                "]");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_request_failed", e.toString());

                if (callback != null) {
                    callback.requestFailed(e.toString());
                }
            }
        });
        // The load variant follows the interstitial type of the bean passed here;
        // showPreloadInteractionAd picks its show variant from the bean it is given.
        if (isFullScreen) {
            mGdtPreloadInterstitialAD.loadFullScreenAD();
        } else {
            mGdtPreloadInterstitialAD.loadHalfScreenAD();
        }
    }

    /**
     * Full-screen video preloading is not offered on this network; the request fails synchronously
     * through the callback.
     */
    @Override
    public void preloadFullScreenVideoAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        //广点通不支持全屏视频预加载
        mPreloadFullScreenVideoCallback = null;
        if (callback != null) {
            callback.requestFailed("广点通广告不支持全屏视频");
        }
    }

    /**
     * Preloads one template feed ad without rendering it; rendering and event wiring happen in
     * showPreloadFeedExpressAd. Success is reported once the ad data arrives.
     */
    @Override
    public void preloadFeedExpressAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_feed_draw", true, adBean, 0, "ad_request_start", "请求开始: ");


        NativeExpressAD2 nativeExpressAD = new NativeExpressAD2(context, adBean.getCodeId(), new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> ads) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADLoaded: ");
                if (ads != null && ads.size() > 0) {
                    long useTime = System.currentTimeMillis() - startReqTime;
                    reportEvent("sdk_feed_draw", true, adBean, useTime, "ad_request_success", "请求成功: ");
                    // Keeps only the first ad, replacing any earlier preloaded one; it is not
                    // rendered yet.
                    mPreloadGdtFeedExpressADView = ads.get(0);

                    if (callback != null) {
                        callback.requestSuccess();
                    }

                } else {
                    XzAdError e = new XzAdError(50000,
                            "请求失败: [广点通信息流模板预加载广告>广告请求成功,但是广告返回为空]");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_request_failed", e.toString());

                    if (callback != null) {
                        callback.requestFailed(e.toString());
                    }
                }
            }

            // SDK error or no fill; nothing is stored, so an earlier preloaded ad in the field is
            // kept.
            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onNoAD: code=" + adError + ",msg=" + adError.getErrorMsg());
                XzAdError e = new XzAdError(50000,
                        "请求失败: [广点通信息流模板预加载广告>广告请求失败onNoAD:code=" + adError.getErrorCode() +
                                ",msg=" + adError.getErrorMsg() +
                                "]");
                reportEvent("sdk_feed_draw", true, adBean, 0, "ad_request_failed", e.toString());
                if (callback != null) {
                    callback.requestFailed(e.toString());
                }
            }
        });
        // Same size and download policy as the direct template path; no video options are set for
        // the preload.
        nativeExpressAD.setAdSize(-1, -2);
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeExpressAD.loadAd(1);
    }

    /**
     * Shows an interstitial preloaded for adLocationCode. The listener is registered before
     * showing so that exposure, click and close events fired by the preloaded ad's listener find
     * it. Showing does not remove the ad from the map; removeHasPreloadInteractionAdByLocationCode
     * does that.
     */
    @Override
    public void showPreloadInteractionAd(Activity activity, String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener) {
        if (preloadInteractionAdListenerMap == null) {
            preloadInteractionAdListenerMap = new HashMap<>();
        }
        preloadInteractionAdListenerMap.put(adLocationCode, listener);

        // The show variant is chosen from the bean given to this call, not from the bean used when
        // preloading.
        final boolean isFullScreen = TextUtils.equals("FULL_SCREEN", adBean.getInterstitialType());
        // An empty map and a missing entry for this location are both reported to the listener as
        // onAdError, with different messages.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            // This local shadows the inherited field of the same name, so the field itself is
            // neither read nor changed here.
            ExpressInterstitialAD mGdtPreloadInterstitialAD = preloadInteractionAdMap.get(adLocationCode);
            if (mGdtPreloadInterstitialAD != null) {
                if (isFullScreen) {
                    mGdtPreloadInterstitialAD.showFullScreenAD(activity);
                } else {
                    mGdtPreloadInterstitialAD.showHalfScreenAD(activity);
                }

            } else {
                JkLogUtils.d("显示广点通 预加载 插屏广告 mGdtPreloadInterstitialAD = null: ");

                // Location has no preloaded ad yet, for example when the preload failed or has not
                // finished; reported as ad_error rather than as a failed request.
                XzAdError e = new XzAdError(50000,
                        "广告错误: [广点通插屏预加载广告>预加载插屏广告数据为空mGdtPreloadInterstitialAD=null]");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", e.toString());

                if (listener != null) {
                    listener.onAdError(e.toString());
                }
            }
        } else {

            XzAdError e = new XzAdError(50000,
                    "广告错误: [广点通插屏预加载广告>预加载插屏广告数据为空]");
            reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", e.toString());

            if (listener != null) {
                listener.onAdError(e.toString());
            }
        }
    }

    /**
     * Shows the preloaded rewarded video if it is still valid. The listener is installed first so
     * every event the preloaded ad fires from now on, including exposure and reward, reaches this
     * caller.
     */
    @Override
    public void showPreloadRewardVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        // Assigned before any check, so even the error paths below report through this listener.
        mPreloadRewardVideoCallback = listener;
        if (mGdtPreloadRewardVideoAD != null) {
            // A video that has expired or is otherwise not VALID is not shown; its validity name
            // goes into the error message.
            VideoAdValidity validity = mGdtPreloadRewardVideoAD.checkValidity();
            if (validity == VideoAdValidity.VALID) {
                // The instance is not cleared after showing; showing again depends on
                // checkValidity.
                mGdtPreloadRewardVideoAD.showAD(activity);
            } else {
                JkLogUtils.d("显示广点通预加载激励视频广告 失败: 广点通激励视频预加载广告超时");
                XzAdError e = new XzAdError(50000,
                        "请求失败: [广点通激励视频预加载广告>预加载广告" + validity.name() + "]");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", e.toString());

                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdError(e.toString());
                }
            }

        } else {
            // No preload has been started, so there is nothing to show; the listener gets
            // onAdError.
            JkLogUtils.d("显示广点通预加载激励视频广告 失败: 广点通激励视频预加载广告数据为空");
            XzAdError e = new XzAdError(50000,
                    "请求失败: [广点通激励视频预加载广告>广点通激励视频预加载广告数据为空]");
            reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", e.toString());
            if (mPreloadRewardVideoCallback != null) {
                mPreloadRewardVideoCallback.onAdError(e.toString());
            }
        }
    }

    /**
     * Stores the listener and tells it at once that full-screen video is not offered here.
     */
    @Override
    public void showPreloadFullScreenVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        mPreloadFullScreenVideoCallback = listener;
        //广点通不支持全屏视频预加载
        if (mPreloadFullScreenVideoCallback != null) {
            mPreloadFullScreenVideoCallback.onAdError("广点通广告不支持全屏视频");
        }
    }

    /**
     * Renders the preloaded template feed ad and hands its view to the listener. The event
     * listener is attached to the stored ad on each call, replacing the previous one, and the view
     * is delivered only after a successful render.
     */
    @Override
    public void showPreloadFeedExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener) {
        // Null when no preload has succeeded since start-up; the listener then gets onAdError.
        if (mPreloadGdtFeedExpressADView != null) {

            mPreloadGdtFeedExpressADView.setAdEventListener(new AdEventListener() {
                @Override
                public void onClick() {
                    JkLogUtils.d("请求广点通信息流模板预加载广告 onADClicked: ");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_click", "广告点击: ");

                    if (listener != null) {
                        XzAdCallbackModel data = new XzAdCallbackModel("tencent",
                                adBean.getAppId(), adBean.getCodeId());
                        listener.onAdClick(data);
                    }
                }

                @Override
                public void onAdClosed() {
                    JkLogUtils.d("请求广点通信息流模板预加载广告 onADClosed: ");
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onExposed() {
                    JkLogUtils.d("请求广点通信息流模板预加载广告 onADExposure: ");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_show", "广告展示: ");

                    if (listener != null) {
                        XzAdCallbackModel data = new XzAdCallbackModel("tencent",
                                adBean.getAppId(), adBean.getCodeId());
                        listener.onAdShow(data);
                    }
                }

                @Override
                public void onRenderFail() {
                    JkLogUtils.d("请求广点通信息流模板预加载广告 onRenderFail: ");
                    XzAdError e = new XzAdError(50000,
                            "请求失败: [广点通信息流模板预加载广告>渲染失败]");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", e.toString());

                    if (listener != null) {
                        listener.onAdError(e.toString());
                    }
                }

                // The view is handed over only when a listener is present; with a null listener a
                // successful render is just logged.
                @Override
                public void onRenderSuccess() {
                    JkLogUtils.d("请求广点通信息流模板预加载广告 onRenderSuccess: ");

                    if (listener != null) {
                        // Read from the same stored ad that was rendered; a render that succeeds
                        // but yields no view is reported as ad_error.
                        View adView = mPreloadGdtFeedExpressADView.getAdView();
                        if (adView != null) {
                            listener.onAdLoaded(adView);
                        } else {
                            XzAdError e = new XzAdError(50000,
                                    "广告错误: [广点通信息流模板预加载广告>预加载的广告对象view=null]");
                            reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", e.toString());

                            listener.onAdError(e.toString());
                        }
                    }


                }
            });

            // Starts rendering after the listener is attached, so the render result reaches
            // onRenderSuccess or onRenderFail above.
            mPreloadGdtFeedExpressADView.render();
        } else {
            XzAdError e = new XzAdError(50000,
                    "广告错误: [广点通信息流模板预加载广告>预加载的广告对象为空mPreloadGdtFeedExpressADView=null]");
            reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", e.toString());

            if (listener != null) {
                listener.onAdError(e.toString());
            }
        }
    }

    /**
     * True only when the map holds a non-null ad for adLocationCode; a null map, an empty map or a
     * missing key all give false. The adBean argument is not consulted.
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String adLocationCode,AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            ExpressInterstitialAD interstitialAD = preloadInteractionAdMap.get(adLocationCode);
            if (interstitialAD != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the preloaded interstitial for one location, typically after it was shown; does
     * nothing when the map is null, empty or lacks the key. The listener map is left unchanged.
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String adLocationCode,AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            if (preloadInteractionAdMap.containsKey(adLocationCode)) {
                preloadInteractionAdMap.remove(adLocationCode);
            }
        }
    }

    /**
     * Loads a splash ad and shows it inside viewGroup in one step. requestSuccess fires in
     * onADLoaded and requestFailed in onNoAD; dismissal is forwarded to the listener as onAdClose.
     */
    @Override
    public void loadSplashAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, ViewGroup viewGroup, IXzSplashAdListener listener, IXzAdRequestCallback callback) {
        long startReqTime = System.currentTimeMillis();

        reportEvent("sdk_splash", adBean, 0, "ad_request_start", "请求开始: ");

        SplashAD splashAD = new SplashAD(activity, adBean.getCodeId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                JkLogUtils.d("请求广点通开屏广告 onADLoaded: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            // No fill or error: the request callback gets the SDK code and message; the listener
            // is not informed.
            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通开屏广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());

                XzAdError e = new XzAdError(50000,
                        "请求失败: [广点通开屏广告>广告请求失败onNoAD:code=" + adError.getErrorCode() +
                                ",msg=" + adError.getErrorMsg() +
                                "]");
                reportEvent("sdk_splash", adBean, 0, "ad_request_failed", e.toString());

                if (callback != null) {
                    callback.requestFailed(e.toString());
                }
            }

            // Presenting and ticking only log; only exposure is reported as a show.
            @Override
            public void onADPresent() {
                JkLogUtils.d("请求广点通开屏广告 onADPresent: ");
            }

            @Override
            public void onADClicked() {
                JkLogUtils.d("请求广点通开屏广告 onADClicked: ");
                reportEvent("sdk_splash", adBean, 0, "ad_click", "广告点击: ");

                if (listener != null) {
                    XzAdCallbackModel data = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(data);
                }
            }

            @Override
            public void onADTick(long time) {
                JkLogUtils.d("请求广点通开屏广告 onADTick: ");
            }

            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通开屏广告 onADExposure: ");
                reportEvent("sdk_splash", adBean, 0, "ad_show", "广告展示: ");

                if (listener != null) {
                    XzAdCallbackModel data = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(data);
                }
            }

            // The expiry timestamp passed in is not used; success is reported with the elapsed
            // request time.
            @Override
            public void onADLoaded(long expireTimestamp) {
                JkLogUtils.d("请求广点通开屏广告 onADLoaded: ");
                long useTime = System.currentTimeMillis() - startReqTime;
                reportEvent("sdk_splash", adBean, useTime, "ad_request_success", "请求成功: ");

                if (listener != null) {
                    listener.onAdLoaded();
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
            }
        });
        // This call both fetches and displays, so the caller must pass a container that is already
        // attached and visible.
        splashAD.fetchFullScreenAndShowIn(viewGroup);
    }

    /**
     * Loads a banner, places it in viewGroup at full screen width, and keeps it in an inherited
     * field. requestSuccess fires when the banner is received, requestFailed on onNoAD.
     */
    @Override
    public void loadBannerAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, ViewGroup viewGroup, IXzBannerAdListener listener, IXzAdRequestCallback callback) {
        long startReqTime = System.currentTimeMillis();

        reportEvent("sdk_banner", adBean, 0, "ad_request_start", "请求开始: ");

        // Destroys the previous banner before the field is replaced, so only one banner is kept
        // alive through this path.
        if (mGdtBannerAD != null) {
            mGdtBannerAD.destroy();
        }

        mGdtBannerAD = new UnifiedBannerView(activity, adBean.getCodeId() + "",
                new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        JkLogUtils.d("请求广点通Banner广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());

                        XzAdError e = new XzAdError(50000,
                                "请求失败: [广点通Banner广告>广告请求失败onNoAD:code=" + adError.getErrorCode() +
                                        ",msg=" + adError.getErrorMsg() +
                                        "]");
                        reportEvent("sdk_banner", adBean, 0, "ad_request_failed", e.toString());

                        if (callback != null) {
                            callback.requestFailed(e.toString());
                        }
                    }

                    @Override
                    public void onADReceive() {
                        JkLogUtils.d("请求广点通Banner广告 onADReceive: ");
                        long useTime = System.currentTimeMillis() - startReqTime;
                        // Success is reported only while the field still holds a banner; otherwise
                        // the receive is ignored and neither listener nor callback hears anything.
                        if (mGdtBannerAD != null) {
                            reportEvent("sdk_banner", adBean, useTime, "ad_request_success", "请求成功: ");

                            // Clears the container so the banner is its only child.
                            viewGroup.removeAllViews();
                            Point point = new Point();
                            activity.getWindowManager().getDefaultDisplay().getSize(point);
                            // Width is the display width and height is that width divided by 6.4,
                            // rounded: for 1080 px, 1080 / 6.4 = 168.75 becomes 169; for 720 px,
                            // 112.5 becomes 113.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f));
                            viewGroup.addView(mGdtBannerAD, params);

                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        }

                    }

                    @Override
                    public void onADClicked() {
                        JkLogUtils.d("请求广点通Banner广告 onADClicked: ");
                        reportEvent("sdk_banner", adBean, 0, "ad_click", "广告点击: ");

                        if (listener != null) {
                            XzAdCallbackModel data = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(data);
                        }
                    }

                    @Override
                    public void onADExposure() {
                        JkLogUtils.d("请求广点通Banner广告 onADExposure: ");
                        reportEvent("sdk_banner", adBean, 0, "ad_show", "广告展示: ");

                        if (listener != null) {
                            XzAdCallbackModel data = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(data);
                        }
                    }

                    // The listener is told first, then the container is emptied, removing the
                    // banner from view.
                    @Override
                    public void onADClosed() {
                        JkLogUtils.d("请求广点通Banner广告 onADClosed: ");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                        viewGroup.removeAllViews();
                    }

                    // Overlay and leave-application events are passed straight to the listener
                    // without report events.
                    @Override
                    public void onADOpenOverlay() {
                        JkLogUtils.d("请求广点通Banner广告 onADOpenOverlay: ");
                        if (listener != null) {
                            listener.onADOpenOverlay();
                        }
                    }

                    @Override
                    public void onADCloseOverlay() {
                        JkLogUtils.d("请求广点通Banner广告 onADCloseOverlay: ");
                        if (listener != null) {
                            listener.onADCloseOverlay();
                        }
                    }

                    @Override
                    public void onADLeftApplication() {
                        JkLogUtils.d("请求广点通Banner广告 onADLeftApplication: ");
                        if (listener != null) {
                            listener.onADLeftApplication();
                        }
                    }
                });


        // Starts the request; the banner is added to viewGroup only once onADReceive arrives.
        mGdtBannerAD.loadAD();
    }
}
