/*
 * Adapts one third-party ad SDK, whose classes carry the STT prefix, to the app's Xz ad interfaces
 * for splash, rewarded video, full-screen video, template feed, self-rendered feed and
 * interstitial ads, plus preload-then-show variants of several of them. Each load method records a
 * start time and reports ad_request_start. It then builds an SDK listener that turns SDK events
 * into reportEvent tracking calls and Xz listener calls, constructs the SDK ad object with that
 * listener, and calls load. Direct loads show the ad as soon as it arrives and report the outcome
 * to an IXzAdRequestCallback. Preload methods keep the loaded object in an inherited field or in a
 * map keyed by ad location code, and a later show call supplies the listener that receives display
 * events. A single shared instance serves every caller, so all these fields hold the state of the
 * latest request of each kind.
 */
package com.zenreren.adsdk.core.ad.provider.stt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.entity.impl.XzFeedNativeAdImpl;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.dl.STTDownloadConfirmListener;
import com.zenreren.sdk.interfaces.feedlist.STTAdSize;
import com.zenreren.sdk.interfaces.feedlist.STTFeedListNativeAdListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAd;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdData;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressAd3;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressAdData;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressAdListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressLoadListener;
import com.zenreren.sdk.interfaces.interstitial.STTExpressInterstitialAdListener;
import com.zenreren.sdk.interfaces.interstitial.STTInterstitialFullScreenAd;
import com.zenreren.sdk.interfaces.interstitial.STTInterstitialHalfScreenAd;
import com.zenreren.sdk.interfaces.splash.STTSplashAd;
import com.zenreren.sdk.interfaces.splash.STTSplashAdExtListener;
import com.zenreren.sdk.interfaces.video.STTExpressRewardVideoAd;
import com.zenreren.sdk.interfaces.video.STTExpressRewardVideoAdListener;
import com.zenreren.sdk.interfaces.video.STTFullScreenVideoAd2;
import com.zenreren.sdk.interfaces.video.STTFullScreenVideoAdListener2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Because one instance is shared, the inherited per-format ad fields and callback fields, and the
 * maps below, always describe the most recent request of that format. A new load of the same
 * format overwrites what the previous one left there, so two overlapping requests of one format
 * share these fields.
 */
public class XzSttAdProvider extends AbsXzSttAdProvider {

    /**
     * Reset to null at the start of each full-screen interstitial preload and then set to the
     * newly built ad. showPreloadInteractionAd and checkHasPreloadInteractionAdByLocationCode read
     * the per-location map, not this field.
     */
    public STTInterstitialFullScreenAd mSttPreloadInteractionFullAD = null;//预加载全屏插屏广告
    /**
     * Half-screen counterpart of the field above, with the same life cycle. It is cleared and
     * reassigned by every half-screen preload, while display goes through the half-screen map
     * keyed by location code.
     */
    public STTInterstitialHalfScreenAd mSttPreloadInteractionHalfAD = null;//预加载半屏插屏广告

    //所有预加载插半屏广告集合
    public Map<String, STTInterstitialHalfScreenAd> preloadHalfInteractionAdMap = new HashMap<>();

    //所有预加载插全屏广告集合
    public Map<String, STTInterstitialFullScreenAd> preloadFullInteractionAdMap = new HashMap<>();

    /**
     * Keyed by ad location code and filled by showPreloadInteractionAd for half-screen
     * interstitials. The preload listeners look up their listener here each time an event fires,
     * so events that fire before a show call for that code find no listener; they are only logged
     * and reported.
     */
    public Map<String, IXzInterstitialAdListener> preloadHalfInteractionAdListenerMap = new HashMap<>();//监听集合
    /**
     * Full-screen counterpart of the listener map above. No shown method removes entries from
     * either listener map, so a listener stays registered for its location until a later show call
     * for the same code replaces it.
     */
    public Map<String, IXzInterstitialAdListener> preloadFullInteractionAdListenerMap = new HashMap<>();//监听集合

    /**
     * Returns the instance created when the nested holder class is first initialised. The JVM's
     * class-initialisation rules make that creation happen once, on first use, without explicit
     * locking in this class.
     */
    public static XzSttAdProvider get() {
        return XzSttAdHelperHolder.HOLDER;
    }

