/*
 * Connects the app's ad requests to the Kuaishou ad SDK through one shared singleton that
 * implements the base provider's load, preload and show methods. Each network path runs the same
 * steps: report a request-start event, fetch KsAdSDK's load manager, parse the bean's code id into
 * a numeric position id, build a KsScene, and hand the SDK an anonymous listener that turns its
 * callbacks into reportEvent calls, listener events and callback results. Load methods act on the
 * first returned ad at once. Preload methods only store it in inherited fields, which the matching
 * showPreload methods read afterwards.
 */
package com.zenreren.adsdk.core.ad.provider.ks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.entity.impl.XzFeedNativeAdImpl;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.net.response.AdSourceResponse.DataBean.SourceInfoListBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 快手广告请求类
 */
public class XzKsAdProvider extends AbsXzKsAdProvider {

    /**
     * Returns the single shared provider, so every caller works on the same preloaded ads, the
     * same interstitial map and the same stored feed listener inherited from the base class.
     */
    public static XzKsAdProvider get() {
        return XzKsAdProviderHolder.HOLDER;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first call to get(). Class initialization runs once even when several threads reach it
     * together.
     */
    public static class XzKsAdProviderHolder {
        public static final XzKsAdProvider HOLDER = new XzKsAdProvider();
    }

    /**
     * Private so the holder field stays the only instance and all preloaded state lives in one
     * object.
     */
    private XzKsAdProvider() {
    }

    /**
     * Answers whether preloadInteractionExpressAd has stored an interstitial under this location
     * code. The result is false for a null or empty map and for a code whose stored value is null;
     * only a non-null entry gives true.
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        boolean hasAd = false;
        // The null and size checks let the method answer false before any successful interstitial
        // preload has created the map.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            // Logs every key with its stored ad before the lookup, so a miss can be compared
            // against what the map actually holds; the loop does not change the result.
            for (String key : preloadInteractionAdMap.keySet()) {
                JkLogUtils.d("根据locationCode 查询穿山甲广告 --> key" + key + ", value = " + String.valueOf(preloadInteractionAdMap.get(key)));
            }
            // A key mapped to null counts as absent, the same as a missing key, because get
            // returns null in both cases.
            if (preloadInteractionAdMap.get(locationCode) != null) {
                hasAd = true;
            }
        }
        return hasAd;
    }

    /**
     * Banner ads are not served by this provider. The request fails at once through the callback,
     * no event is reported and the listener is never called, so the caller learns of it only
     * through requestFailed.
     */
    @Override
    public void loadBannerAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean,
                             ViewGroup container, IXzBannerAdListener listener, IXzAdRequestCallback callback) {
        if (callback != null) {
            callback.requestFailed("快手不支持Banner广告");
        }
    }

    /**
     * Loads one template feed ad and puts its view straight into the given container. The request
     * is asynchronous: this method returns right after loadConfigFeedAd, and the outcome arrives
     * later in the FeedAdListener. Each failure reports an event and calls requestFailed, whether
     * it comes from a null load manager, a non-numeric code id, an SDK error or an empty result.
     * Clicks and shows go to the listener.
     */
    @Override
    public void loadFeedExpressAd(Activity activity, SourceInfoListBean adBean, ViewGroup container, IXzFeedExpressAdListener listener, IXzAdRequestCallback callback) {
        // Taken before the request so the success branch can report elapsed time; the anonymous
        // listener captures it, which Java allows because the local is effectively final.
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_feed_draw", adBean, 0, "ad_request_start", "请求开始: ");
        // getLoadManager may return null; that case skips the request entirely and is handled by
        // the outer else branch with its own failure report.
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                // Long.parseLong throws NumberFormatException for a null code id, for text such as
                // "12a", and for numbers beyond the long range such as 9223372036854775808. The
                // catch below turns each case into a failure report instead of a crash.
                long posId = Long.parseLong(adBean.getCodeId());
                // Width is the device width in pixels from PxUtils, and adNum(1) asks for one ad,
                // which matches the use of only the first list element below.
                KsScene ksScene = new KsScene.Builder(posId)
                        .width(PxUtils.getDeviceWidthInPixel(activity))
                        .adNum(1).build();

                // The listener passed here outlives this call, keeping adBean, activity,
                // container, listener and callback until the SDK answers through onError or
                // onFeedAdLoad.
                ksLoadManager.loadConfigFeedAd(ksScene, new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流模板广告 onError: code=" + code + ",msg=" + msg);
                        // The SDK's code and message are folded into the error text, and that text
                        // is both the reported event detail and the string handed to
                        // requestFailed.
                        XzAdError loadError = new XzAdError(40000,
                                "请求失败: [快手信息流模板广告>广告请求失败code=" + code + ",msg=" + msg + "]");
                        reportEvent("sdk_feed_draw", adBean, 0, "ad_request_failed", loadError.toString());
                        if (callback != null) {
                            callback.requestFailed(loadError.toString());
                        }
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                        // Latency is the difference between two wall-clock readings. For example,
                        // a start of 1,000 ms and an end of 1,350 ms reports 350 ms with the
                        // success event, while every failure event in this method reports 0.
                        long endReqTime = System.currentTimeMillis();
                        if (adList != null && adList.size() > 0) {
                            reportEvent("sdk_feed_draw", adBean, (endReqTime - startReqTime), "ad_request_success", "请求成功: ");
                            JkLogUtils.d("请求快手信息流模板广告 onAdLoaded: ");
                            // Only the first ad is used; any further entries in the list are
                            // ignored.
                            KsFeedAd ksFeedAd = adList.get(0);
                            // Attached before getFeedView so the interaction listener is already
                            // in place by the time the view exists and can be shown or clicked.
                            ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    reportEvent("sdk_feed_draw", adBean, 0, "ad_click", "广告点击: ");
                                    JkLogUtils.d("请求快手信息流模板广告 onAdClicked: ");
                                    if (listener != null) {
                                        // A new callback model is built for each click, carrying
                                        // the platform tag "kuaishou" with the bean's app id and
                                        // code id.
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(),
                                                adBean.getCodeId());
                                        listener.onAdClick(adCallbackModel);
                                    }
                                }

                                @Override
                                public void onAdShow() {
                                    reportEvent("sdk_feed_draw", adBean, 0, "ad_show", "广告展示: ");
                                    JkLogUtils.d("请求快手信息流模板广告 onAdShow: ");
                                    if (listener != null) {
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(),
                                                adBean.getCodeId());
                                        listener.onAdShow(adCallbackModel);
                                    }
                                }