    /**
     * Loads a splash ad and shows it in adContainer as soon as it arrives. The only non-zero
     * duration reported is the one on ad_request_success: the time between this call and
     * onAdLoaded. Every other event of this method reports 0.
     */
    @Override
    public void loadSplashAd(Activity context, AdSourceResponse.DataBean.SourceInfoListBean adBean, ViewGroup adContainer, final IXzSplashAdListener adListener, final IXzAdRequestCallback adRequestCallback) {
        //记录请求开始时间
        final long startReqTime = System.currentTimeMillis();

        //释放开屏广告资源
        if (mSttSplashAD != null && !mSttSplashAD.isRecycled()) {
            // A splash that is already recycled is skipped by the guard above. In either case the
            // field is overwritten by the new instance near the end of this method, before load is
            // called.
            mSttSplashAD.recycle();
            mSttSplashAD = null;
        }
        //上报去请求广告
        reportEvent("sdk_splash", adBean, 0, "ad_request_start", "请求开始: ");
        // These callbacks run only when the SDK invokes them after load(). They use adBean,
        // adListener and adRequestCallback captured from this call, but read mSttSplashAD from the
        // shared field at the moment they fire, not from a reference captured here.
        STTSplashAdExtListener sttSplashAdExtListener = new STTSplashAdExtListener() {
            @Override
            public void onAdDismissed() {
                // Dismissal is passed on as onAdClose with no tracking event. Clicks and
                // exposures, by contrast, are also reported.
                JkLogUtils.d("请求Stt开屏广告 onAdDismissed: ");
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt开屏广告 onAdClicked: ");
                // The click is reported before the listener hears of it. The callback model
                // carries the source tag stt together with the bean's app id and code id, so the
                // caller can tell which source and slot served the ad.
                reportEvent("sdk_splash", adBean, 0, "ad_click", "广告点击: ");
                if (adListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdClick(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdExposure() {
                // The SDK's exposure callback is the one mapped to the caller's onAdShow and to
                // the ad_show event. The SDK's own onAdShow further down only logs.
                reportEvent("sdk_splash", adBean, 0, "ad_show", "广告展示: ");
                JkLogUtils.d("请求Stt开屏广告 onAdExposure: ");
                if (adListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdShow(xzAdCallbackModel);
                }

            }

            @Override
            public void onAdLoaded(STTAdController sttAdController) {
                // Worked timing: if the request started at 1000 ms and this fires at 1450 ms,
                // ad_request_success is reported with 450. The caller's onAdLoaded runs before the
                // ad is shown and before the request callback hears anything.
                JkLogUtils.d("请求Stt开屏广告 onAdLoaded: ");
                //记录请求成功时间
                long endReqTime = System.currentTimeMillis();
                //上报请求成功
                reportEvent("sdk_splash", adBean, endReqTime - startReqTime, "ad_request_success", "请求成功: ");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // Showing needs both a splash that has not been recycled and a non-null container.
                // requestSuccess is sent only after show() returns, so a null container turns an
                // ad the SDK already loaded into a reported failure.
                if (mSttSplashAD != null) {
                    if (!mSttSplashAD.isRecycled() && adContainer != null) {
                        mSttSplashAD.show(adContainer);
                        if (adRequestCallback != null) {
                            adRequestCallback.requestSuccess();
                        }
                    } else {
                        JkLogUtils.d("请求Stt开屏广告 失败: Stt开屏广告已经释放");
                        //上报请求失败
                        XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt开屏广告>开屏广告已经释放?:container=" + adContainer + "]");
                        reportEvent("sdk_splash", adBean, 0, "ad_request_failed", xzAdError.toString());
                        if (adRequestCallback != null) {
                            adRequestCallback.requestFailed(xzAdError.toString());
                        }
                    }
                } else {
                    // With no splash object in the field there is nothing to show. The ad the SDK
                    // delivered is then reported as a failed request, after ad_request_success was
                    // already reported above.
                    JkLogUtils.d("请求Stt开屏广告 失败: Stt开屏广告mSttSplashAd==null");
                    //上报请求失败
                    XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt开屏广告>开屏广告数据为空SttSplashAd==null]");
                    reportEvent("sdk_splash", adBean, 0, "ad_request_failed", xzAdError.toString());
                    if (adRequestCallback != null) {
                        adRequestCallback.requestFailed(xzAdError.toString());
                    }
                }

            }

            @Override
            public void onAdError(STTAdError sttAdError) {
                // SDK load errors become ad_request_failed. String concatenation embeds the
                // STTAdError's toString() form in the message. The caller's splash listener gets
                // no error call; the failure reaches only the request callback.
                JkLogUtils.d("请求Stt开屏广告 onAdError: ");
                //上报请求失败
                XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt开屏广告>广告请求失败:" + sttAdError + "]");
                reportEvent("sdk_splash", adBean, 0, "ad_request_failed", xzAdError.toString());
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt开屏广告 onAdShow: ");
            }

            @Override
            public void onAdSkip() {
                // A skip is forwarded as onAdSkip with no tracking event.
                JkLogUtils.d("请求Stt开屏广告 onAdSkip: ");
                if (adListener != null) {
                    adListener.onAdSkip();
                }
            }

            @Override
            public void onAdTick(long l) {
                // Countdown ticks are logged only; the tick value is not written to the log or
                // passed to the caller.
                JkLogUtils.d("请求Stt开屏广告 onAdTick: ");
            }
        };

        // Concatenating with an empty string turns the code id into a String, so a null id becomes
        // the text "null". The listener has to exist before this line because the SDK object takes
        // it in its constructor.
        mSttSplashAD = new STTSplashAd("" + adBean.getCodeId(), sttSplashAdExtListener);
        // Sets the SDK's DEFAULT download-confirm listener before loading, as is done for most ad
        // objects in this class.
        mSttSplashAD.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);
        // All success and failure reporting for this request happens in the listener above, once
        // the SDK calls it back after this load.
        mSttSplashAD.load(context);
    }

    /**
     * Loads a rewarded video and plays it on the given activity once it loads, using the same
     * recycle-then-rebuild pattern as the splash. The reward is reported as ad_video_verify and
     * passed on as onAdReward.
     */
    @Override
    public void loadRewardVideoAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener iXzRewardVideoAdListener, final IXzAdRequestCallback adRequestCallback) {

        //记录请求开始时间
        final long startReqTime = System.currentTimeMillis();

        //释放上次的Stt激励视频广告
        if (mSttRewardVideoAD != null && !mSttRewardVideoAD.isRecycled()) {
            // Only a live instance is recycled; the field is then replaced by the new instance
            // built near the end of this method.
            mSttRewardVideoAD.recycle();
            mSttRewardVideoAD = null;
        }

        //上报去请求广告
        reportEvent("sdk_rewarded_video", adBean, 0, "ad_request_start", "请求开始: ");

        // Passed to the SDK constructor below. The preload variant passes true as well, so both
        // rewarded paths build the ad the same way.
        boolean isRewardAd = true;

        STTExpressRewardVideoAdListener adListener = new STTExpressRewardVideoAdListener() {
            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt激励视频广告 onAdShow: ");
            }

            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt激励视频广告 onAdVideoCached: ");
                // Cache completion is forwarded as onVideoCached without a tracking event.
                if (iXzRewardVideoAdListener != null) iXzRewardVideoAdListener.onVideoCached();
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt激励视频广告 onAdClicked: ");
                // Click handling matches the splash: report ad_click first, then forward a
                // callback model tagged stt.
                reportEvent("sdk_rewarded_video", adBean, 0, "ad_click", "广告点击: ");
                if (iXzRewardVideoAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    iXzRewardVideoAdListener.onAdClick(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt激励视频广告 onAdDismissed: ");
                // Unlike the splash, dismissal here is reported as ad_close before the listener's
                // onAdClose.
                reportEvent("sdk_rewarded_video", adBean, 0, "ad_close", "广告关闭: ");
                if (iXzRewardVideoAdListener != null) iXzRewardVideoAdListener.onAdClose();
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt激励视频广告 onAdExposure: ");

                reportEvent("sdk_rewarded_video", adBean, 0, "ad_show", "广告展示: ");
                if (iXzRewardVideoAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    iXzRewardVideoAdListener.onAdShow(xzAdCallbackModel);
                }

            }

            @Override
            public void onAdLoaded(STTAdController sttAdController) {
                // Order on load: report success with the measured duration, call the caller's
                // onAdLoaded, then show the ad. requestSuccess follows only if show() was actually
                // called.
                JkLogUtils.d("请求Stt激励视频广告 onAdLoaded: ");

                //记录请求成功时间
                long endReqTime = System.currentTimeMillis();
                //上报请求成功
                reportEvent("sdk_rewarded_video", adBean, endReqTime - startReqTime, "ad_request_success", "请求成功: ");

                if (iXzRewardVideoAdListener != null)
                    iXzRewardVideoAdListener.onAdLoaded();
                if (mSttRewardVideoAD != null) {
                    if (!mSttRewardVideoAD.isRecycled()) {
                        mSttRewardVideoAD.show(activity);
                        if (adRequestCallback != null) {
                            adRequestCallback.requestSuccess();
                        }
                    } else {
                        // A recycled ad is reported as ad_error rather than ad_request_failed,
                        // though the request callback still receives requestFailed.
                        JkLogUtils.d("请求Stt激励视频广告 失败:Stt激励视频已经释放");
                        //上报请求失败
                        XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt激励视频广告>Stt激励视频已经释放]");
                        reportEvent("sdk_rewarded_video", adBean, 0, "ad_error", xzAdError.toString());
                        if (adRequestCallback != null) {
                            adRequestCallback.requestFailed(xzAdError.toString());
                        }
                    }
                } else {
                    JkLogUtils.d("请求Stt激励视频广告 失败: Stt激励视频mSttRewardVideoAD==null");
                    //上报请求失败
                    XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt激励视频广告>SttRewardVideoAD==null]");
                    reportEvent("sdk_rewarded_video", adBean, 0, "ad_error", xzAdError.toString());
                    if (adRequestCallback != null) {
                        adRequestCallback.requestFailed(xzAdError.toString());
                    }
                }

            }

            @Override
            public void onAdError(STTAdError sttAdError) {
                // SDK load errors go to ad_request_failed and requestFailed only. The rewarded
                // listener is not told.
                JkLogUtils.d("请求Stt激励视频广告 onAdError: " + sttAdError);

                //上报请求失败
                XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt激励视频广告>广告错误" + sttAdError + "]");
                reportEvent("sdk_rewarded_video", adBean, 0, "ad_request_failed", xzAdError.toString());
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdVideoCompleted() {
                JkLogUtils.d("请求Stt激励视频广告 onAdVideoCompleted: ");

                // Completion is reported as ad_video_complete and forwarded as onVideoComplete;
                // the reward arrives separately through onReward below.
                reportEvent("sdk_rewarded_video", adBean, 0, "ad_video_complete", "广告播放完成: ");

                if (iXzRewardVideoAdListener != null) iXzRewardVideoAdListener.onVideoComplete();
            }

            @Override
            public void onReward() {
                JkLogUtils.d("请求Stt激励视频广告 onReward: ");

                // The reward event is tracked first and then forwarded. This is the only place on
                // the direct rewarded path that calls onAdReward.
                reportEvent("sdk_rewarded_video", adBean, 0, "ad_video_verify", "广告奖励: ");
                if (iXzRewardVideoAdListener != null) iXzRewardVideoAdListener.onAdReward();
            }
        };

        // The activity given to this method is used both to load here and to show in onAdLoaded.
        mSttRewardVideoAD = new STTExpressRewardVideoAd("" + adBean.getCodeId(), isRewardAd, adListener);
        mSttRewardVideoAD.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);
        mSttRewardVideoAD.load(activity);
    }

    /**
     * Requests a template feed ad, renders the first result and puts its view into container,
     * replacing whatever the container held. requestSuccess is sent only once the view is
     * attached, so a load that succeeds but fails to render ends as requestFailed.
     */
    @Override
    public void loadFeedExpressAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final ViewGroup container, final IXzFeedExpressAdListener iXzFeedExpressAdListener, final IXzAdRequestCallback adRequestCallback) {

        //记录请求开始时间
        final long startReqTime = System.currentTimeMillis();

        //上报去请求广告
        reportEvent("sdk_feed_draw", adBean, 0, "ad_request_start", "请求开始: ");

        // The two size values are passed to the SDK unchanged; preloadFeedExpressAd uses the same
        // pair.
        STTAdSize adSize = new STTAdSize(-1, -2);
        // The same builder chain is repeated in loadFeedNativeAd and preloadFeedExpressAd, so
        // changing video behaviour for one feed path means editing all three.
        STTVideoConfig videoConfig = new STTVideoConfig.Builder()
                .setAutoPlayMuted(true)                                    //设置视频静音设置
                .setEnableDetailPage(false)                               //设置外立即播放控件是否显示详情页
                .setNeedCoverImage(false)                                  //设置视频播放前是否显示封面图
                .setVideoPlayPolicy(1)                                     //配置视频播放场景。
                .setContainerRender(1)
                .setAutoPlayPolicy(1)
                .build();


        // Two listeners take part: this one reports whether the request returned ads, and the
        // render listener created in onAdLoaded reports display events for the chosen ad.
        STTNativeExpressLoadListener sttNativeExpressAdLoadListener = new STTNativeExpressLoadListener() {
            @Override
            public void onAdError(STTAdError sttAdError) {
                // Errors on this load listener are reported as ad_request_failed, while errors
                // from the render listener below use ad_error.
                JkLogUtils.d("请求Stt信息流模板广告 onAdError: " + sttAdError);
                //上报请求失败
                XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt信息流模板广告>广告请求失败code=" + sttAdError + "]");
                reportEvent("sdk_feed_draw", adBean, 0, "ad_request_failed", xzAdError.toString());
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdLoaded(List<STTNativeExpressAdData> ads) {
                // ad_request_success is reported here, before rendering. A later render failure
                // therefore produces both a success event and an ad_error event for the same
                // request.
                JkLogUtils.d("请求Stt信息流模板广告 onAdLoaded: ");
                //记录请求成功时间
                long endReqTime = System.currentTimeMillis();
                //如果有有效的广告，就去展示
                if (ads != null && ads.size() > 0) {
                    //上报请求成功
                    reportEvent("sdk_feed_draw", adBean, endReqTime - startReqTime, "ad_request_success", "请求成功: ");
                    // Only the first element is rendered; any further elements in the list are
                    // ignored.
                    final STTNativeExpressAdData sttNativeExpressADData = ads.get(0);
                    // render takes the activity, the display listener and null. Click, exposure,
                    // close and render results all come through this inner listener, not the load
                    // listener.
                    sttNativeExpressADData.render(activity, new STTNativeExpressAdListener() {
                        @Override
                        public void onADClicked() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADClicked: ");
                            reportEvent("sdk_feed_draw", adBean, 0, "ad_click", "广告点击: ");
                            if (iXzFeedExpressAdListener != null) {
                                XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                                iXzFeedExpressAdListener.onAdClick(xzAdCallbackModel);
                            }
                        }

                        @Override
                        public void onADClosed() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADClosed: ");
                            // Closing is forwarded without a tracking event. This code does not
                            // take the view out of the container on close.
                            if (iXzFeedExpressAdListener != null) iXzFeedExpressAdListener.onAdClose();
                        }

                        @Override
                        public void onADExposed() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADExposed: ");
                            reportEvent("sdk_feed_draw", adBean, 0, "ad_show", "广告展示: ");
                            if (iXzFeedExpressAdListener != null) {
                                XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                                iXzFeedExpressAdListener.onAdShow(xzAdCallbackModel);
                            }
                        }

                        @Override
                        public void onADRenderFail() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADRenderFail: ");
                            //上报请求失败
                            XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt信息流模板广告>渲染失败onADRenderFail]");
                            reportEvent("sdk_feed_draw", adBean, 0, "ad_error", xzAdError.toString());
                            if (adRequestCallback != null) {
                                adRequestCallback.requestFailed(xzAdError.toString());
                            }
                        }

                        @Override
                        public void onADRenderSuccess() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADRenderSuccess: ");
                            // getView() is read only after a successful render, and a null view
                            // counts as a failure. container is dereferenced without a null check,
                            // so callers must pass a non-null container.
                            View view = sttNativeExpressADData.getView();
                            if (view != null) {
                                // removeAllViews runs first, so after each successful render the
                                // container holds exactly the one new ad view.
                                container.removeAllViews();
                                container.addView(view);
                                if (adRequestCallback != null) {
                                    adRequestCallback.requestSuccess();
                                }
                            } else {
                                JkLogUtils.d("请求Stt信息流模板广告 失败: 请求成功,但是广告View获取失败");
                                //上报请求失败
                                XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt信息流模板广告>请求成功,但是广告View获取失败]");
                                reportEvent("sdk_feed_draw", adBean, 0, "ad_error", xzAdError.toString());
                                if (adRequestCallback != null) {
                                    adRequestCallback.requestFailed(xzAdError.toString());
                                }
                            }
                        }

                        @Override
                        public void onAdError(STTAdError sttAdError) {
                            // An error raised during rendering is reported as ad_error, not
                            // ad_request_failed, and still ends the request with requestFailed.
                            JkLogUtils.d("请求Stt信息流模板广告 onAdError: " + sttAdError);
                            //上报请求失败
                            XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt信息流模板广告>广告请求失败code=" + sttAdError + "]");
                            reportEvent("sdk_feed_draw", adBean, 0, "ad_error", xzAdError.toString());
                            if (adRequestCallback != null) {
                                adRequestCallback.requestFailed(xzAdError.toString());
                            }
                        }
                    }, null);
                } else {
                    // A null or empty list is treated as a failed request and reported as
                    // ad_request_failed.
                    JkLogUtils.d("请求Stt信息流模板广告 失败: Stt模板信息流广告请求成功");
                    //上报请求失败
                    XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt信息流模板广告>广告请求成功,但是广告返回为空]");
                    reportEvent("sdk_feed_draw", adBean, 0, "ad_request_failed", xzAdError.toString());
                    if (adRequestCallback != null) {
                        adRequestCallback.requestFailed(xzAdError.toString());
                    }
                }
            }
        };

        // Unlike the splash and rewarded paths, the template ad object is held only in this local.
        // No earlier feed request is recycled before the new one starts.
        STTNativeExpressAd3 nativeExpressAd3 = new STTNativeExpressAd3("" + adBean.getCodeId(), 1, adSize, sttNativeExpressAdLoadListener, true, videoConfig);
        nativeExpressAd3.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);
        nativeExpressAd3.load(activity);


    }

    /**
     * Requests self-rendered feed ads and hands them to the caller wrapped in XzFeedNativeAdImpl.
     * This method displays nothing itself; it only delivers the wrapped list.
     */
    @Override
    public void loadFeedNativeAd(Context context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzFeedNativeAdListener<List<IXzFeedAd>> iXzFeedNativeAdListener, final IXzAdRequestCallback adRequestCallback) {

        //记录请求开始时间
        final long startReqTime = System.currentTimeMillis();

        //上报去请求广告
        reportEvent("sdk_feed_native", adBean, 0, "ad_request_start", "请求开始: ");

        STTVideoConfig videoConfig = new STTVideoConfig.Builder()
                .setAutoPlayMuted(true)                                    //设置视频静音设置
                .setEnableDetailPage(false)                               //设置外立即播放控件是否显示详情页
                .setNeedCoverImage(false)                                  //设置视频播放前是否显示封面图
                .setVideoPlayPolicy(1)                                     //配置视频播放场景。
                .setContainerRender(1)
                .setAutoPlayPolicy(1)
                .build();

        // Only load outcomes arrive here. Click and exposure for these ads are not handled by this
        // listener.
        STTFeedListNativeAdListener sttFeedListNativeAdListener = new STTFeedListNativeAdListener() {
            @Override
            public void onAdError(STTAdError sttAdError) {
                JkLogUtils.d("请求Stt信息流自渲染广告 onAdError: " + sttAdError);
                //上报请求失败
                XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt信息流自渲染广告>广告请求失败code=" + sttAdError + "]");
                reportEvent("sdk_feed_native", adBean, 0, "ad_request_failed", xzAdError.toString());
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdLoaded(List<STTNativeAdData> ads) {
                JkLogUtils.d("请求Stt信息流自渲染广告 onAdLoaded: ");
                //记录请求成功时间
                long endReqTime = System.currentTimeMillis();
                // Every returned ad is wrapped, unlike the template path, which keeps only the
                // first. Each wrapper receives the source tag stt, the bean and its SDK ad data,
                // in the order the SDK returned them.
                if (ads != null && ads.size() > 0) {
                    //上报请求成功
                    reportEvent("sdk_feed_native", adBean, endReqTime - startReqTime, "ad_request_success", "请求成功: ");
                    //包装成统一的自渲染广告对象
                    List<IXzFeedAd> feedAdList = new ArrayList<>();
                    for (STTNativeAdData sttNativeAdData : ads) {
                        feedAdList.add(new XzFeedNativeAdImpl("stt", adBean, sttNativeAdData));
                    }
                    // The caller's listener receives the list before requestSuccess is sent. Code
                    // that reacts to requestSuccess can therefore rely on a non-null listener
                    // having already been given the ads.
                    if (iXzFeedNativeAdListener != null) {
                        iXzFeedNativeAdListener.onAdLoaded(feedAdList);
                    }
                    if (adRequestCallback != null) {
                        adRequestCallback.requestSuccess();
                    }
                } else {
                    //上报请求失败
                    XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt插屏广告>广告请求成功,但是广告数据为空]");
                    reportEvent("sdk_feed_native", adBean, 0, "ad_request_failed", xzAdError.toString());
                    if (adRequestCallback != null) {
                        adRequestCallback.requestFailed(xzAdError.toString());
                    }
                }
            }
        };

        // The native ad object is built after its listener and loaded with the plain context. No
        // activity is needed on this path.
        STTNativeAd nativeAd = new STTNativeAd("" + adBean.getCodeId(), 1, sttFeedListNativeAdListener, true, videoConfig);
        nativeAd.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);
        nativeAd.load(context);
    }

    /**
     * This source gives banners no support. The method only sends requestFailed with a fixed text;
     * it makes no SDK call and sends no reportEvent, so banner requests routed here leave no
     * tracking events.
     */
    @Override
    public void loadBannerAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final ViewGroup container, final IXzBannerAdListener iXzBannerAdListener, final IXzAdRequestCallback adRequestCallback) {
        //Stt不支持Banner，直接回调请求失败
        if (adRequestCallback != null) {
            adRequestCallback.requestFailed("Stt广告不支持Banner");
        }
    }

    /**
     * Loads a full-screen video and shows it on activity once loaded, using
     * IXzRewardVideoAdListener for its callbacks. The SDK listener here has no reward callback, so
     * onAdReward is never called from this path.
     */
    @Override
    public void loadFullScreenVideoAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener iXzFullScreenVideoAdListener, final IXzAdRequestCallback adRequestCallback) {
        //记录请求开始时间
        final long startReqTime = System.currentTimeMillis();

        //上报去请求广告
        reportEvent("sdk_full_screen_video", adBean, 0, "ad_request_start", "请求开始: ");

        // Full-screen video configures only muted autoplay, unlike the longer builder chain on the
        // feed paths.
        STTVideoConfig sttVideoConfig = new STTVideoConfig.Builder().setAutoPlayMuted(true).build();

        // Event mapping matches the rewarded path: click, close, exposure and completion are
        // tracked and forwarded, and SDK errors go only to the request callback.
        STTFullScreenVideoAdListener2 adListener = new STTFullScreenVideoAdListener2() {
            @Override
            public void onAdError(STTAdError sttAdError) {
                JkLogUtils.d("请求Stt全屏视频广告 onAdError: " + sttAdError);
                //上报请求失败
                XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt全屏视频广告>广告请求失败code=" + sttAdError + "]");
                reportEvent("sdk_full_screen_video", adBean, 0, "ad_request_failed", xzAdError.toString());
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdClicked: ");
                reportEvent("sdk_full_screen_video", adBean, 0, "ad_click", "广告点击: ");
                if (iXzFullScreenVideoAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    iXzFullScreenVideoAdListener.onAdClick(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdDismissed: ");
                reportEvent("sdk_full_screen_video", adBean, 0, "ad_close", "广告关闭: ");
                if (iXzFullScreenVideoAdListener != null) iXzFullScreenVideoAdListener.onAdClose();
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdExposure: ");
                reportEvent("sdk_full_screen_video", adBean, 0, "ad_show", "广告展示: ");
                if (iXzFullScreenVideoAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    iXzFullScreenVideoAdListener.onAdShow(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdLoaded(STTAdController sttAdController) {
                JkLogUtils.d("请求Stt全屏视频广告 onAdLoaded: ");
                //记录请求成功时间
                long endReqTime = System.currentTimeMillis();
                //上报请求成功
                reportEvent("sdk_full_screen_video", adBean, endReqTime - startReqTime, "ad_request_success", "请求成功: ");

                if (iXzFullScreenVideoAdListener != null)
                    iXzFullScreenVideoAdListener.onAdLoaded();

                // show needs the inherited field to hold a non-recycled ad. The listener reads the
                // field when it fires, not the instance created at the end of this method.
                if (mSTTFullScreenVideoAD != null) {
                    if (!mSTTFullScreenVideoAD.isRecycled()) {
                        mSTTFullScreenVideoAD.show(activity);
                        if (adRequestCallback != null) {
                            adRequestCallback.requestSuccess();
                        }
                    } else {
                        JkLogUtils.d("请求Stt全屏视频广告 失败: Stt全屏视频广告已经被释放");
                        //上报请求失败
                        XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt全屏视频广告>全屏视频广告已经被释放]");
                        reportEvent("sdk_full_screen_video", adBean, 0, "ad_error", xzAdError.toString());
                        if (adRequestCallback != null) {
                            adRequestCallback.requestFailed(xzAdError.toString());
                        }
                    }
                } else {
                    JkLogUtils.d("请求Stt全屏视频广告 失败: Stt全屏视频广告内容为空");
                    //上报请求失败
                    XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt全屏视频广告>全屏视频广告数据为空mSTTFullScreenVideoAD=null]");
                    reportEvent("sdk_full_screen_video", adBean, 0, "ad_error", xzAdError.toString());
                    if (adRequestCallback != null) {
                        adRequestCallback.requestFailed(xzAdError.toString());
                    }
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdShow: ");
            }

            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdVideoCached: ");
                if (iXzFullScreenVideoAdListener != null)
                    iXzFullScreenVideoAdListener.onVideoCached();
            }

            @Override
            public void onAdVideoCompleted() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdVideoCompleted: ");
                reportEvent("sdk_full_screen_video", adBean, 0, "ad_video_complete", "广告播放完成: ");
                if (iXzFullScreenVideoAdListener != null)
                    iXzFullScreenVideoAdListener.onVideoComplete();
            }
        };


        // This SDK type takes the context in its constructor and loads with no argument. Unlike
        // most ad objects here, it gets no download-confirm listener. Any earlier full-screen
        // video is simply replaced in the field.
        mSTTFullScreenVideoAD = new STTFullScreenVideoAd2(activity, "" + adBean.getCodeId(), adListener, sttVideoConfig);
        mSTTFullScreenVideoAD.load();

    }

    /**
     * Chooses full-screen or half-screen by the bean's interstitialType. TextUtils.equals returns
     * false when either side is null, so a missing type, or any value other than FULL_SCREEN,
     * takes the half-screen path.
     */
    @Override
    public void loadInteractionExpressAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzInterstitialAdListener iXzInteractionAdListener, final IXzAdRequestCallback adRequestCallback) {

        if (TextUtils.equals("FULL_SCREEN", adBean.getInterstitialType())) {
            loadSttSdkExpressFullInteractionAd(activity, adBean, iXzInteractionAdListener, adRequestCallback);
        } else {
            loadSttSdkExpressHalfInteractionAd(activity, adBean, iXzInteractionAdListener, adRequestCallback);
        }
    }

    //加载请求Stt模板插屏广告
    private void loadSttSdkExpressFullInteractionAd(Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzInterstitialAdListener iXzInteractionAdListener, final IXzAdRequestCallback adRequestCallback) {
        // Follows the same tracking pattern as the other direct loads. On success, however, it
        // tells the caller and sends requestSuccess before calling show.
        final long startReqTime = System.currentTimeMillis();
        //上报去请求广告
        reportEvent("sdk_interstitial", adBean, 0, "ad_request_start", "请求开始: ");

        // Muted autoplay is the only video setting, the same as on the full-screen video path.
        STTVideoConfig sttVideoConfig = new STTVideoConfig.Builder().setAutoPlayMuted(true).build();

        //广告类型
        boolean isExpressAd = true;

        //释放上次的插屏广告资源
        if (mSttInteractionFullAD != null && !mSttInteractionFullAD.isRecycled()) {
            // A live previous interstitial is recycled before the field is reassigned near the end
            // of this method.
            mSttInteractionFullAD.recycle();
            mSttInteractionFullAD = null;
        }

        // Videos inside the interstitial report caching and completion through this listener,
        // alongside the usual load, click, exposure and dismiss events.
        STTExpressInterstitialAdListener sttExpressInterstitialAdListener = new STTExpressInterstitialAdListener() {
            @Override
            public void onAdLoaded(STTAdController sttAdController) {
                JkLogUtils.d("请求Stt插屏广告 onADLoaded: ");

                //记录请求成功时间
                long endReqTime = System.currentTimeMillis();
                //上报请求成功
                reportEvent("sdk_interstitial", adBean, endReqTime - startReqTime, "ad_request_success", "请求成功: ");

                // The caller's onAdLoaded runs first, then requestSuccess. Neither depends on
                // whether show() is reached.
                if (iXzInteractionAdListener != null) {
                    iXzInteractionAdListener.onAdLoaded();
                }

                if (adRequestCallback != null) {
                    adRequestCallback.requestSuccess();
                }

                // Only a null field prevents showing. Unlike the splash and rewarded paths, there
                // is no isRecycled check before show().
                if (mSttInteractionFullAD != null) {
                    mSttInteractionFullAD.show(activity);
                }

            }

            @Override
            public void onAdError(STTAdError sttAdError) {
                // SDK errors are reported as ad_request_failed and sent to the request callback
                // only; the interstitial listener gets no onAdError here.
                JkLogUtils.d("请求Stt插屏广告 onAdError: " + sttAdError);
                //上报请求失败
                XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt插屏广告>广告请求失败code=" + sttAdError + "]");
                reportEvent("sdk_interstitial", adBean, 0, "ad_request_failed", xzAdError.toString());
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(xzAdError.toString());
                }
            }

            // Cache completion is forwarded without a tracking event.
            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt插屏广告 onAdVideoCached: ");
                if (iXzInteractionAdListener != null) {
                    iXzInteractionAdListener.onVideoCached();
                }
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt插屏广告 onAdExposure: ");
                // Exposure is tracked as ad_show and forwarded as onAdShow with a model tagged
                // stt.
                reportEvent("sdk_interstitial", adBean, 0, "ad_show", "广告展示: ");
                if (iXzInteractionAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    iXzInteractionAdListener.onAdShow(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt插屏广告 onAdShow: ");
            }

            @Override
            public void onAdVideoComplete() {
                // Video completion is forwarded without a tracking event on the interstitial
                // paths, whereas the rewarded and full-screen video paths report
                // ad_video_complete.
                JkLogUtils.d("请求Stt插屏广告 onAdVideoComplete: ");
                if (iXzInteractionAdListener != null) {
                    iXzInteractionAdListener.onVideoComplete();
                }
            }

            @Override
            public void onAdDismissed() {
                // Dismissal is forwarded as onAdClose with no tracking event.
                JkLogUtils.d("请求Stt插屏广告 onAdDismissed: ");
                if (iXzInteractionAdListener != null) {
                    iXzInteractionAdListener.onAdClose();
                }
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt插屏广告 onAdClicked: ");
                reportEvent("sdk_interstitial", adBean, 0, "ad_click", "广告点击: ");
                if (iXzInteractionAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    iXzInteractionAdListener.onAdClick(xzAdCallbackModel);
                }
            }

        };

        // The activity goes into the constructor, and load() takes no argument. isExpressAd is
        // true on every interstitial path in this class.
        mSttInteractionFullAD = new STTInterstitialFullScreenAd(activity, "" + adBean.getCodeId(), sttExpressInterstitialAdListener, isExpressAd, sttVideoConfig);
        mSttInteractionFullAD.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);
        mSttInteractionFullAD.load();

    }

    //加载请求Stt模板插屏广告
    private void loadSttSdkExpressHalfInteractionAd(Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzInterstitialAdListener iXzInteractionAdListener, final IXzAdRequestCallback adRequestCallback) {
        // Matches the full-screen version except for the SDK type, the inherited field it uses and
        // the size passed to the constructor. Event-handling changes need to be made in both
        // methods to keep the two kinds consistent.
        final long startReqTime = System.currentTimeMillis();
        //上报去请求广告
        reportEvent("sdk_interstitial", adBean, 0, "ad_request_start", "请求开始: ");

        STTVideoConfig sttVideoConfig = new STTVideoConfig.Builder().setAutoPlayMuted(true).build();

        //广告类型
        boolean isExpressAd = true;

        //释放上次的插屏广告资源
        if (mSttInteractionHalfAD != null && !mSttInteractionHalfAD.isRecycled()) {
            mSttInteractionHalfAD.recycle();
            mSttInteractionHalfAD = null;
        }

        STTExpressInterstitialAdListener sttExpressInterstitialAdListener = new STTExpressInterstitialAdListener() {
            @Override
            public void onAdLoaded(STTAdController sttAdController) {
                JkLogUtils.d("请求Stt插屏广告 onADLoaded: ");

                //记录请求成功时间
                long endReqTime = System.currentTimeMillis();
                //上报请求成功
                reportEvent("sdk_interstitial", adBean, endReqTime - startReqTime, "ad_request_success", "请求成功: ");

                if (iXzInteractionAdListener != null) {
                    iXzInteractionAdListener.onAdLoaded();
                }

                if (adRequestCallback != null) {
                    adRequestCallback.requestSuccess();
                }


                // As in the full-screen version, show() is called after requestSuccess and is
                // guarded only by a null check.
                if (mSttInteractionHalfAD != null) {
                    mSttInteractionHalfAD.show(activity);
                }

            }

            @Override
            public void onAdError(STTAdError sttAdError) {
                JkLogUtils.d("请求Stt插屏广告 onAdError: " + sttAdError);
                //上报请求失败
                XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt插屏广告>广告请求失败code=" + sttAdError + "]");
                reportEvent("sdk_interstitial", adBean, 0, "ad_request_failed", xzAdError.toString());
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt插屏广告 onAdVideoCached: ");
                if (iXzInteractionAdListener != null) {
                    iXzInteractionAdListener.onVideoCached();
                }
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt插屏广告 onAdExposure: ");
                reportEvent("sdk_interstitial", adBean, 0, "ad_show", "广告展示: ");
                if (iXzInteractionAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    iXzInteractionAdListener.onAdShow(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt插屏广告 onAdShow: ");
            }

            @Override
            public void onAdVideoComplete() {
                JkLogUtils.d("请求Stt插屏广告 onAdVideoComplete: ");
                if (iXzInteractionAdListener != null) {
                    iXzInteractionAdListener.onVideoComplete();
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt插屏广告 onAdDismissed: ");
                if (iXzInteractionAdListener != null) {
                    iXzInteractionAdListener.onAdClose();
                }
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt插屏广告 onAdClicked: ");
                reportEvent("sdk_interstitial", adBean, 0, "ad_click", "广告点击: ");
                if (iXzInteractionAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    iXzInteractionAdListener.onAdClick(xzAdCallbackModel);
                }
            }

        };

        // The size pair is fixed here and in the half-screen preload. Apart from the SDK type, it
        // is the only construction difference from the full-screen interstitial.
        STTAdSize adSize = new STTAdSize(300, 450);
        mSttInteractionHalfAD = new STTInterstitialHalfScreenAd(activity, "" + adBean.getCodeId(), sttExpressInterstitialAdListener, isExpressAd, sttVideoConfig, adSize);
        mSttInteractionHalfAD.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);

        // The download-confirm listener is set before load(), as for the other interstitials.
        mSttInteractionHalfAD.load();
    }

    /**
     * Returns true only when the map for the bean's interstitial type holds a non-null ad under
     * adLocationCode; an empty map short-circuits to false. The ad is not checked for being
     * recycled, so true does not ensure that showPreloadInteractionAd will show it.
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // The type comes from the bean, not from adLocationCode. The bean must carry the same
        // interstitialType used for the preload, or the other map is searched.
        if (TextUtils.equals("FULL_SCREEN", adBean.getInterstitialType())) {
            if (preloadFullInteractionAdMap != null && preloadFullInteractionAdMap.size() > 0) {
                return preloadFullInteractionAdMap.get(adLocationCode) != null;
            }
        } else {
            if (preloadHalfInteractionAdMap != null && preloadHalfInteractionAdMap.size() > 0) {
                return preloadHalfInteractionAdMap.get(adLocationCode) != null;
            }
        }
        return false;

    }


    /**
     * Loads a full-screen video without showing it and holds it in the inherited preload field
     * until showPreloadFullScreenVideo. The extra true argument is passed to reportEvent on every
     * preload call and on no direct load call.
     */
    @Override
    public void preloadFullScreenVideoAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback adRequestCallback) {

        //记录请求开始时间
        final long startReqTime = System.currentTimeMillis();

        //上报去请求广告
        reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_request_start", "请求开始: ");

        STTVideoConfig sttVideoConfig = new STTVideoConfig.Builder().setAutoPlayMuted(true).build();

        // Display callbacks go to mPreloadFullScreenVideoCallback, read when each event fires.
        // That field is set by showPreloadFullScreenVideo and is not cleared here, so load-time
        // callbacks such as onAdLoaded reach whichever callback the last show call registered, if
        // any.
        STTFullScreenVideoAdListener2 adListener = new STTFullScreenVideoAdListener2() {
            @Override
            public void onAdError(STTAdError sttAdError) {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdError: " + sttAdError);
                //上报请求失败
                XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt全屏视频预加载广告>广告请求失败code=" + sttAdError + "]");
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_request_failed", xzAdError.toString());
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdClicked: ");
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_click", "广告点击: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    mPreloadFullScreenVideoCallback.onAdClick(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdDismissed: ");
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_close", "广告关闭: ");
                if (mPreloadFullScreenVideoCallback != null) mPreloadFullScreenVideoCallback.onAdClose();
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdExposure: ");
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_show", "广告展示: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    mPreloadFullScreenVideoCallback.onAdShow(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdLoaded(STTAdController sttAdController) {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdLoaded: ");
                //记录请求成功时间
                long endReqTime = System.currentTimeMillis();
                //上报请求成功
                reportEvent("sdk_full_screen_video", true, adBean, endReqTime - startReqTime, "ad_request_success", "请求成功: ");

                // The request callback hears of success before the show-side callback's
                // onAdLoaded.
                if (adRequestCallback != null) {
                    adRequestCallback.requestSuccess();
                }

                if (mPreloadFullScreenVideoCallback != null)
                    mPreloadFullScreenVideoCallback.onAdLoaded();
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdShow: ");
            }

            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdVideoCached: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoCached();
                }
            }

            @Override
            public void onAdVideoCompleted() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdVideoCompleted: ");
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_video_complete", "广告播放完成: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoComplete();
                }
            }
        };


        // Built with a plain Context rather than an activity. Any earlier preloaded full-screen
        // video is simply replaced in the field.
        mSTTPreloadFullScreenVideoAD = new STTFullScreenVideoAd2(context, "" + adBean.getCodeId(), adListener, sttVideoConfig);
        mSTTPreloadFullScreenVideoAD.load();
    }

    /**
     * Registers the caller's listener first, so every event the SDK fires during display reaches
     * it, then shows the held ad. A missing or recycled ad is reported as ad_error and through the
     * listener's onAdError; there is no request callback on this path.
     */
    @Override
    public void showPreloadFullScreenVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener iXzRewardVideoAdListener) {
        mPreloadFullScreenVideoCallback = iXzRewardVideoAdListener;

        if (mSTTPreloadFullScreenVideoAD != null) {
            if (!mSTTPreloadFullScreenVideoAD.isRecycled()) {
                mSTTPreloadFullScreenVideoAD.show(activity);
            } else {
                JkLogUtils.d("请求Stt预加载全屏视频广告 失败: Stt全屏视频广告已经被释放");
                //上报请求失败
                XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt全屏视频预加载广告>全屏视频广告已经被释放]");
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", xzAdError.toString());
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdError(xzAdError.toString());
                }
            }
        } else {
            JkLogUtils.d("请求Stt预加载全屏视频广告 失败: Stt全屏视频广告内容为空");
            //上报请求失败
            XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt全屏视频预加载广告>全屏视频广告内容为空]");
            reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", xzAdError.toString());
            if (mPreloadFullScreenVideoCallback != null) {
                mPreloadFullScreenVideoCallback.onAdError(xzAdError.toString());
            }
        }

    }


    /**
     * The display listener is cleared here and set again by showPreloadFeedExpressAd, whose render
     * callbacks are its only readers in this class.
     */
    @Override
    public void preloadFeedExpressAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback adRequestCallback) {
        mPreloadFeedExpressAdListener = null;

        //记录请求开始时间
        final long startReqTime = System.currentTimeMillis();
        //上报去请求广告
        reportEvent("sdk_feed_draw", true, adBean, 0, "ad_request_start", "请求开始: ");

        // Same size pair and video settings as loadFeedExpressAd, so both template paths request
        // identically configured ads.
        STTAdSize adSize = new STTAdSize(-1, -2);
        STTVideoConfig videoConfig = new STTVideoConfig.Builder()
                .setAutoPlayMuted(true)                                    //设置视频静音设置
                .setEnableDetailPage(false)                               //设置外立即播放控件是否显示详情页
                .setNeedCoverImage(false)                                  //设置视频播放前是否显示封面图
                .setVideoPlayPolicy(1)                                     //配置视频播放场景。
                .setContainerRender(1)
                .setAutoPlayPolicy(1)
                .build();

        // Only load success or failure is handled here. Rendering and all display events are
        // deferred to showPreloadFeedExpressAd.
        STTNativeExpressLoadListener sttNativeExpressLoadListener = new STTNativeExpressLoadListener() {
            @Override
            public void onAdError(STTAdError sttAdError) {
                JkLogUtils.d("请求Stt 预加载 信息流模板广告 onAdError: " + sttAdError);

                //上报请求失败
                XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt信息流模板预加载广告>广告请求失败code=" + sttAdError + "]");
                reportEvent("sdk_feed_draw", true, adBean, 0, "ad_request_failed", xzAdError.toString());
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdLoaded(List<STTNativeExpressAdData> ads) {
                JkLogUtils.d("请求Stt 预加载 信息流模板广告 onAdLoaded: ");

                //记录请求成功时间
                long endReqTime = System.currentTimeMillis();

                //如果有有效的广告，就保存起来
                if (ads != null && ads.size() > 0) {
                    //上报请求成功
                    reportEvent("sdk_feed_draw", true, adBean, endReqTime - startReqTime, "ad_request_success", "请求成功: ");
                    // Only the first ad is kept, replacing any earlier preloaded one. It is not
                    // rendered until it is shown.
                    mSttPreloadFeedExpressAD = ads.get(0);

                    if (adRequestCallback != null) {
                        adRequestCallback.requestSuccess();
                    }

                } else {
                    //上报请求失败
                    XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt信息流模板预加载广告>广告请求成功,但是广告数据为空]");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_request_failed", xzAdError.toString());
                    if (adRequestCallback != null) {
                        adRequestCallback.requestFailed(xzAdError.toString());
                    }
                }
            }
        };


        // The SDK ad object is local; only the loaded data object survives in the inherited field.
        STTNativeExpressAd3 nativeExpressAd3 = new STTNativeExpressAd3("" + adBean.getCodeId(), 1, adSize, sttNativeExpressLoadListener, true, videoConfig);
        nativeExpressAd3.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);
        nativeExpressAd3.load(context);

    }

    /**
     * Renders the held template ad and, on success, hands its view to the listener. Unlike
     * loadFeedExpressAd, it attaches the view to nothing, so the caller places it. The held ad is
     * not cleared, so a second show call renders the same object again.
     */
    @Override
    public void showPreloadFeedExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener iXzPreloadFeedExpressAdListener) {
        mPreloadFeedExpressAdListener = iXzPreloadFeedExpressAdListener;
        if (mSttPreloadFeedExpressAD != null) {
            // Here render is called with just the activity and the listener, whereas the direct
            // path passes a third null argument.
            mSttPreloadFeedExpressAD.render(activity, new STTNativeExpressAdListener() {
                @Override
                public void onADClicked() {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADClicked: ");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_click", "广告点击: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdClick(xzAdCallbackModel);
                    }
                }

                @Override
                public void onADClosed() {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADClosed: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        mPreloadFeedExpressAdListener.onAdClose();
                    }
                }

                @Override
                public void onADExposed() {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADExposed: ");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_show", "广告展示: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdShow(xzAdCallbackModel);
                    }
                }

                @Override
                public void onADRenderFail() {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADRenderFail: ");
                    //上报请求失败
                    XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt信息流模板预加载广告>广告渲染失败onADRenderFail]");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", xzAdError.toString());
                    if (mPreloadFeedExpressAdListener != null) {
                        mPreloadFeedExpressAdListener.onAdError(xzAdError.toString());
                    }
                }

                @Override
                public void onADRenderSuccess() {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADRenderSuccess: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        // The view from getView() is handed over without being checked, so the
                        // listener receives whatever the SDK returns.
                        mPreloadFeedExpressAdListener.onAdLoaded(mSttPreloadFeedExpressAD.getView());
                    }
                }

                @Override
                public void onAdError(STTAdError sttAdError) {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onAdError: " + sttAdError);
                    //上报请求失败
                    XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt信息流模板预加载广告>" + sttAdError + "]");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", xzAdError.toString());
                    if (mPreloadFeedExpressAdListener != null) {
                        mPreloadFeedExpressAdListener.onAdError(xzAdError.toString());
                    }
                }
            });
        } else {
            // With no preloaded ad, the failure goes to ad_error and the listener's onAdError; no
            // SDK call is made.
            XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt信息流模板预加载广告>预加载的广告对象为空]");
            reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", xzAdError.toString());
            if (mPreloadFeedExpressAdListener != null) {
                mPreloadFeedExpressAdListener.onAdError(xzAdError.toString());
            }
        }

    }


    /**
     * Dispatches on interstitialType in the same way as loadInteractionExpressAd, so a null or
     * unrecognised type preloads a half-screen ad.
     */
    @Override
    public void preloadInteractionExpressAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback adRequestCallback) {
        if (TextUtils.equals("FULL_SCREEN", adBean.getInterstitialType())) {
            preloadSttSdkExpressFullInteractionAd(context, adBean, adRequestCallback);
        } else {
            preloadSttSdkExpressHalfInteractionAd(context, adBean, adRequestCallback);
        }
    }

    //预加载请求Stt模板插屏广告
    private void preloadSttSdkExpressFullInteractionAd(Context context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback adRequestCallback) {

        // Recreated if the public field was set to null, because the SDK callbacks below read this
        // map without a null check.
        if (preloadFullInteractionAdListenerMap == null) {
            preloadFullInteractionAdListenerMap = new HashMap<>();
        }

        // Dropping the field reference does not recycle the earlier ad. That ad stays usable
        // through preloadFullInteractionAdMap if its load had already stored it there.
        if (mSttPreloadInteractionFullAD != null) {
            mSttPreloadInteractionFullAD = null;
        }

        final long startReqTime = System.currentTimeMillis();
        //上报去请求广告
        reportEvent("sdk_interstitial", true, adBean, 0, "ad_request_start", "请求开始: ");

        STTVideoConfig sttVideoConfig = new STTVideoConfig.Builder().setAutoPlayMuted(true).build();

        //广告类型
        boolean isExpressAd = true;

        // This one-element array captures the instance built by this call, so onAdLoaded stores
        // that exact instance even if a later preload has already reassigned
        // mSttPreloadInteractionFullAD. An array is used because the anonymous listener can
        // capture only effectively final locals, and the ad is created after the listener its
        // constructor takes.
        final STTInterstitialFullScreenAd[] preloadedFullAd = new STTInterstitialFullScreenAd[1];

        STTExpressInterstitialAdListener sttExpressInterstitialAdListener = new STTExpressInterstitialAdListener() {
            @Override
            public void onAdLoaded(STTAdController sttAdController) {
                JkLogUtils.d("请求Stt 预加载 全屏插屏广告 onAdLoaded: ");

                //记录请求成功时间
                long endReqTime = System.currentTimeMillis();
                //上报请求成功
                reportEvent("sdk_interstitial", true, adBean, endReqTime - startReqTime, "ad_request_success", "请求成功: ");


                // Recreated if the public map field was set to null, so put() below has a map to
                // write into.
                if (preloadFullInteractionAdMap == null) {
                    preloadFullInteractionAdMap = new HashMap<>();
                }
                // Stores the ad built by this preload request,
                // keyed by the bean's location code. A later preload for the same code overwrites
                // the entry. A null code is a valid HashMap key.
                preloadFullInteractionAdMap.put(adBean.getAdLocationCode(), preloadedFullAd[0]);

                // The request callback is told before the per-location listener. Unless
                // showPreloadInteractionAd has already run for this location code, no listener is
                // found, and only reporting and requestSuccess take effect.
                if (adRequestCallback != null) {
                    adRequestCallback.requestSuccess();
                }


                // Lookups use the location code of the bean captured at preload time, while
                // showPreloadInteractionAd registers under its adLocationCode argument. The two
                // must be the same string for events to reach the listener.
                IXzInterstitialAdListener iXzInterstitialAdListener = preloadFullInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (iXzInterstitialAdListener != null) {
                    iXzInterstitialAdListener.onAdLoaded();
                }


            }

            @Override
            public void onAdError(STTAdError sttAdError) {
                // Errors go only to the request callback, not to the per-location listener.
                // Nothing is stored, so any earlier map entry for this location stays in place.
                JkLogUtils.d("请求Stt 预加载 全屏插屏广告 onAdError: " + sttAdError);
                //上报请求失败
                XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt插屏预加载广告>广告请求失败code=" + sttAdError + "]");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_request_failed", xzAdError.toString());
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt 预加载 全屏插屏广告 onAdVideoCached: ");
                IXzInterstitialAdListener iXzInterstitialAdListener = preloadFullInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (iXzInterstitialAdListener != null) {
                    iXzInterstitialAdListener.onVideoCached();
                }

            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt 预加载 全屏插屏广告 onAdExposure: ");
                // Exposure is reported as a preload ad_show event and then forwarded to the
                // listener currently registered for the location.
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_show", "广告展示: ");
                IXzInterstitialAdListener iXzInterstitialAdListener = preloadFullInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (iXzInterstitialAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel =
                            new XzAdCallbackModel("stt",
                                    adBean.getAppId(), adBean.getCodeId());
                    iXzInterstitialAdListener.onAdShow(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt 预加载 全屏插屏广告 onAdShow: ");
            }

            @Override
            public void onAdVideoComplete() {
                JkLogUtils.d("请求Stt 预加载 全屏插屏广告 onAdVideoComplete: ");
                IXzInterstitialAdListener iXzInterstitialAdListener = preloadFullInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (iXzInterstitialAdListener != null) {
                    iXzInterstitialAdListener.onVideoComplete();
                }

            }

            @Override
            public void onAdDismissed() {
                // Closing does not remove the map entry; entries are removed only through
                // removeHasPreloadInteractionAdByLocationCode.
                JkLogUtils.d("请求Stt 预加载 全屏插屏广告 onAdDismissed: ");
                IXzInterstitialAdListener iXzInterstitialAdListener = preloadFullInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (iXzInterstitialAdListener != null) {
                    iXzInterstitialAdListener.onAdClose();
                }
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt 预加载 全屏插屏广告 onAdClicked: ");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_click", "广告点击: ");
                IXzInterstitialAdListener iXzInterstitialAdListener = preloadFullInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (iXzInterstitialAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel =
                            new XzAdCallbackModel("stt",
                                    adBean.getAppId(), adBean.getCodeId());

                    iXzInterstitialAdListener.onAdClick(xzAdCallbackModel);
                }
            }

        };

        // The instance is built with a plain Context, not an activity, and gets the activity only
        // when shown.
        mSttPreloadInteractionFullAD = new STTInterstitialFullScreenAd(context, "" + adBean.getCodeId(),
                sttExpressInterstitialAdListener, isExpressAd, sttVideoConfig);
        // The array slot and the field are both filled before load(), so the slot already holds
        // the ad by the time any callback runs.
        preloadedFullAd[0] = mSttPreloadInteractionFullAD;
        mSttPreloadInteractionFullAD.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);
        mSttPreloadInteractionFullAD.load();
    }


    //预加载请求Stt模板插屏广告
    private void preloadSttSdkExpressHalfInteractionAd(Context context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback adRequestCallback) {

        // Same lazy recreation as the full-screen preload, because the callbacks below read this
        // map without a null check.
        if (preloadHalfInteractionAdListenerMap == null) {
            preloadHalfInteractionAdListenerMap = new HashMap<>();
        }

        // Captures this call's instance for onAdLoaded, for the same reason as the full-screen
        // array: the listener must exist before the ad it belongs to.
        final STTInterstitialHalfScreenAd[] preloadedHalfAd = new STTInterstitialHalfScreenAd[1];

        // Clearing the field does not recycle the earlier half-screen ad, which stays reachable
        // through the map if it had loaded.
        if (mSttPreloadInteractionHalfAD != null) {
            mSttPreloadInteractionHalfAD = null;
        }

        final long startReqTime = System.currentTimeMillis();
        //上报去请求广告
        reportEvent("sdk_interstitial", true, adBean, 0, "ad_request_start", "请求开始: ");

        STTVideoConfig sttVideoConfig = new STTVideoConfig.Builder().setAutoPlayMuted(true).build();

        //广告类型
        boolean isExpressAd = true;

        STTExpressInterstitialAdListener sttExpressInterstitialAdListener = new STTExpressInterstitialAdListener() {
            @Override
            public void onAdLoaded(STTAdController sttAdController) {
                JkLogUtils.d("请求Stt 预加载 半屏插屏广告 onAdLoaded: ");
                //记录请求成功时间
                long endReqTime = System.currentTimeMillis();
                //上报请求成功
                reportEvent("sdk_interstitial", true, adBean, endReqTime - startReqTime, "ad_request_success", "请求成功: ");


                // Recreated if the public field was set to null before the loaded ad is stored.
                if (preloadHalfInteractionAdMap == null) {
                    preloadHalfInteractionAdMap = new HashMap<>();
                }
                // Stores the ad built by this preload request,
                // keyed by the bean's location code. A later preload for the same code overwrites
                // the entry.
                preloadHalfInteractionAdMap.put(adBean.getAdLocationCode(), preloadedHalfAd[0]);

                if (adRequestCallback != null) {
                    adRequestCallback.requestSuccess();
                }


                // The listener is found by the preload bean's location code, so it must match the
                // code later given to showPreloadInteractionAd.
                IXzInterstitialAdListener iXzInterstitialAdListener = preloadHalfInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (iXzInterstitialAdListener != null) {
                    iXzInterstitialAdListener.onAdLoaded();
                }


            }

            @Override
            public void onAdError(STTAdError sttAdError) {
                JkLogUtils.d("请求Stt 预加载 半屏插屏广告 onAdError: " + sttAdError);
                //上报请求失败
                XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt插屏预加载广告>广告请求失败code=" + sttAdError + "]");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_request_failed", xzAdError.toString());
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt 预加载 半屏插屏广告 onAdVideoCached: ");
                IXzInterstitialAdListener iXzInterstitialAdListener = preloadHalfInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (iXzInterstitialAdListener != null) {
                    iXzInterstitialAdListener.onVideoCached();
                }

            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt 预加载 半屏插屏广告 onAdExposure: ");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_show", "广告展示: ");
                IXzInterstitialAdListener iXzInterstitialAdListener = preloadHalfInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (iXzInterstitialAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel =
                            new XzAdCallbackModel("stt",
                                    adBean.getAppId(), adBean.getCodeId());
                    iXzInterstitialAdListener.onAdShow(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt 预加载 半屏插屏广告 onAdShow: ");
            }

            @Override
            public void onAdVideoComplete() {
                JkLogUtils.d("请求Stt 预加载 半屏插屏广告 onAdVideoComplete: ");
                IXzInterstitialAdListener iXzInterstitialAdListener = preloadHalfInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (iXzInterstitialAdListener != null) {
                    iXzInterstitialAdListener.onVideoComplete();
                }

            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt 预加载 半屏插屏广告 onAdDismissed: ");
                IXzInterstitialAdListener iXzInterstitialAdListener = preloadHalfInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (iXzInterstitialAdListener != null) {
                    iXzInterstitialAdListener.onAdClose();
                }
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt 预加载 半屏插屏广告 onAdClicked: ");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_click", "广告点击: ");
                IXzInterstitialAdListener iXzInterstitialAdListener = preloadHalfInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (iXzInterstitialAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel =
                            new XzAdCallbackModel("stt",
                                    adBean.getAppId(), adBean.getCodeId());
                    iXzInterstitialAdListener.onAdClick(xzAdCallbackModel);
                }
            }

        };

        // Same fixed size pair as the direct half-screen load.
        STTAdSize adSize = new STTAdSize(300, 450);
        mSttPreloadInteractionHalfAD = new STTInterstitialHalfScreenAd(context, "" + adBean.getCodeId(),
                sttExpressInterstitialAdListener, isExpressAd, sttVideoConfig, adSize);
        // The slot is filled before load(), so onAdLoaded always stores the instance built by this
        // call.
        preloadedHalfAd[0] = mSttPreloadInteractionHalfAD;
        mSttPreloadInteractionHalfAD.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);
        mSttPreloadInteractionHalfAD.load();
    }

    /**
     * Registers the listener under adLocationCode before looking up the ad, so events fired by
     * show() find it. Registration happens even when no ad is available; in that case the listener
     * gets onAdError at once.
     */
    @Override
    public void showPreloadInteractionAd(Activity activity, String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzInterstitialAdListener iXzInterstitialAdListener) {
        if (TextUtils.equals("FULL_SCREEN", adBean.getInterstitialType())) {
            if (preloadFullInteractionAdListenerMap == null) {
                preloadFullInteractionAdListenerMap = new HashMap<>();
            }
            preloadFullInteractionAdListenerMap.put(adLocationCode, iXzInterstitialAdListener);

            // An empty map and a missing or recycled entry give different error texts but the same
            // ad_error event. After showing, the entry stays in the map.
            if (preloadFullInteractionAdMap != null && preloadFullInteractionAdMap.size() > 0) {
                STTInterstitialFullScreenAd sttPreloadInteractionFullAD = preloadFullInteractionAdMap.get(adLocationCode);
                if (sttPreloadInteractionFullAD != null && !sttPreloadInteractionFullAD.isRecycled()) {
                    sttPreloadInteractionFullAD.show(activity);
                } else {
                    XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt插屏预加载广告>全屏插屏广告为空或者已经被释放]");
                    reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", xzAdError.toString());
                    if (iXzInterstitialAdListener != null) {
                        iXzInterstitialAdListener.onAdError(xzAdError.toString());
                    }
                }
            } else {
                XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt插屏预加载广告>全屏插屏广告为空]");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", xzAdError.toString());
                if (iXzInterstitialAdListener != null) {
                    iXzInterstitialAdListener.onAdError(xzAdError.toString());
                }
            }
        } else {
            // Half-screen branch mirrors the full-screen one, including registering the listener
            // before the ad lookup.
            if (preloadHalfInteractionAdListenerMap == null) {
                preloadHalfInteractionAdListenerMap = new HashMap<>();
            }
            preloadHalfInteractionAdListenerMap.put(adLocationCode, iXzInterstitialAdListener);

            if (preloadHalfInteractionAdMap != null && preloadHalfInteractionAdMap.size() > 0) {
                STTInterstitialHalfScreenAd sttPreloadInteractionHalfAD = preloadHalfInteractionAdMap.get(adLocationCode);
                if (sttPreloadInteractionHalfAD != null && !sttPreloadInteractionHalfAD.isRecycled()) {
                    sttPreloadInteractionHalfAD.show(activity);
                } else {
                    XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt插屏预加载广告>半屏插屏广告为空或者已经被释放]");
                    reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", xzAdError.toString());
                    if (iXzInterstitialAdListener != null) {
                        iXzInterstitialAdListener.onAdError(xzAdError.toString());
                    }
                }
            } else {
                XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt插屏预加载广告>半屏插屏广告为空]");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", xzAdError.toString());
                if (iXzInterstitialAdListener != null) {
                    iXzInterstitialAdListener.onAdError(xzAdError.toString());
                }
            }
        }
    }


    /**
     * Recycles the previous preloaded rewarded video and clears its display callback before
     * building a new one, so each preload starts with no listener. Events before
     * showPreloadRewardVideo reach only reportEvent and the request callback.
     */
    @Override
    public void preloadRewardVideoAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback adRequestCallback) {

        //记录请求开始时间
        final long startReqTime = System.currentTimeMillis();

        //上报去请求广告
        reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_request_start", "请求开始: ");
        //释放上次的预加载Stt激励视频广告
        if (mSttPreloadRewardVideoAD != null && !mSttPreloadRewardVideoAD.isRecycled()) {
            mSttPreloadRewardVideoAD.recycle();
            mSttPreloadRewardVideoAD = null;
        }

        // Clearing the callback means an earlier show's listener cannot receive events from the
        // new ad.
        mPreloadRewardVideoCallback = null;
        boolean isRewardAd = true;

        STTExpressRewardVideoAdListener adListener = new STTExpressRewardVideoAdListener() {
            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdShow: ");
            }

            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdVideoCached: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdClicked: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_click", "广告点击: ");
                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdClick(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdDismissed: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_close", "广告关闭: ");
                if (mPreloadRewardVideoCallback != null) mPreloadRewardVideoCallback.onAdClose();
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdExposure: ");

                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_show", "广告展示: ");
                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdShow(xzAdCallbackModel);
                }

            }

            @Override
            public void onAdLoaded(STTAdController sttAdController) {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdLoaded: ");

                //记录请求成功时间
                long endReqTime = System.currentTimeMillis();
                //上报请求成功
                reportEvent("sdk_rewarded_video", true, adBean, endReqTime - startReqTime, "ad_request_success", "请求成功: ");
                // requestSuccess runs before the display callback's onAdLoaded. After a fresh
                // preload that callback is null until a show call sets it.
                if (adRequestCallback != null) {
                    adRequestCallback.requestSuccess();
                }

                if (mPreloadRewardVideoCallback != null)
                    mPreloadRewardVideoCallback.onAdLoaded();

            }

            @Override
            public void onAdError(STTAdError sttAdError) {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdError: " + sttAdError);
                //上报请求失败
                XzAdError xzAdError = new XzAdError(60000, "请求失败: [Stt激励视频预加载广告>广告请求失败code=" + sttAdError + "]");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_request_failed", xzAdError.toString());
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(xzAdError.toString());
                }

            }

            @Override
            public void onAdVideoCompleted() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdVideoCompleted: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_video_complete", "广告播放完成: ");

                if (mPreloadRewardVideoCallback != null) mPreloadRewardVideoCallback.onVideoComplete();
            }

            @Override
            public void onReward() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onReward: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_video_verify", "广告奖励: ");

                if (mPreloadRewardVideoCallback != null) mPreloadRewardVideoCallback.onAdReward();

            }
        };

        // Built with a plain context; the activity used for playback is supplied later, in
        // showPreloadRewardVideo.
        mSttPreloadRewardVideoAD = new STTExpressRewardVideoAd("" + adBean.getCodeId(), isRewardAd, adListener);
        mSttPreloadRewardVideoAD.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);
        mSttPreloadRewardVideoAD.load(context);
    }

    /**
     * Sets the callback before show(), so every display event, including onAdReward, reaches this
     * listener. A missing or recycled ad is reported as ad_error and sent to onAdError, since this
     * path has no request callback.
     */
    @Override
    public void showPreloadRewardVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener iXzRewardVideoAdListener) {
        mPreloadRewardVideoCallback = iXzRewardVideoAdListener;

        if (mSttPreloadRewardVideoAD != null) {
            if (!mSttPreloadRewardVideoAD.isRecycled()) {
                mSttPreloadRewardVideoAD.show(activity);
            } else {
                JkLogUtils.d("显示Stt预加载激励视频广告 失败: Stt激励视频已经释放");
                //上报请求失败
                XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt激励视频预加载广告>激励视频已经释放]");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", xzAdError.toString());
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdError(xzAdError.toString());
                }
            }

        } else {
            JkLogUtils.d("显示Stt预加载激励视频广告 失败: Stt激励视频mSttRewardVideoAD==null");
            //上报请求失败
            XzAdError xzAdError = new XzAdError(60000, "广告错误: [Stt激励视频预加载广告>预加载激励数据为空mSttRewardVideoAD==null]");
            reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", xzAdError.toString());
            if (mPreloadRewardVideoCallback != null) {
                mPreloadRewardVideoCallback.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * Deletes the preloaded ad for the location from the map chosen by the bean's type. The ad is
     * neither recycled nor shown, and the listener registered for the location stays in its
     * listener map. A missing key or an empty map leaves everything unchanged.
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (TextUtils.equals("FULL_SCREEN", adBean.getInterstitialType())) {
            if (preloadFullInteractionAdMap != null && preloadFullInteractionAdMap.size() > 0) {
                if (preloadFullInteractionAdMap.containsKey(adLocationCode)) {
                    preloadFullInteractionAdMap.remove(adLocationCode);
                }

            }
        } else {
            if (preloadHalfInteractionAdMap != null && preloadHalfInteractionAdMap.size() > 0) {
                if (preloadHalfInteractionAdMap.containsKey(adLocationCode)) {
                    preloadHalfInteractionAdMap.remove(adLocationCode);
                }

            }

        }

    }

    /**
     * Private, so code outside this class obtains the provider only through get() or the holder's
     * field.
     */
    private XzSttAdProvider() {
    }

    //单例持有类
    public static class XzSttAdHelperHolder {
        /**
         * Initialised by the JVM the first time the holder is used. Being public, the holder also
         * exposes the same instance directly.
         */
        public static final XzSttAdProvider HOLDER = new XzSttAdProvider();
    }
}