                                // Dislike clears the whole container, not only the ad view. It is
                                // neither reported as an event nor forwarded to the listener.
                                @Override
                                public void onDislikeClicked() {
                                    JkLogUtils.d("请求快手信息流模板广告 onDislikeClicked: ");
                                    container.removeAllViews();
                                }
                            });
                            // If getFeedView returns null, the container is left as it was and
                            // nothing further is reported.
                            View feedView = ksFeedAd.getFeedView(activity);
                            if (feedView != null) {
                                // Clearing first means repeated loads into the same container
                                // replace the previous ad instead of stacking views.
                                container.removeAllViews();
                                container.addView(feedView);
                            }
                        } else {
                            // A callback with a null or empty list is treated as a failure even
                            // though the SDK raised no error; its event name is ad_error rather
                            // than ad_request_failed.
                            XzAdError loadFailedError = new XzAdError(40000,
                                    "请求失败: [快手信息流模板广告>广告请求成功,但是广告数据为空]");
                            reportEvent("sdk_feed_draw", adBean, 0, "ad_error", loadFailedError.toString());
                            if (callback != null) {
                                callback.requestFailed(loadFailedError.toString());
                            }
                        }
                    }
                });
            } catch (NumberFormatException e) {
                // Only a bad code id lands here. The SDK call was never made, so no SDK callback
                // will follow this failure.
                e.printStackTrace();
                XzAdError loadFailedError = new XzAdError(40000,
                        "请求失败: [快手信息流模板广告>广告位异常]");
                reportEvent("sdk_feed_draw", adBean, 0, "ad_request_failed", loadFailedError.toString());
                if (callback != null) {
                    callback.requestFailed(loadFailedError.toString());
                }
            }

        } else {
            // Reached only when getLoadManager returned null. The failure text names that cause,
            // so it can be told apart from an SDK error in the reported events.
            XzAdError loadFailedError = new XzAdError(40000,
                    "请求失败: [快手信息流模板广告>ksLoadManager=null]");
            reportEvent("sdk_feed_draw", adBean, 0, "ad_request_failed", loadFailedError.toString());
            if (callback != null) {
                callback.requestFailed(loadFailedError.toString());
            }
        }
    }

    /**
     * Loads native feed ads for the caller to render itself, without touching any view. Each
     * returned KsNativeAd is wrapped in an XzFeedNativeAdImpl tagged "kuaishou", the whole list
     * goes to listener.onAdLoaded, and callback.requestSuccess follows. Failure handling matches
     * the other load methods.
     */
    @Override
    public void loadFeedNativeAd(Context context, SourceInfoListBean adBean, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback callback) {
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_feed_native", adBean, 0, "ad_request_start", "请求开始: ");
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                // Unlike the template feed request, no width is set here.
                KsScene ksScene = new KsScene.Builder(posId)
                        .adNum(1).build();
                ksLoadManager.loadNativeAd(ksScene, new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError loadFailedError = new XzAdError(40000,
                                "请求失败: [快手信息流自渲染广告>广告请求失败code=" + code + ",msg=" + msg + "]");
                        reportEvent("sdk_feed_native", adBean, 0, "ad_request_failed", loadFailedError.toString());
                        if (callback != null) {
                            callback.requestFailed(loadFailedError.toString());
                        }
                    }

                    @Override
                    public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onNativeAdLoad: ");
                        long endReqTime = System.currentTimeMillis();
                        if (adList != null && adList.size() > 0) {
                            reportEvent("sdk_feed_native", adBean, (endReqTime - startReqTime), "ad_request_success", "请求成功: ");
                            // Every ad in the list is wrapped, in order, so the listener receives
                            // as many entries as the SDK returned, each tied to the same adBean.
                            List<IXzFeedAd> resultList = new ArrayList<>();
                            for (KsNativeAd nativeAd : adList) {
                                resultList.add(new XzFeedNativeAdImpl("kuaishou", adBean, nativeAd));
                            }
                            // The listener gets the ads before the callback hears of success, so
                            // by the time requestSuccess runs the caller already holds the list.
                            if (listener != null) {
                                listener.onAdLoaded(resultList);
                            }
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            // A null or empty result is treated as a failure and reported with the
                            // same ad_request_failed event name as an SDK error.
                            XzAdError loadFailedError = new XzAdError(40000,
                                    "请求失败: [快手信息流自渲染广告>广告请求成功,但是广告数位为空]");
                            reportEvent("sdk_feed_native", adBean, 0, "ad_request_failed", loadFailedError.toString());
                            if (callback != null) {
                                callback.requestFailed(loadFailedError.toString());
                            }
                        }
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError loadFailedError = new XzAdError(40000,
                        "请求失败: [快手信息流自渲染广告>快手代码位异常NumberFormatException]");
                reportEvent("sdk_feed_native", adBean, 0, "ad_request_failed", loadFailedError.toString());
                if (callback != null) {
                    callback.requestFailed(loadFailedError.toString());
                }
            }
        } else {
            XzAdError loadFailedError = new XzAdError(40000,
                    "请求失败: [快手信息流自渲染广告>广告请求失败ksLoadManager=null]");
            reportEvent("sdk_feed_native", adBean, 0, "ad_request_failed", loadFailedError.toString());
            if (callback != null) {
                callback.requestFailed(loadFailedError.toString());
            }
        }
    }

    /**
     * Loads a full-screen video ad and shows it in portrait as soon as it arrives. The activity is
     * kept by the SDK listener and used only when the load callback fires. Playback events map to
     * listener calls: click, close on page dismiss, error, completion, skip and show.
     */
    @Override
    public void loadFullScreenVideoAd(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener listener, IXzAdRequestCallback callback) {
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_full_screen_video", adBean, 0, "ad_request_start", "请求开始: ");
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(posId)
                        .adNum(1).build();
                ksLoadManager.loadFullScreenVideoAd(ksScene, new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手全屏视频广告 onError: ");
                        XzAdError loadFailedError = new XzAdError(40000,
                                "请求失败: [快手全屏视频广告>广告请求失败code=" + code + ",msg=" + msg + "]");
                        reportEvent("sdk_full_screen_video", adBean, 0, "ad_request_failed", loadFailedError.toString());
                        if (callback != null) {
                            callback.requestFailed(loadFailedError.toString());
                        }
                    }

                    // Only logged; the ad count is not used, and the outcome is decided in
                    // onFullScreenVideoAdLoad.
                    @Override
                    public void onRequestResult(int adNumber) {
                        JkLogUtils.d("请求快手全屏视频广告 onRequestResult: ");
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                        JkLogUtils.d("请求快手全屏视频广告 onFullScreenVideoAdLoad: ");
                        long endReqTime = System.currentTimeMillis();
                        if (adList != null && adList.size() > 0) {
                            reportEvent("sdk_full_screen_video", adBean, (endReqTime - startReqTime), "ad_request_success", "请求成功: ");
                            KsFullScreenVideoAd ksFullScreenVideoAd = adList.get(0);
                            // Set before showFullScreenVideoAd is called, so the listener is in
                            // place for the whole showing.
                            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    JkLogUtils.d("请求快手全屏视频广告 onAdClicked: ");
                                    reportEvent("sdk_full_screen_video", adBean, 0, "ad_click", "广告点击: ");
                                    if (listener != null) {
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(),
                                                adBean.getCodeId());
                                        listener.onAdClick(adCallbackModel);
                                    }

                                }

                                @Override
                                public void onPageDismiss() {
                                    JkLogUtils.d("请求快手全屏视频广告 onPageDismiss: ");
                                    reportEvent("sdk_full_screen_video", adBean, 0, "ad_close", "广告关闭: ");
                                    if (listener != null) {
                                        listener.onAdClose();
                                    }
                                }

                                // A playback failure goes to listener.onAdError, not to the
                                // request callback, because the request has already succeeded by
                                // then. The SDK's code and extra values are not included in the
                                // message.
                                @Override
                                public void onVideoPlayError(int code, int extra) {
                                    JkLogUtils.d("请求快手全屏视频广告 onVideoPlayError: ");
                                    XzAdError loadError = new XzAdError(40000,
                                            "广告错误: [快手全屏视频广告>广告播放错误]");
                                    reportEvent("sdk_full_screen_video", adBean, 0, "ad_error", loadError.toString());
                                    if (listener != null) {
                                        listener.onAdError(loadError.toString());
                                    }
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    JkLogUtils.d("请求快手全屏视频广告 onVideoPlayEnd: ");
                                    reportEvent("sdk_full_screen_video", adBean, 0, "ad_video_complete", "广告播放完成: ");
                                    if (listener != null) {
                                        listener.onVideoComplete();
                                    }
                                }

                                // Play start stands in for both load and show: the listener first
                                // gets onAdLoaded and then onAdShow, while only one ad_show event
                                // is reported for the pair.
                                @Override
                                public void onVideoPlayStart() {
                                    JkLogUtils.d("请求快手全屏视频广告 onVideoPlayStart: ");
                                    reportEvent("sdk_full_screen_video", adBean, 0, "ad_show", "广告展示: ");
                                    if (listener != null) {
                                        listener.onAdLoaded();
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(),
                                                adBean.getCodeId());
                                        listener.onAdShow(adCallbackModel);
                                    }
                                }

                                @Override
                                public void onSkippedVideo() {
                                    JkLogUtils.d("请求快手全屏视频广告 onSkippedVideo: ");
                                    reportEvent("sdk_full_screen_video", adBean, 0, "ad_skip", "广告跳过: ");
                                    if (listener != null) {
                                        listener.onAdSkip();
                                    }
                                }
                            });

                            // showLandscape(false) keeps the video in portrait; the activity
                            // passed to the load call is the one the ad is shown on.
                            ksFullScreenVideoAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder()
                                    .showLandscape(false)
                                    .build());

                        } else {
                            XzAdError loadFailedError = new XzAdError(40000,
                                    "广告错误: [快手全屏视频广告>广告请求成功,但是广告数据为空]");
                            reportEvent("sdk_full_screen_video", adBean, 0, "ad_error", loadFailedError.toString());
                            if (callback != null) {
                                callback.requestFailed(loadFailedError.toString());
                            }
                        }
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError loadFailedError = new XzAdError(40000,
                        "广告错误: [快手全屏视频广告>广告代码位错误NumberFormatException]");
                reportEvent("sdk_full_screen_video", adBean, 0, "ad_request_failed", loadFailedError.toString());
                if (callback != null) {
                    callback.requestFailed(loadFailedError.toString());
                }
            }
        } else {
            XzAdError loadFailedError = new XzAdError(40000,
                    "广告错误: [快手全屏视频广告>ksLoadManager=null]");
            reportEvent("sdk_full_screen_video", adBean, 0, "ad_request_failed", loadFailedError.toString());
            if (callback != null) {
                callback.requestFailed(loadFailedError.toString());
            }
        }
    }

    /**
     * Loads one interstitial and shows it immediately with sound on. Compared with the other load
     * methods, the scene sets no ad count, a null first element gets its own failure branch, and
     * requestSuccess is called right after the show call rather than on a show event. Page
     * dismiss, play start and play error are only logged.
     */
    @Override
    public void loadInteractionExpressAd(Activity activity, final SourceInfoListBean adBean, IXzInterstitialAdListener listener, IXzAdRequestCallback callback) {
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_interstitial", adBean, 0, "ad_request_start", "请求开始: ");
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(posId)
                        .build(); // 此为插屏代码位ID
                ksLoadManager.loadInterstitialAd(ksScene, new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手插屏广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError loadFailedError = new XzAdError(40000,
                                "请求失败: [请求快手插屏广告>广告请求失败code=" + code + ",msg=" + msg + "]");
                        reportEvent("sdk_interstitial", adBean, 0, "ad_request_failed", loadFailedError.toString());
                        if (callback != null) {
                            callback.requestFailed(loadFailedError.toString());
                        }
                    }

                    // Logged only; the result is judged in onInterstitialAdLoad.
                    @Override
                    public void onRequestResult(int adNumber) {
                        JkLogUtils.d("请求快手插屏广告 onRequestResult: ");
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                        JkLogUtils.d("请求快手插屏广告 onInterstitialAdLoad: ");
                        if (adList != null && adList.size() > 0) {
                            long endReqTime = System.currentTimeMillis();
                            reportEvent("sdk_interstitial", adBean, (endReqTime - startReqTime), "ad_request_success", "请求成功: ");
                            JkLogUtils.d("请求快手插屏广告 onAdLoaded: ");

                            KsInterstitialAd ksInterstitialAd = adList.get(0);
                            // The list can be non-empty yet hold null at index 0. That case is
                            // reported separately from an empty list, so the two show up
                            // differently in events.
                            if (ksInterstitialAd != null) {
                                // KsInterstitialAd实例核心API
                                ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                                    @Override
                                    public void onPageDismiss() {
                                        JkLogUtils.d("请求快手插屏广告 onPageDismiss: ");
                                    }

                                    @Override
                                    public void onVideoPlayError(int errorCode, int extra) {
                                        JkLogUtils.d("请求快手插屏广告 onVideoPlayError: ");
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        JkLogUtils.d("请求快手插屏广告 onAdClicked: ");
                                        reportEvent("sdk_interstitial", adBean, 0, "ad_click", "广告点击: ");
                                        if (listener != null) {
                                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(),
                                                    adBean.getCodeId());
                                            listener.onAdClick(adCallbackModel);
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayEnd() {
                                        JkLogUtils.d("请求快手插屏广告 onVideoPlayEnd: ");
                                        reportEvent("sdk_interstitial", adBean, 0, "ad_video_complete", "广告播放完成: ");
                                        if (listener != null) {
                                            listener.onVideoComplete();
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayStart() {
                                        JkLogUtils.d("请求快手插屏广告 onVideoPlayStart: ");
                                    }

                                    // Skipping reports an ad_skip event, but no listener method is
                                    // called.
                                    @Override
                                    public void onSkippedAd() {
                                        JkLogUtils.d("请求快手插屏广告 onSkippedAd: ");
                                        reportEvent("sdk_interstitial", adBean, 0, "ad_skip", "广告跳过: ");
                                    }

                                    @Override
                                    public void onAdShow() {
                                        JkLogUtils.d("请求快手插屏广告 onAdShow: ");
                                        reportEvent("sdk_interstitial", adBean, 0, "ad_show", "广告展示: ");
                                        if (listener != null) {
                                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(),
                                                    adBean.getCodeId());
                                            listener.onAdShow(adCallbackModel);
                                        }
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        JkLogUtils.d("请求快手插屏广告 onAdClosed: ");
                                        reportEvent("sdk_interstitial", adBean, 0, "ad_close", "广告关闭: ");
                                        if (listener != null) {
                                            listener.onAdClose();
                                        }
                                    }
                                });
                                // Sound is enabled for the interstitial video, while the
                                // full-screen and reward paths set only the portrait orientation.
                                KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
                                ksInterstitialAd.showInterstitialAd(activity, ksVideoPlayConfig);
                                // requestSuccess follows the show call at once, without waiting
                                // for an SDK show event.
                                if (callback != null) {
                                    callback.requestSuccess();
                                }
                            } else {
                                XzAdError loadFailedError = new XzAdError(50000,
                                        "请求失败: [请求快手插屏广告>广告请求成功,但是返回广告对象为空]");
                                reportEvent("sdk_interstitial", adBean, 0, "ad_request_failed", loadFailedError.toString());
                                if (callback != null) {
                                    callback.requestFailed(loadFailedError.toString());
                                }
                            }
                        } else {
                            XzAdError loadFailedError = new XzAdError(50000,
                                    "请求失败: [请求快手插屏广告>广告请求成功,没有广告返回]");
                            reportEvent("sdk_interstitial", adBean, 0, "ad_request_failed", loadFailedError.toString());
                            if (callback != null) {
                                callback.requestFailed(loadFailedError.toString());
                            }
                        }
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError loadFailedError = new XzAdError(50000,
                        "请求失败: [请求快手插屏广告>广告代码位异常]");
                reportEvent("sdk_interstitial", adBean, 0, "ad_request_failed", loadFailedError.toString());
                if (callback != null) {
                    callback.requestFailed(loadFailedError.toString());
                }
            }
        } else {
            XzAdError loadFailedError = new XzAdError(50000,
                    "请求失败: [请求快手插屏广告>ksLoadManager=null]");
            reportEvent("sdk_interstitial", adBean, 0, "ad_request_failed", loadFailedError.toString());
            if (callback != null) {
                callback.requestFailed(loadFailedError.toString());
            }
        }
    }

    /**
     * Builds a content page and hands its fragment to the listener. loadContentPage returns the
     * page directly, so success is announced within this call, and the page's load start, error
     * and finish events arrive later through the page load listener. There is no request callback:
     * every failure, including a bad code id or a null load manager, goes to listener.onLoadError.
     */
    @Override
    public void loadKsContentPageAd(SourceInfoListBean adBean, IXzKsContentPageAdListener listener) {
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_ks_content_page", adBean, 0, "ad_request_start", "请求开始: ");
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(posId)
                        // 此处为内容联盟代码位ID
                        .build();
                // Synchronous call: the returned page is used right away below, with no SDK
                // callback awaited.
                KsContentPage contentPage = ksLoadManager.loadContentPage(ksScene);

                // Page loading is forwarded as-is to the listener. The SDK's code values and page
                // argument are not passed on, and onLoadError always receives the same fixed text.
                contentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                    @Override
                    public void onLoadStart(KsContentPage ksContentPage, int code) {
                        JkLogUtils.d("请求快手内容联盟: onLoadStart: ");
                        if (listener != null) {
                            listener.onLoadStart();
                        }
                    }

                    @Override
                    public void onLoadError(KsContentPage ksContentPage) {
                        JkLogUtils.d("请求快手内容联盟: onLoadError:");
                        if (listener != null) {
                            listener.onLoadError("onLoadError: ");
                        }
                    }

                    @Override
                    public void onLoadFinish(KsContentPage ksContentPage, int code) {
                        JkLogUtils.d("请求快手内容联盟: onLoadFinish:");
                        if (listener != null) {
                            listener.onLoadFinish();
                        }
                    }
                });

                // All four page callbacks are empty, so entering, leaving, pausing or resuming
                // content reaches neither the listener nor the event report.
                contentPage.setPageListener(new KsContentPage.PageListener() {
                    @Override
                    public void onPageEnter(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onPageLeave(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onPagePause(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onPageResume(KsContentPage.ContentItem contentItem) {

                    }
                });

                // The video callbacks are empty as well, so content playback produces no listener
                // calls or events.
                contentPage.setVideoListener(new KsContentPage.VideoListener() {
                    @Override
                    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {

                    }

                    @Override
                    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {

                    }
                });
                // The fragment is handed over within this call, independent of the page load
                // events above, which may arrive afterwards.
                if (listener != null) {
                    listener.onLoadSuccess(contentPage.getFragment());
                }
                // Elapsed time here covers only the synchronous setup from the start time to this
                // line, because no asynchronous answer is awaited.
                reportEvent("sdk_ks_content_page", adBean, (System.currentTimeMillis() - startReqTime), "ad_request_success", "请求成功: ");
            } catch (NumberFormatException e) {
                // A non-numeric code id is reported and passed to onLoadError; with no callback
                // parameter, the listener is the only way the caller hears of it.
                e.printStackTrace();
                XzAdError loadFailedError = new XzAdError(40000,
                        "请求失败: [快手内容联盟小视频广告>广告代码位异常NumberFormatException]");
                reportEvent("sdk_ks_content_page", adBean, 0, "ad_request_failed", loadFailedError.toString());
                if (listener != null) {
                    listener.onLoadError(loadFailedError.toString());
                }
            }
        } else {
            XzAdError loadFailedError = new XzAdError(40000,
                    "请求失败: [快手内容联盟小视频广告>广告代码位异常ksLoadManager=null]");
            reportEvent("sdk_ks_content_page", adBean, 0, "ad_request_failed", loadFailedError.toString());
            if (listener != null) {
                listener.onLoadError(loadFailedError.toString());
            }
        }
    }

    /**
     * Loads a reward video and shows it in portrait as soon as it arrives. Besides the events
     * shared with the full-screen path, onRewardVerify reports an ad_video_verify event and calls
     * listener.onAdReward, the only place this load path grants the reward.
     */
    @Override
    public void loadRewardVideoAd(final Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener listener, IXzAdRequestCallback callback) {
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_rewarded_video", adBean, 0, "ad_request_start", "请求开始: ");
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(posId)
                        .adNum(1).build();

                ksLoadManager.loadRewardVideoAd(ksScene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手激励视频广告 onError: ");
                        XzAdError loadFailedError = new XzAdError(40000,
                                "请求失败: [快手激励视频广告>广告请求失败code=" + code + ",msg=" + msg + "]");
                        reportEvent("sdk_rewarded_video", adBean, 0, "ad_request_failed", loadFailedError.toString());
                        if (callback != null) {
                            callback.requestFailed(loadFailedError.toString());
                        }
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        JkLogUtils.d("请求快手激励视频广告 onRequestResult: ");
                    }

                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                        JkLogUtils.d("请求快手激励视频广告 onRewardVideoAdLoad: ");
                        long endReqTime = System.currentTimeMillis();
                        if (adList != null && adList.size() > 0) {
                            reportEvent("sdk_rewarded_video", adBean, (endReqTime - startReqTime), "ad_request_success", "请求成功: ");
                            // Only the first reward ad is used; it is shown right away and not
                            // stored in any field.
                            KsRewardVideoAd ksRewardVideoAd = adList.get(0);
                            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    JkLogUtils.d("请求快手激励视频广告 onAdClicked: ");
                                    reportEvent("sdk_rewarded_video", adBean, 0, "ad_click", "广告点击: ");
                                    if (listener != null) {
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(),
                                                adBean.getCodeId());
                                        listener.onAdClick(adCallbackModel);
                                    }
                                }

                                @Override
                                public void onPageDismiss() {
                                    JkLogUtils.d("请求快手激励视频广告 onPageDismiss: ");
                                    reportEvent("sdk_rewarded_video", adBean, 0, "ad_close", "广告关闭: ");
                                    if (listener != null) {
                                        listener.onAdClose();
                                    }
                                }

                                @Override
                                public void onVideoPlayError(int code, int extra) {
                                    JkLogUtils.d("请求快手激励视频广告 onVideoPlayError: ");
                                    XzAdError e = new XzAdError(40000,
                                            "广告错误: [快手激励视频广告>视频播放错误 i=" + code + ",i1=" + extra + "]");
                                    reportEvent("sdk_rewarded_video", adBean, 0, "ad_error", e.toString());
                                    if (listener != null) {
                                        listener.onAdError(e.toString());
                                    }
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    JkLogUtils.d("请求快手激励视频广告 onVideoPlayEnd: ");
                                    reportEvent("sdk_rewarded_video", adBean, 0, "ad_video_complete", "广告播放完成: ");
                                    if (listener != null) {
                                        listener.onVideoComplete();
                                    }
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    JkLogUtils.d("请求快手激励视频广告 onVideoPlayStart: ");
                                    reportEvent("sdk_rewarded_video", adBean, 0, "ad_show", "广告展示: ");

                                    // onAdLoaded and onAdShow are both sent at play start, loaded
                                    // first; the two null checks guard the same listener.
                                    if (listener != null) {
                                        listener.onAdLoaded();
                                    }
                                    if (listener != null) {
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(),
                                                adBean.getCodeId());
                                        listener.onAdShow(adCallbackModel);
                                    }
                                }

                                // Reward verification is handled apart from completion: the
                                // listener gets onAdReward here and onVideoComplete only from
                                // onVideoPlayEnd.
                                @Override
                                public void onRewardVerify() {
                                    JkLogUtils.d("请求快手激励视频广告 onRewardVerify: ");
                                    reportEvent("sdk_rewarded_video", adBean, 0, "ad_video_verify", "广告奖励: ");
                                    if (listener != null) {
                                        listener.onAdReward();
                                    }
                                }
                            });
                            // Shown on the activity passed in, in portrait; the listener attached
                            // just above covers every event of this showing.
                            ksRewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder()
                                    .showLandscape(false)
                                    .build());
                        } else {
                            XzAdError loadFailedError = new XzAdError(40000,
                                    "请求失败: [快手激励视频广告>请求成功,但是广告数据为空]");
                            reportEvent("sdk_rewarded_video", adBean, 0, "ad_error", loadFailedError.toString());
                            if (callback != null) {
                                callback.requestFailed(loadFailedError.toString());
                            }
                        }
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError loadFailedError = new XzAdError(40000,
                        "请求失败: [快手激励视频广告>广告代码位错误NumberFormatException]");
                reportEvent("sdk_rewarded_video", adBean, 0, "ad_request_failed", loadFailedError.toString());
                if (callback != null) {
                    callback.requestFailed(loadFailedError.toString());
                }
            }
        } else {
            XzAdError loadFailedError = new XzAdError(40000,
                    "请求失败: [快手激励视频广告>ksLoadManager=null]");
            reportEvent("sdk_rewarded_video", adBean, 0, "ad_request_failed", loadFailedError.toString());
            if (callback != null) {
                callback.requestFailed(loadFailedError.toString());
            }
        }
    }

    /**
     * Loads a splash ad and places its view into the container. The SDK passes a single ad rather
     * than a list. Click, show, show error, end and skip are forwarded, with show end becoming
     * listener.onAdClose.
     */
    @Override
    public void loadSplashAd(Activity activity, SourceInfoListBean adBean, ViewGroup container, IXzSplashAdListener listener, IXzAdRequestCallback callback) {
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_splash", adBean, 0, "ad_request_start", "请求开始: ");
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                // No ad count or size is set for the splash scene.
                KsScene ksScene = new KsScene.Builder(posId).build();
                ksLoadManager.loadSplashScreenAd(ksScene, new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手开屏广告 onError: ");
                        XzAdError loadFailedError = new XzAdError(40000,
                                "请求失败: [快手开屏广告>广告请求失败code=" + code + ",msg=" + msg + "]");
                        reportEvent("sdk_splash", adBean, 0, "ad_request_failed", loadFailedError.toString());
                        if (callback != null) {
                            callback.requestFailed(loadFailedError.toString());
                        }
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        JkLogUtils.d("请求快手开屏广告 onRequestResult: ");
                    }

                    @Override
                    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                        JkLogUtils.d("请求快手开屏广告 onSplashScreenAdLoad: ");
                        long endReqTime = System.currentTimeMillis();
                        // Success is reported and onAdLoaded sent before the ad is checked. A null
                        // ad then still takes the ad_error branch below, so a caller can see
                        // onAdLoaded followed by requestFailed.
                        reportEvent("sdk_splash", adBean, (endReqTime - startReqTime), "ad_request_success", "请求成功: ");
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        if (ad != null) {
                            // getView takes the interaction listener directly, so the listener is
                            // bound when the view is created rather than set on the ad separately.
                            View splashView = ad.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    JkLogUtils.d("请求快手开屏广告 onAdClicked: ");
                                    reportEvent("sdk_splash", adBean, 0, "ad_click", "广告点击: ");
                                    if (listener != null) {
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(),
                                                adBean.getCodeId());
                                        listener.onAdClick(adCallbackModel);
                                    }
                                }

                                @Override
                                public void onAdShowError(int code, String extra) {
                                    JkLogUtils.d("请求快手开屏广告 onAdShowError: ");
                                    XzAdError e = new XzAdError(40000,
                                            "广告错误: [快手开屏广告>广告展示错误]");
                                    reportEvent("sdk_splash", adBean, 0, "ad_error", e.toString());
                                    if (listener != null) {
                                        listener.onAdError(e.toString());
                                    }
                                }

                                // The end of the splash display is forwarded as a close, but no
                                // ad_close event is reported.
                                @Override
                                public void onAdShowEnd() {
                                    JkLogUtils.d("请求快手开屏广告 onAdShowEnd: ");
                                    if (listener != null) {
                                        listener.onAdClose();
                                    }
                                }

                                @Override
                                public void onAdShowStart() {
                                    JkLogUtils.d("请求快手开屏广告 onAdShowStart: ");
                                    reportEvent("sdk_splash", adBean, 0, "ad_show", "广告展示: ");
                                    if (listener != null) {
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(),
                                                adBean.getCodeId());
                                        listener.onAdShow(adCallbackModel);
                                    }
                                }

                                // Skip is forwarded to the listener without an event report.
                                @Override
                                public void onSkippedAd() {
                                    JkLogUtils.d("请求快手开屏广告 onSkippedAd: ");
                                    if (listener != null) {
                                        listener.onAdSkip();
                                    }
                                }
                            });
                            // Both the view and the container must be non-null. The old children
                            // are cleared first, so only this splash view remains.
                            if (splashView != null && container != null) {
                                container.removeAllViews();
                                // 把SDK返回的view添加到自己的view tree中
                                container.addView(splashView);
                            } else {
                                // String.valueOf writes "null" for a missing container. A message
                                // showing a non-null container therefore means the view was the
                                // missing one.
                                XzAdError loadFailedError = new XzAdError(40000,
                                        "广告错误: [快手开屏广告>广告请求成功,但是广告View为空?container:"
                                                + String.valueOf(container) + "]");
                                reportEvent("sdk_splash", adBean, 0, "ad_error", loadFailedError.toString());
                                if (callback != null) {
                                    callback.requestFailed(loadFailedError.toString());
                                }
                            }
                        } else {
                            XzAdError loadFailedError = new XzAdError(40000,
                                    "广告错误: [快手开屏广告>广告请求成功,但是广告数据为空]");
                            reportEvent("sdk_splash", adBean, 0, "ad_error", loadFailedError.toString());
                            if (callback != null) {
                                callback.requestFailed(loadFailedError.toString());
                            }
                        }
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError loadFailedError = new XzAdError(40000,
                        "请求失败: [快手开屏广告>广告代码位异常NumberFormatException]");
                reportEvent("sdk_splash", adBean, 0, "ad_request_failed", loadFailedError.toString());
                if (callback != null) {
                    callback.requestFailed(loadFailedError.toString());
                }
            }
        } else {
            XzAdError loadFailedError = new XzAdError(40000,
                    "请求失败: [快手开屏广告>ksLoadManager=null]");
            reportEvent("sdk_splash", adBean, 0, "ad_request_failed", loadFailedError.toString());
            if (callback != null) {
                callback.requestFailed(loadFailedError.toString());
            }
        }
    }

    /**
     * Requests one template feed ad and keeps it in mKsPreloadFeedExpressAD for
     * showPreloadFeedExpressAd instead of displaying it. A new successful preload replaces
     * whatever ad was stored; a failed one leaves the old ad in place.
     */
    @Override
    public void preloadFeedExpressAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        // Clearing the shared listener detaches the caller of an earlier show. The interaction
        // listener set in showPreloadFeedExpressAd reads this field when an event fires, so after
        // this line clicks and shows of the previously shown ad reach nobody.
        mPreloadFeedExpressAdListener = null;
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_feed_draw", true, adBean, 0, "ad_request_start", "请求开始: ");

        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                // Width comes from the given context, since no activity is needed until the show
                // call.
                KsScene ksScene = new KsScene.Builder(posId)
                        .width(PxUtils.getDeviceWidthInPixel(context))
                        .adNum(1).build();
                ksLoadManager.loadConfigFeedAd(ksScene, new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流模板广告 onError:code=" + code + ",msg=" + msg);
                        XzAdError loadFailedError = new XzAdError(40000,
                                "请求失败: [快手信息流模板预加载广告>广告请求失败code=" + code + ",msg=" + msg + "]");
                        reportEvent("sdk_feed_draw", true, adBean, 0, "ad_request_failed", loadFailedError.toString());
                        if (callback != null) {
                            callback.requestFailed(loadFailedError.toString());
                        }
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                        JkLogUtils.d("请求快手信息流模板广告 onFeedAdLoad:");
                        if (adList != null && adList.size() > 0) {
                            long endReqTime = System.currentTimeMillis();
                            reportEvent("sdk_feed_draw", true, adBean, (endReqTime - startReqTime), "ad_request_success", "请求成功: ");
                            // Only the first ad is kept, and the callback hears of success after
                            // it is stored, so a show triggered by requestSuccess finds it.
                            mKsPreloadFeedExpressAD = adList.get(0);
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            XzAdError loadFailedError = new XzAdError(40000,
                                    "请求失败: [快手信息流模板预加载广告>广告请求成功,但是个广告数据为空]");
                            reportEvent("sdk_feed_draw", true, adBean, 0, "ad_request_failed", loadFailedError.toString());
                            if (callback != null) {
                                callback.requestFailed(loadFailedError.toString());
                            }
                        }
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError loadFailedError = new XzAdError(40000,
                        "请求失败: [快手信息流模板预加载广告>广告请求成功,广告位异常NumberFormatException]");
                reportEvent("sdk_feed_draw", true, adBean, 0, "ad_request_failed", loadFailedError.toString());
                if (callback != null) {
                    callback.requestFailed(loadFailedError.toString());
                }
            }
        } else {
            XzAdError loadFailedError = new XzAdError(40000,
                    "请求失败: [快手信息流模板预加载广告>ksLoadManager=null]");
            reportEvent("sdk_feed_draw", true, adBean, 0, "ad_request_failed", loadFailedError.toString());
            if (callback != null) {
                callback.requestFailed(loadFailedError.toString());
            }
        }
    }

    /**
     * Fetches one full-screen video ad and stores it in mKsPreloadFullScreenVideoAD for
     * showPreloadFullScreenVideo. The latest successful preload replaces the previous one, and a
     * failure keeps whatever was stored.
     */
    @Override
    public void preloadFullScreenVideoAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_request_start", "请求开始: ");
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(posId)
                        .adNum(1).build();

                ksLoadManager.loadFullScreenVideoAd(ksScene, new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onError: ");
                        XzAdError loadFailedError = new XzAdError(40000,
                                "请求失败: [快手全屏视频预加载广告>广告请求失败code=" + code + ",msg=" + msg + "]");
                        reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_request_failed", loadFailedError.toString());
                        if (callback != null) {
                            callback.requestFailed(loadFailedError.toString());
                        }
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onRequestResult: ");
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onFullScreenVideoAdLoad: ");
                        long endReqTime = System.currentTimeMillis();
                        if (adList != null && adList.size() > 0) {
                            reportEvent("sdk_full_screen_video", true, adBean, (endReqTime - startReqTime), "ad_request_success", "请求成功: ");
                            // Stored before requestSuccess, so a show started from the callback
                            // finds the new ad.
                            mKsPreloadFullScreenVideoAD = adList.get(0);
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            XzAdError loadFailedError = new XzAdError(40000,
                                    "请求失败: [快手全屏视频预加载广告>广告请求成功,但是广告数据为空]");
                            reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_request_failed", loadFailedError.toString());
                            if (callback != null) {
                                callback.requestFailed(loadFailedError.toString());
                            }
                        }
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError loadFailedError = new XzAdError(40000,
                        "请求失败: [快手全屏视频预加载广告>广告代码位错误NumberFormatException]");
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_request_failed", loadFailedError.toString());
                if (callback != null) {
                    callback.requestFailed(loadFailedError.toString());
                }
            }
        } else {
            XzAdError loadFailedError = new XzAdError(40000,
                    "请求失败: [快手全屏视频预加载广告>ksLoadManager=null]");
            reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_request_failed", loadFailedError.toString());
            if (callback != null) {
                callback.requestFailed(loadFailedError.toString());
            }
        }
    }

    /**
     * Fetches one interstitial and stores it in the inherited map under the bean's location code,
     * where the check, show and remove methods for preloaded interstitials look it up. Several
     * location codes can each hold their own preloaded ad at the same time.
     */
    @Override
    public void preloadInteractionExpressAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_interstitial", true, adBean, 0, "ad_request_start", "请求开始: ");

        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(posId)
                        .build(); // 此为插屏代码位ID
                ksLoadManager.loadInterstitialAd(ksScene, new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手预加载插屏广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError adError = new XzAdError(40000,
                                "请求失败: [穿山甲插屏预加载广告>code=" + code + ",msg=" + msg + "]");
                        reportEvent("sdk_interstitial", true, adBean, 0, "ad_request_failed", adError.toString());
                        if (callback != null) {
                            callback.requestFailed(adError.toString());
                        }
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        JkLogUtils.d("请求快手预加载插屏广告 onRequestResult: ");
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                        JkLogUtils.d("请求快手预加载插屏广告 onInterstitialAdLoad: ");
                        if (adList != null && adList.size() > 0) {
                            long endReqTime = System.currentTimeMillis();
                            reportEvent("sdk_interstitial", true, adBean, (endReqTime - startReqTime), "ad_request_success", "请求成功: ");
                            KsInterstitialAd ksInterstitialAd = adList.get(0);
                            // The map is created on the first successful preload, which is why the
                            // check, show and remove methods all allow for it being null.
                            if (preloadInteractionAdMap == null) {
                                preloadInteractionAdMap = new HashMap<>();
                            }
                            // A repeated location code overwrites the earlier ad: preloading twice
                            // for code "home" leaves one entry, and the log below still shows size
                            // 1.
                            preloadInteractionAdMap.put(adBean.getAdLocationCode(), ksInterstitialAd);
                            JkLogUtils.d("请求穿山甲信息插屏预加载广告 保存Map:size=" + preloadInteractionAdMap.size());
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            XzAdError adError = new XzAdError(40000,
                                    "广告错误: [快手插屏预加载广告>广告请求成功,但是广告返回数据为空]");
                            reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", adError.toString());
                            if (callback != null) {
                                callback.requestFailed(adError.toString());
                            }
                        }
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError adError = new XzAdError(40000,
                        "广告错误: [快手插屏预加载广告>广告位异常]");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", adError.toString());
                if (callback != null) {
                    callback.requestFailed(adError.toString());
                }
            }
        } else {
            XzAdError adError = new XzAdError(40000,
                    "广告错误: [快手插屏预加载广告>ksLoadManager=null]");
            reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", adError.toString());
            if (callback != null) {
                callback.requestFailed(adError.toString());
            }
        }
    }

    /**
     * Fetches one reward video into mKsPreloadRewardVideoAD for showPreloadRewardVideo. As with
     * the other single-slot preloads, success replaces the stored ad and failure leaves it.
     */
    @Override
    public void preloadRewardVideoAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_request_start", "请求开始: ");
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long posId = Long.parseLong(adBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(posId)
                        .adNum(1).build();

                ksLoadManager.loadRewardVideoAd(ksScene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手预加载激励视频广告 onError: ");
                        XzAdError loadFailedError = new XzAdError(40000,
                                "请求失败: [快手激励视频预加载广告>广告请求失败code=" + code + ",msg=" + msg + "]");
                        reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_request_failed", loadFailedError.toString());
                        if (callback != null) {
                            callback.requestFailed(loadFailedError.toString());
                        }
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        JkLogUtils.d("请求快手预加载激励视频广告 onRequestResult: " + adNumber);
                    }

                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                        JkLogUtils.d("请求快手预加载激励视频广告 onRewardVideoAdLoad: ");
                        long endReqTime = System.currentTimeMillis();
                        if (adList != null && adList.size() > 0) {
                            reportEvent("sdk_rewarded_video", true, adBean, (endReqTime - startReqTime), "ad_request_success", "请求成功: ");
                            // Stored before requestSuccess, so the caller can show it from inside
                            // the callback.
                            mKsPreloadRewardVideoAD = adList.get(0);
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            XzAdError loadFailedError = new XzAdError(40000,
                                    "请求失败: [快手激励视频预加载广告>请求成功,但是广告数据为空]");
                            reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_request_failed", loadFailedError.toString());
                            if (callback != null) {
                                callback.requestFailed(loadFailedError.toString());
                            }
                        }
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError loadFailedError = new XzAdError(40000,
                        "请求失败: [快手激励视频预加载广告>广告代码位错误NumberFormatException]");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_request_failed", loadFailedError.toString());
                if (callback != null) {
                    callback.requestFailed(loadFailedError.toString());
                }
            }
        } else {
            XzAdError loadFailedError = new XzAdError(40000,
                    "请求失败: [快手激励视频预加载广告>ksLoadManager=null]");
            reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_request_failed", loadFailedError.toString());
            if (callback != null) {
                callback.requestFailed(loadFailedError.toString());
            }
        }
    }

    /**
     * Drops the stored interstitial for a location code, so later checks answer false. Calling it
     * for an unknown code, or before any preload, does nothing.
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // The null check must come first because the map exists only after a successful
        // interstitial preload.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0 && preloadInteractionAdMap.containsKey(locationCode)) {
            preloadInteractionAdMap.remove(locationCode);
        }
    }

    /**
     * Shows the ad stored by preloadFeedExpressAd by handing its view to the listener rather than
     * inserting it anywhere, so the caller places the view. The listener is kept in the inherited
     * field, and clicks and shows of this ad go to whichever listener that field holds when they
     * fire.
     */
    @Override
    public void showPreloadFeedExpressAd(Activity activity, SourceInfoListBean adBean,
                                         IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener) {
        // The parameter shadows the field of the same name, so the assignment needs this., and the
        // inner listener below reads the field through XzKsAdProvider.this.
        this.mPreloadFeedExpressAdListener = mPreloadFeedExpressAdListener;
        if (mKsPreloadFeedExpressAD != null) {
            // Events read the field rather than the parameter. A later preloadFeedExpressAd, which
            // nulls the field, or a later show, which replaces it, changes who receives them.
            mKsPreloadFeedExpressAD.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    JkLogUtils.d("请求快手信息流模板广告 onAdClicked:");
                    if (XzKsAdProvider.this.mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(),
                                adBean.getCodeId());
                        XzKsAdProvider.this.mPreloadFeedExpressAdListener.onAdClick(adCallbackModel);
                    }
                }

                @Override
                public void onAdShow() {
                    JkLogUtils.d("请求快手信息流模板广告 onAdShow:");
                    if (XzKsAdProvider.this.mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(),
                                adBean.getCodeId());
                        XzKsAdProvider.this.mPreloadFeedExpressAdListener.onAdShow(adCallbackModel);
                    }
                }

                // Dislike does nothing for preloaded ads; this class holds no container for them
                // to clear.
                @Override
                public void onDislikeClicked() {
                }
            });
            // The view is passed on as returned, with no null check. No event is reported on this
            // path, and the stored ad is not cleared here.
            View feedView = mKsPreloadFeedExpressAD.getFeedView(activity);
            if (mPreloadFeedExpressAdListener != null) {
                mPreloadFeedExpressAdListener.onAdLoaded(feedView);
            }
        } else {
            // Reached when no feed preload has succeeded; an ad_error event is reported, and the
            // listener, if present, gets onAdError.
            XzAdError loadError = new XzAdError(40000,
                    "请求失败: [快手信息流模板预加载广告>预加载激励视频广告数据为空]");
            reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", loadError.toString());
            if (mPreloadFeedExpressAdListener != null) {
                mPreloadFeedExpressAdListener.onAdError(loadError.toString());
            }
        }
    }

    /**
     * Shows the full-screen video stored by preloadFullScreenVideoAd in portrait, after checking
     * that the SDK still reports it as enabled. A missing ad and a disabled ad both send an
     * ad_error event and listener.onAdError. Playback events mirror loadFullScreenVideoAd but use
     * the reportEvent variant shared by all preload paths.
     */
    @Override
    public void showPreloadFullScreenVideo(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        if (mKsPreloadFullScreenVideoAD != null) {
            // isAdEnable decides whether the stored ad is shown; a disabled ad is not shown and
            // stays in the field.
            if (mKsPreloadFullScreenVideoAD.isAdEnable()) {
                mKsPreloadFullScreenVideoAD.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onAdClicked: ");
                        reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(),
                                    adBean.getCodeId());
                            listener.onAdClick(adCallbackModel);
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onPageDismiss: ");
                        reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_close", "广告关闭: ");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayError: ");
                        XzAdError loadError = new XzAdError(40000,
                                "请求失败: [快手全屏视频预加载广告>广告播放错误]");
                        reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", loadError.toString());
                        if (listener != null) {
                            listener.onAdError(loadError.toString());
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayEnd: ");
                        reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_video_complete", "广告播放完成: ");
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    }

                    // As in the load path, play start sends onAdLoaded and then onAdShow.
                    @Override
                    public void onVideoPlayStart() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayStart: ");
                        reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            listener.onAdLoaded();
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(),
                                    adBean.getCodeId());
                            listener.onAdShow(adCallbackModel);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onSkippedVideo: ");
                        reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_skip", "广告跳过: ");
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }
                });

                mKsPreloadFullScreenVideoAD.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder()
                        .showLandscape(false)
                        .build());
            } else {
                XzAdError loadFailedError = new XzAdError(40000,
                        "请求失败: [快手全屏视频预加载广告>快手预加载全屏广告失败,广告已失效]");
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", loadFailedError.toString());
                if (listener != null) {
                    listener.onAdError(loadFailedError.toString());
                }
            }
        } else {
            XzAdError loadFailedError = new XzAdError(40000,
                    "请求失败: [快手全屏视频预加载广告>mKsPreloadFullScreenVideoAD=null]");
            reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", loadFailedError.toString());
            if (listener != null) {
                listener.onAdError(loadFailedError.toString());
            }
        }
    }

    /**
     * Shows the interstitial stored for a location code, with sound on. The entry stays in the map
     * after showing; removeHasPreloadInteractionAdByLocationCode is what drops it. When nothing is
     * stored, only an ad_error event is reported and no listener method is called.
     */
    @Override
    public void showPreloadInteractionAd(final Activity activity, String locationCode, final SourceInfoListBean adBean,
                                         final IXzInterstitialAdListener listener) {
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            // get returns null for an unknown code, which leads to the else branch below; the
            // entry is read, not removed.
            final KsInterstitialAd ksInterstitialAd = preloadInteractionAdMap.get(locationCode);
            if (ksInterstitialAd != null) {
                ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdClicked: ");
                        reportEvent("sdk_interstitial", true, adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(),
                                    adBean.getCodeId());
                            listener.onAdClick(adCallbackModel);
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayStart: ");
                    }

                    // Completion goes to the listener without an event report; play start, play
                    // error, skip and page dismiss are only logged.
                    @Override
                    public void onVideoPlayEnd() {
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayEnd: ");
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int errorCode, int extra) {
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayError: ");
                    }

                    @Override
                    public void onSkippedAd() {
                        JkLogUtils.d("请求快手预加载插屏广告 onSkippedAd: ");
                    }

                    @Override
                    public void onAdShow() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdShow: ");
                        reportEvent("sdk_interstitial", true, adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(),
                                    adBean.getCodeId());
                            listener.onAdShow(adCallbackModel);
                        }
                    }

                    // Close is forwarded to the listener, but unlike loadInteractionExpressAd no
                    // ad_close event is reported.
                    @Override
                    public void onAdClosed() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdClosed: ");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        JkLogUtils.d("请求快手预加载插屏广告 onPageDismiss: ");
                    }
                });
                KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
                ksInterstitialAd.showInterstitialAd(activity, ksVideoPlayConfig);
            } else {
                // The map exists but has no ad for this code: an event is reported, and no
                // listener method is called.
                JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
                XzAdError adError = new XzAdError(40000,
                        "广告错误: [快手插屏预加载广告>广告请求成功,但是预加载广告对象为空]");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", adError.toString());
            }
        } else {
            // Map missing or empty: handled the same way as the missing-entry case above.
            JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
            XzAdError adError = new XzAdError(40000,
                    "广告错误: [快手插屏预加载广告>广告请求成功,但是预加载广告为空]");
            reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", adError.toString());
        }
    }

    /**
     * Shows the reward video stored by preloadRewardVideoAd, in portrait, after checking
     * isAdEnable. Unlike loadRewardVideoAd, play start sends only onAdShow here, not onAdLoaded.
     * Reward, completion, close, click and playback error all reach the listener with matching
     * events.
     */
    @Override
    public void showPreloadRewardVideo(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        if (mKsPreloadRewardVideoAD != null) {
            // A stored but disabled ad is neither shown nor cleared; the listener gets onAdError.
            if (mKsPreloadRewardVideoAD.isAdEnable()) {
                mKsPreloadRewardVideoAD.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        JkLogUtils.d("请求快手预加载激励视频广告 onAdClicked: ");
                        reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(),
                                    adBean.getCodeId());
                            listener.onAdClick(adCallbackModel);
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_close", "广告关闭: ");
                        JkLogUtils.d("请求快手预加载激励视频广告 onPageDismiss: ");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayError: ");
                        XzAdError e = new XzAdError(40000, "广告错误: [快手激励视频预加载广告>视频播放错误]");
                        reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", e.toString());
                        if (listener != null) {
                            listener.onAdError(e.toString());
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_video_complete", "广告播放完成: ");
                        JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayEnd: ");
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_show", "广告展示: ");
                        JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayStart: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(),
                                    adBean.getCodeId());
                            listener.onAdShow(adCallbackModel);
                        }
                    }

                    @Override
                    public void onRewardVerify() {
                        // The reward event is reported before the listener call, so it is recorded
                        // even if onAdReward throws.
                        reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_video_verify", "广告奖励: ");
                        JkLogUtils.d("请求快手预加载激励视频广告 onRewardVerify: ");
                        if (listener != null) {
                            listener.onAdReward();
                        }
                    }
                });

                // The listener set just above covers the whole showing, and the stored ad stays in
                // the field afterwards.
                mKsPreloadRewardVideoAD.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder()
                        .showLandscape(false)
                        .build());
            } else {
                XzAdError e = new XzAdError(40000, "广告错误: [快手激励视频预加载广告>预加载激励视频数据不可用]");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", e.toString());
                if (listener != null) {
                    listener.onAdError(e.toString());
                }
            }
        } else {
            XzAdError e = new XzAdError(40000, "广告错误: [快手激励视频预加载广告>预加载激励视频数据为空mKsPreloadRewardVideoAD=null]");
            reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", e.toString());
            if (listener != null) {
                listener.onAdError(e.toString());
            }
        }
    }
}
