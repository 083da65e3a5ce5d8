/*
 * Connects the TTVfSdk ad library to this SDK's provider contract for banner, feed template,
 * full-screen video, rewarded video, interstitial and splash ads, each in a load-and-show form
 * and, for most kinds, a preload-then-show form. Every load first records a start time and reports
 * ad_request_start. It then builds a VfSlot from the source bean's code id, gets a TTVfNative from
 * TTVfSdk's manager and passes it a listener. That listener reports each outcome through
 * reportEvent and forwards it to the caller's ad listener and IXzAdRequestCallback. Preloads keep
 * the fetched object in inherited fields, or in preloadInteractionAdMap keyed by location code,
 * and the matching showPreload method must be called later to attach listeners and display it. All
 * this state lives on the one instance returned by get(), so a new load or preload of a kind
 * replaces what the previous one stored; interstitial preloads replace only the entry with the
 * same location code.
 */
package com.zenreren.adsdk.core.ad.provider.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.FilterWord;
import com.bykv.vk.openvk.PersonalizationPrompt;
import com.bykv.vk.openvk.TTFullVideoObject;
import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTSphObject;
import com.bykv.vk.openvk.TTVfDislike;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.widget.DislikeDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds every loaded and preloaded ad object as instance state, so callers must go through get()
 * and share it; nothing here locks that state, and the SDK callbacks that update it run whenever
 * the SDK invokes them.
 */
public class XzCsjAdProvider extends AbsXzCsjAdProvider {

    /**
     * 预加载穿山甲插屏广告key:locationCode
     */
    public Map<String, TTNtExpressObject> preloadInteractionAdMap = new HashMap<>();

    /**
     * Lazy holder: the JVM initializes this nested class, and so constructs HOLDER, on first
     * access. Class initialization runs exactly once even with concurrent callers, so every get()
     * sees the same instance.
     */
    public static class XzCsjAdHelperHolder {
        public static final XzCsjAdProvider HOLDER = new XzCsjAdProvider();
    }

    /**
     * Private, so HOLDER is the only instance this class can create; any other code must call
     * get().
     */
    private XzCsjAdProvider() {

    }

    /**
     * Touching HOLDER here triggers the holder's one-time initialization on the first call; every
     * later call returns that same object.
     */
    public static XzCsjAdProvider get() {
        return XzCsjAdHelperHolder.HOLDER;
    }

    /**
     * Loads one banner template ad and, once it renders, swaps it into container. requestSuccess
     * and onAdLoaded fire only from onRenderSuccess, after a non-null view is attached. Every
     * failure path ends in requestFailed, and the banner listener never hears an error: SDK not
     * ready, load error, empty result, render failure or null view. Event names all use
     * sdk_banner.
     */
    @Override
    public void loadBannerAd(Activity activity,
                             AdSourceResponse.DataBean.SourceInfoListBean adBean,
                             ViewGroup container,
                             IXzBannerAdListener listener,
                             IXzAdRequestCallback requestCallback) {

        // Read before the request goes out so the success report carries latency. For example, if
        // the load callback runs 850 ms after this point, ad_request_success is reported with 850.
        // Every other report in this method passes 0.
        final long startReqTime = System.currentTimeMillis();
        // Sent before createVfNative, so the not-initialised exit below leaves a start report with
        // no matching failure report.
        reportEvent("sdk_banner", adBean, 0, "ad_request_start", "请求开始: ");

        // Concatenating with the empty string turns whatever getCodeId returns into text; a null
        // reference would become the four letters null. setAdCount(1) asks for a single ad,
        // matching the load callback, which only ever reads element 0. The accepted size is the
        // two pxToDp results for 600 and 300.
        VfSlot vfSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.pxToDp(activity,600), PxUtils.pxToDp(activity,300)) //期望模板广告view的size,单位dp
                .build();

        // A new TTVfNative is created for each call and bound to this activity; a null result
        // means the manager could not supply one.
        final TTVfNative vfNative = TTVfSdk.getVfManager().createVfNative(activity);
        // Fails fast with a fixed message and no reportEvent call; no listener is attached and no
        // callback will follow.
        if (vfNative == null) {
            if (null != requestCallback) {
                requestCallback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        // Asynchronous: this method returns right away, and every later step, including container
        // changes, happens inside the listener below.
        vfNative.loadBnExpressVb(vfSlot, new TTVfNative.NtExpressVfListener() {

            // Load failure: the SDK's code and message are wrapped in an XzAdError with fixed code
            // 30000. Its text is both reported as ad_request_failed and passed to requestFailed.
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲Banner广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000,
                        "请求失败: [穿山甲Banner广告>code=" + code + ",msg=" + message + "]");
                reportEvent("sdk_banner", adBean, 0, "ad_request_failed", error.toString());
                if (null != requestCallback) {
                    requestCallback.requestFailed(error.toString());
                }
            }

            // Runs once the request completes. Latency is taken at entry but reported only when at
            // least one ad came back.
            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> list) {
                JkLogUtils.d("请求穿山甲Banner广告 onNativeExpressAdLoad: ");
                long endTime = System.currentTimeMillis();
                // A null or empty list counts as an error after a successful request, so it is
                // reported as ad_error rather than ad_request_failed.
                if (list != null && list.size() > 0) {
                    reportEvent("sdk_banner", adBean, endTime - startReqTime, "ad_request_success", "请求成功: ");
                    // Only the first object is used; with setAdCount(1) a longer list is not
                    // expected, and any extra elements are ignored.
                    TTNtExpressObject ttAd = list.get(0);
                    // Listeners must be set before render() at the end of this branch, because
                    // render results arrive through onRenderSuccess and onRenderFail on this
                    // listener.
                    ttAd.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                        // Each click reports ad_click and builds a fresh XzAdCallbackModel from
                        // the bean's app id and code id with a fixed provider tag. The same
                        // pattern is used by every click and show handler in this class.
                        @Override
                        public void onClicked(View view, int type) {
                            JkLogUtils.d("请求穿山甲Banner广告 onAdClicked: ");
                            reportEvent("sdk_banner", adBean, 0, "ad_click", "广告点击: ");
                            if (null != listener) {
                                XzAdCallbackModel xzAdCallbackModel =
                                        new XzAdCallbackModel("pangle",
                                                adBean.getAppId(), adBean.getCodeId());
                                listener.onAdClick(xzAdCallbackModel);
                            }
                        }

                        // The show report and onAdShow are driven by the SDK's show event, not by
                        // the addView in onRenderSuccess.
                        @Override
                        public void onShow(View view, int type) {
                            JkLogUtils.d("请求穿山甲Banner广告 onAdShow: ");
                            reportEvent("sdk_banner", adBean, 0, "ad_show", "广告展示: ");
                            if (null != listener) {
                                XzAdCallbackModel xzAdCallbackModel =
                                        new XzAdCallbackModel("pangle",
                                                adBean.getAppId(), adBean.getCodeId());
                                listener.onAdShow(xzAdCallbackModel);
                            }
                        }

                        // Render failure after a successful request: ad_error is reported and
                        // requestFailed is called; the container is left untouched.
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            JkLogUtils.d("请求穿山甲Banner广告 广告请求成功了,但是广告渲染失败了 ");
                            XzAdError error = new XzAdError(30000,
                                    "广告错误: [穿山甲Banner广告>广告请求成功了,但是广告渲染失败了]");
                            reportEvent("sdk_banner", adBean, 0, "ad_error", error.toString());
                            if (null != requestCallback) {
                                requestCallback.requestFailed(error.toString());
                            }
                        }

                        // The view comes from ttAd captured in this closure rather than from the
                        // view argument. A null view turns the success into an ad_error plus
                        // requestFailed.
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            JkLogUtils.d("请求穿山甲Banner广告 onRenderSuccess: ");
                            View expressView = ttAd.getExpressNtView();
                            if (null != expressView) {
                                // Clearing first keeps exactly one child in the container, so a
                                // banner from an earlier call is dropped when the new one arrives.
                                container.removeAllViews();
                                container.addView(expressView);
                                if (listener != null) {
                                    listener.onAdLoaded();
                                }
                                if (null != requestCallback) {
                                    requestCallback.requestSuccess();
                                }
                            } else {
                                JkLogUtils.d("请求穿山甲Banner广告 失败: 广告请求成功了,但是广告View为空");
                                XzAdError error = new XzAdError(30000,
                                        "广告错误: [穿山甲Banner广告>广告请求成功了,但是广告View为空]");
                                reportEvent("sdk_banner", adBean, 0, "ad_error", error.toString());
                                if (null != requestCallback) {
                                    requestCallback.requestFailed(error.toString());
                                }
                            }
                        }

                        // Dismissal is only logged; the view stays in the container and no
                        // callback is made.
                        @Override
                        public void onDismiss() {
                            JkLogUtils.d("请求穿山甲Banner广告 onAdDismiss: ");
                        }
                    });
                    ttAd.setDislikeCallback(activity, new TTVfDislike.DislikeInteractionCallback() {
                        // Choosing a dislike reason empties the container when it has children; no
                        // report or listener callback follows.
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            if (container != null && container.getChildCount() > 0) {
                                container.removeAllViews();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });
                    // A DislikeDialog is installed only when the ad's dislike info exists and
                    // lists at least one filter word; otherwise no dialog is set on the ad.
                    if (ttAd.getDislikeInfo() != null && ttAd.getDislikeInfo().getFilterWords() != null && ttAd.getDislikeInfo().getFilterWords().size() > 0) {
                        DislikeDialog dislikeDialog = new DislikeDialog(activity, ttAd.getDislikeInfo());
                        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                            @Override
                            public void onItemClick(FilterWord filterWord) {
                                //用户选择不喜欢原因后，移除广告展示
                                container.removeAllViews();
                            }
                        });
                        dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                            @Override
                            public void onClick(PersonalizationPrompt personalizationPrompt) {

                            }
                        });
                        ttAd.setDislikeDialog(dislikeDialog);
                    }
                    // Starts rendering; the outcome comes back through onRenderSuccess or
                    // onRenderFail above, which is why all handlers are attached before this call.
                    ttAd.render();
                }else{
                    JkLogUtils.d("请求穿山甲Banner广告 失败: 广告请求成功了,但是广告返回为空");
                    XzAdError error = new XzAdError(30000,
                            "广告错误: [穿山甲Banner广告>广告请求成功了,但是广告返回为空]");
                    reportEvent("sdk_banner", adBean, 0, "ad_error", error.toString());
                    if (null != requestCallback) {
                        requestCallback.requestFailed(error.toString());
                    }
                }

            }
        });
    }

    /**
     * Self-rendered feed ads are not offered through this provider. The call fails at once with an
     * XzAdError of code 30000 through requestFailed, sends no report and makes no SDK request.
     * With a null requestCallback it does nothing at all.
     */
    @Override
    public void loadFeedNativeAd(Context context,
                                 AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                 IXzFeedNativeAdListener<List<IXzFeedAd>> listener,
                                 IXzAdRequestCallback requestCallback) {
        if (null != requestCallback) {
            XzAdError xzAdError = new XzAdError(30000,
                    "广告错误: [穿山甲信息流自渲染广告>头条广告不支持信息流自渲染]");
            requestCallback.requestFailed(xzAdError.toString());
        }
    }

    /**
     * Loads one feed template ad with the banner flow, under event name sdk_feed_draw and through
     * loadNtExpressVn. In this flow onAdLoaded and requestSuccess fire as rendering succeeds,
     * before the view is read. Dismissal is forwarded to the listener as onAdClose.
     */
    @Override
    public void loadFeedExpressAd(Activity activity,
                                  AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                  ViewGroup container,
                                  IXzFeedExpressAdListener feedExpressAdListener,
                                  IXzAdRequestCallback requestCallback) {

        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_feed_draw", adBean, 0, "ad_request_start", "请求开始: ");

        // The width is the device width in pixels passed through pxToDp, and the height is given
        // as 0; the single-ad count matches the read of element 0 below.
        VfSlot vfSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())                    //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(
                        PxUtils.pxToDp(activity, PxUtils.getDeviceWidthInPixel(activity)),
                        0)  //期望模板广告view的size,单位dp
                .build();

        // Same fast-fail rule as the banner: a null TTVfNative yields a plain requestFailed with
        // no report.
        TTVfNative vfNative = TTVfSdk.getVfManager()
                .createVfNative(activity);
        if (vfNative == null) {
            if (null != requestCallback) {
                requestCallback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        vfNative.loadNtExpressVn(vfSlot, new TTVfNative.NtExpressVfListener() {

            // SDK load errors are reported as ad_request_failed with the code and message embedded
            // in the error text.
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲信息流模板广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000,
                        "请求失败: [穿山甲信息流模板广告>code=" + code + ",msg=" + message + "]");
                reportEvent("sdk_feed_draw", adBean, 0, "ad_request_failed", error.toString());
                if (null != requestCallback) {
                    requestCallback.requestFailed(error.toString());
                }
            }

            // A non-empty list reports latency against startReqTime; an empty or null list reports
            // ad_error without a latency figure.
            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                JkLogUtils.d("请求穿山甲信息流模板广告 onNativeExpressAdLoad: ");
                long endTime = System.currentTimeMillis();
                if (ads != null && ads.size() > 0) {
                    reportEvent("sdk_feed_draw", adBean, endTime - startReqTime, "ad_request_success", "请求成功: ");
                    TTNtExpressObject ttAd = ads.get(0);
                    // Handlers close over ttAd, adBean, container and both callbacks from this
                    // call, so each load gets its own set and no instance field is involved.
                    ttAd.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                        @Override
                        public void onClicked(View view, int type) {
                            JkLogUtils.d("请求穿山甲信息流模板广告 onAdClicked: ");
                            reportEvent("sdk_feed_draw", adBean, 0, "ad_click", "广告点击: ");
                            if (feedExpressAdListener != null) {
                                XzAdCallbackModel xzAdCallbackModel =
                                        new XzAdCallbackModel("pangle",
                                                adBean.getAppId(),
                                                adBean.getCodeId());
                                feedExpressAdListener.onAdClick(xzAdCallbackModel);
                            }
                        }

                        @Override
                        public void onShow(View view, int type) {
                            JkLogUtils.d("请求穿山甲信息流模板广告 onAdShow: ");
                            reportEvent("sdk_feed_draw", adBean, 0, "ad_show", "广告展示: ");
                            if (feedExpressAdListener != null) {
                                XzAdCallbackModel xzAdCallbackModel =
                                        new XzAdCallbackModel("pangle",
                                                adBean.getAppId(),
                                                adBean.getCodeId());
                                feedExpressAdListener.onAdShow(xzAdCallbackModel);
                            }
                        }

                        // Render failure reaches only requestCallback; the feed listener gets no
                        // error callback here.
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            JkLogUtils.d("请求穿山甲信息流模板广告 请求成功,但是广告渲染失败了 ");
                            XzAdError error = new XzAdError(30000,
                                    "请求失败: [穿山甲信息流模板广告>请求成功,但是广告渲染失败了]");
                            reportEvent("sdk_feed_draw", adBean, 0, "ad_error", error.toString());
                            if (null != requestCallback) {
                                requestCallback.requestFailed(error.toString());
                            }
                        }

                        // Success callbacks run first; the view is then read from ttAd and, when
                        // present, replaces whatever the container held.
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            JkLogUtils.d("请求穿山甲信息流模板广告 onRenderSuccess: ");
                            if (feedExpressAdListener != null) {
                                feedExpressAdListener.onAdLoaded();
                            }
                            if (null != requestCallback) {
                                requestCallback.requestSuccess();
                            }
                            View expressView = ttAd.getExpressNtView();
                            if (null != expressView) {
                                container.removeAllViews();
                                container.addView(expressView);
                            } else {
                                JkLogUtils.d("请求穿山甲信息流模板广告 失败: 头条信息流模板请求成功,但是获取广告数据为空");
                                XzAdError error = new XzAdError(30000,
                                        "请求失败: [穿山甲信息流模板广告>请求成功,但是广告View为空]");
                                reportEvent("sdk_feed_draw", adBean, 0, "ad_error", error.toString());
                                if (null != requestCallback) {
                                    requestCallback.requestFailed(error.toString());
                                }
                            }
                        }

                        // Unlike the banner, a dismissal here is forwarded as onAdClose; the view
                        // is not removed from the container.
                        @Override
                        public void onDismiss() {
                            JkLogUtils.d("请求穿山甲信息流模板广告 onAdDismiss: ");
                            if (feedExpressAdListener != null) {
                                feedExpressAdListener.onAdClose();
                            }
                        }
                    });
                    // Picking a dislike reason clears the container when it has children, the same
                    // rule as in the banner flow.
                    ttAd.setDislikeCallback(activity, new TTVfDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            if (container != null && container.getChildCount() > 0) {
                                container.removeAllViews();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });
                    // The custom dialog is attached only when the dislike info lists at least one
                    // filter word.
                    if (ttAd.getDislikeInfo() != null && ttAd.getDislikeInfo().getFilterWords() != null && ttAd.getDislikeInfo().getFilterWords().size() > 0) {
                        DislikeDialog dislikeDialog = new DislikeDialog(activity, ttAd.getDislikeInfo());
                        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                            @Override
                            public void onItemClick(FilterWord filterWord) {
                                //用户选择不喜欢原因后，移除广告展示
                                container.removeAllViews();
                            }
                        });
                        dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                            @Override
                            public void onClick(PersonalizationPrompt personalizationPrompt) {

                            }
                        });
                        ttAd.setDislikeDialog(dislikeDialog);
                    }
                    // Rendering is started only after the listener, dislike callback and optional
                    // dialog are in place.
                    ttAd.render();
                } else {
                    XzAdError error = new XzAdError(30000,
                            "请求失败: [穿山甲信息流模板广告>请求成功,但是返回的广告数据为空]");
                    reportEvent("sdk_feed_draw", adBean, 0, "ad_error", error.toString());
                    if (null != requestCallback) {
                        requestCallback.requestFailed(error.toString());
                    }
                }

            }
        });
    }

    /**
     * Loads a full-screen video and plays it as soon as its video is cached. The loaded object is
     * kept in the inherited mTTFullScreenVideoAD field, because the separate cache callback must
     * reach it to show it. requestSuccess waits for caching, not loading. Closing the video clears
     * the field.
     */
    @Override
    public void loadFullScreenVideoAd(Activity parentActivity,
                                      AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                      IXzRewardVideoAdListener listener, IXzAdRequestCallback requestCallback) {

        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_full_screen_video", adBean, 0, "ad_request_start", "请求开始: ");

        // No setAdCount call here; the load callback receives a single TTFullVideoObject rather
        // than a list.
        VfSlot vfSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setExpressViewAcceptedSize(500, 500)    //期望个性化模板广告view的size,单位dp
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();

        // A null native yields a plain requestFailed and no report, as in the other loads.
        TTVfNative ttAdNative = TTVfSdk.getVfManager().createVfNative(parentActivity);
        if (ttAdNative == null) {
            if (null != requestCallback) {
                requestCallback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        // Two separate callbacks follow success: onFullVideoVsLoad stores and wires the object,
        // and onFullVideoCached later shows it.
        ttAdNative.loadFullVideoVs(vfSlot, new TTVfNative.FullScreenVideoAdListener() {
            // Concatenating the error with the empty string gives its toString() text, used for
            // both the report and requestFailed.
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲全屏视频广告 onError: ");
                XzAdError error = new XzAdError(30000,
                        "请求失败: [穿山甲全屏视频广告>code=" + code + ",msg=" + message + "]");
                reportEvent("sdk_full_screen_video", adBean, 0, "ad_request_failed", "" + error);
                if (null != requestCallback) {
                    requestCallback.requestFailed("" + error);
                }
            }

            // A null object is treated as an ad_error after a successful request; latency is
            // reported only for a non-null object.
            @Override
            public void onFullVideoVsLoad(TTFullVideoObject mTTFullScreenVideoAD) {
                JkLogUtils.d("请求穿山甲全屏视频广告 onFullScreenVideoAdLoad: ");
                long endTime = System.currentTimeMillis();
                if (null != mTTFullScreenVideoAD) {
                    reportEvent("sdk_full_screen_video", adBean, endTime - startReqTime,
                            "ad_request_success", "请求成功: ");
                    // Stored on the instance so onFullVideoCached can find it. A second load that
                    // returns before this one caches overwrites the field, and the earlier cache
                    // callback then shows the newer object.
                    XzCsjAdProvider.this.mTTFullScreenVideoAD = mTTFullScreenVideoAD;
                    XzCsjAdProvider.this.mTTFullScreenVideoAD.setShowDownLoadBar(true);
                    XzCsjAdProvider.this.mTTFullScreenVideoAD
                            .setFullScreenVideoAdInteractionListener(new TTFullVideoObject.FullVideoVsInteractionListener() {
                                // Show and bar-click events each report and forward a fresh
                                // XzAdCallbackModel built from the bean's app and code ids.
                                @Override
                                public void onShow() {
                                    JkLogUtils.d("请求穿山甲全屏视频广告 onAdShow: ");
                                    reportEvent("sdk_full_screen_video", adBean, 0, "ad_show", "广告展示: ");
                                    if (listener != null) {
                                        XzAdCallbackModel xzAdCallbackModel =
                                                new XzAdCallbackModel("pangle",
                                                        adBean.getAppId(),
                                                        adBean.getCodeId());
                                        listener.onAdShow(xzAdCallbackModel);
                                    }
                                }

                                @Override
                                public void onVideoBarClick() {
                                    JkLogUtils.d("请求穿山甲全屏视频广告 onAdVideoBarClick: ");
                                    reportEvent("sdk_full_screen_video", adBean, 0, "ad_click", "广告点击: ");
                                    if (listener != null) {
                                        XzAdCallbackModel xzAdCallbackModel =
                                                new XzAdCallbackModel("pangle",
                                                        adBean.getAppId(),
                                                        adBean.getCodeId());
                                        listener.onAdClick(xzAdCallbackModel);
                                    }
                                }

                                //视频播放完成回调
                                @Override
                                public void onVideoComplete() {
                                    JkLogUtils.d("请求穿山甲全屏视频广告 onVideoComplete: ");
                                    reportEvent("sdk_full_screen_video", adBean, 0,
                                            "ad_video_complete", "广告播放完成: ");

                                    if (listener != null) {
                                        listener.onVideoComplete();
                                    }
                                }

                                // A skip reports ad_skip and calls onAdSkip; onClose still follows
                                // separately when the video closes.
                                @Override
                                public void onSkippedVideo() {
                                    JkLogUtils.d("请求穿山甲全屏视频广告 onSkippedVideo: ");
                                    reportEvent("sdk_full_screen_video", adBean, 0,
                                            "ad_skip", "广告跳过: ");
                                    if (listener != null) {
                                        listener.onAdSkip();
                                    }
                                }

                                // Clears the shared field so that a later cache callback from this
                                // same load finds nothing to show. The close is reported and
                                // forwarded even when the field was already null.
                                @Override
                                public void onClose() {
                                    JkLogUtils.d("请求穿山甲全屏视频广告 onAdClose: ");
                                    if (null != XzCsjAdProvider.this.mTTFullScreenVideoAD) {
                                        XzCsjAdProvider.this.mTTFullScreenVideoAD = null;
                                    }
                                    reportEvent("sdk_full_screen_video", adBean,
                                            0, "ad_close", "广告关闭: ");
                                    if (listener != null) {
                                        listener.onAdClose();
                                    }
                                }
                            });
                } else {
                    JkLogUtils.d("请求穿山甲全屏视频广告 失败: 全屏广告请求成功,但是广告数据为空");
                    XzAdError error = new XzAdError(30000,
                            "请求失败: [穿山甲全屏视频广告>广告请求成功,但是广告返回的数据为空]");
                    reportEvent("sdk_full_screen_video", adBean, 0, "ad_error", "" + error);
                    if (null != requestCallback) {
                        requestCallback.requestFailed("" + error);
                    }
                }
            }

            // This is the only place this path calls requestSuccess: listener.onVideoCached runs
            // first, then requestSuccess, and then playback starts on parentActivity with whatever
            // object the field holds at this moment.
            @Override
            public void onFullVideoCached() {
                JkLogUtils.d("请求穿山甲全屏视频广告 onFullScreenVideoCached: ");
                if (listener != null) {
                    listener.onVideoCached();
                }
                if (null != requestCallback) {
                    requestCallback.requestSuccess();
                }
                if (null != XzCsjAdProvider.this.mTTFullScreenVideoAD) {
                    XzCsjAdProvider.this.mTTFullScreenVideoAD.showFullVideoVs(parentActivity);
                }
            }
        });
    }

    /**
     * Loads a rewarded video and plays it once cached. It follows the same pattern as the
     * full-screen path, using the inherited mTTRewardVideoAD field and loadRdVideoVr. The reward,
     * completion, skip and playback-error events are also handled. requestSuccess again waits for
     * caching.
     */
    @Override
    public void loadRewardVideoAd(Activity parentActivity,
                                  AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                  IXzRewardVideoAdListener listener,
                                  IXzAdRequestCallback requestCallback) {

        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_rewarded_video", adBean, 0, "ad_request_start", "请求开始: ");

        // Unlike the full-screen slot, deep-link support is not set here; size and orientation
        // match it.
        VfSlot vfSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(1)
                .build();

        TTVfNative ttAdNative = TTVfSdk.getVfManager().createVfNative(parentActivity);
        if (ttAdNative == null) {
            if (null != requestCallback) {
                requestCallback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        // As with full-screen video, the load callback stores and wires the object and the cache
        // callback shows it.
        ttAdNative.loadRdVideoVr(vfSlot, new TTVfNative.RdVideoVfListener() {

            // The SDK code and message are embedded in the failure text sent to both the report
            // and requestFailed.
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲激励视频广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000,
                        "请求失败: [穿山甲激励视频广告>code=" + code + ",msg=" + message + "]");
                reportEvent("sdk_rewarded_video", adBean, 0,
                        "ad_request_failed", error.toString());
                if (null != requestCallback) {
                    requestCallback.requestFailed(error.toString());
                }
            }

            // A null object here is reported as ad_request_failed, whereas the full-screen path
            // reports the same case as ad_error.
            @Override
            public void onRdVideoVrLoad(TTRdVideoObject ttRewardVideoAD) {
                JkLogUtils.d("请求穿山甲激励视频广告 onRewardVideoAdLoad: ");
                long endTime = System.currentTimeMillis();
                if (null != ttRewardVideoAD) {
                    reportEvent("sdk_rewarded_video", adBean, endTime - startReqTime, "ad_request_success", "请求成功: ");
                    // The unqualified name resolves to the enclosing instance's inherited field,
                    // the same one onRdVideoCached reads through XzCsjAdProvider.this. A newer
                    // load overwrites it before an older one caches.
                    mTTRewardVideoAD = ttRewardVideoAD;
                    mTTRewardVideoAD.setShowDownLoadBar(true);
                    mTTRewardVideoAD.setRdVrInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {
                        @Override
                        public void onShow() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onAdShow: ");
                            reportEvent("sdk_rewarded_video", adBean, 0, "ad_show", "广告展示: ");
                            if (listener != null) {
                                XzAdCallbackModel xzAdCallbackModel =
                                        new XzAdCallbackModel("pangle",
                                                adBean.getAppId(),
                                                adBean.getCodeId());
                                listener.onAdShow(xzAdCallbackModel);
                            }
                        }

                        @Override
                        public void onVideoBarClick() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onAdVideoBarClick: ");
                            reportEvent("sdk_rewarded_video", adBean, 0,
                                    "ad_click", "广告点击: ");
                            if (listener != null) {
                                XzAdCallbackModel xzAdCallbackModel =
                                        new XzAdCallbackModel("pangle",
                                                adBean.getAppId(),
                                                adBean.getCodeId());
                                listener.onAdClick(xzAdCallbackModel);
                            }
                        }

                        // Closing clears the shared field, then reports ad_close and calls
                        // onAdClose, so a cache callback from this load arriving afterwards shows
                        // nothing.
                        @Override
                        public void onClose() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onAdClose: ");
                            if (null != mTTRewardVideoAD) {
                                mTTRewardVideoAD = null;
                            }
                            reportEvent("sdk_rewarded_video", adBean, 0, "ad_close", "广告关闭: ");
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onVideoComplete: ");
                            reportEvent("sdk_rewarded_video", adBean, 0,
                                    "ad_video_complete", "广告播放完成: ");
                            if(listener != null){
                                listener.onVideoComplete();
                            }
                        }

                        // Playback errors are only reported as ad_error; neither the listener nor
                        // requestCallback hears about them in this path.
                        @Override
                        public void onVideoError() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onVideoError: ");
                            reportEvent("sdk_rewarded_video", adBean, 0, "ad_error", "广告错误: onVideoError");
                        }

                        // ad_video_verify is reported on every call, but onAdReward fires only
                        // when rewardVerify is true. The amount, name, code and message are logged
                        // nowhere and never forwarded.
                        @Override
                        public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                            JkLogUtils.d("请求穿山甲激励视频广告 onRewardVerify: ");
                            reportEvent("sdk_rewarded_video", adBean, 0,
                                    "ad_video_verify", "广告奖励: ");
                            if (rewardVerify && listener != null) {
                                listener.onAdReward();
                            }
                        }

                        // A skip reports ad_skip and calls onAdSkip; completion and reward events
                        // are independent of it.
                        @Override
                        public void onSkippedVideo() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onSkippedVideo: ");
                            reportEvent("sdk_rewarded_video", adBean, 0, "ad_skip", "广告跳过: ");
                            if (listener != null) {
                                listener.onAdSkip();
                            }
                        }
                    });

                } else {
                    JkLogUtils.d("请求穿山甲激励视频广告 失败: 请求广告成功,但是广告数据为空");
                    XzAdError error = new XzAdError(30000,
                            "请求失败: [穿山甲激励视频广告>广告请求成功,但是广告数据返回为空]");
                    reportEvent("sdk_rewarded_video", adBean, 0,
                            "ad_request_failed", error.toString());
                    if (null != requestCallback) {
                        requestCallback.requestFailed(error.toString());
                    }
                }
            }

            // Caching counts as success: onVideoCached, then requestSuccess, then immediate
            // playback on parentActivity of whatever object the shared field holds.
            @Override
            public void onRdVideoCached() {
                JkLogUtils.d("请求穿山甲激励视频广告 onRewardVideoCached: ");
                if (listener != null) {
                    listener.onVideoCached();
                }
                if (null != requestCallback) {
                    requestCallback.requestSuccess();
                }
                if (null != XzCsjAdProvider.this.mTTRewardVideoAD) {
                    XzCsjAdProvider.this.mTTRewardVideoAD.showRdVideoVr(parentActivity);
                }
            }
        });
    }

    /**
     * Loads one interstitial template and shows it as a popup over parentActivity when rendering
     * succeeds. listener.onAdLoaded fires as soon as a non-empty list arrives, while
     * requestCallback.requestSuccess waits for onRenderSuccess. A dismissal is forwarded as
     * onAdClose.
     */
    @Override
    public void loadInteractionExpressAd(Activity parentActivity,
                                         AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                         IXzInterstitialAdListener listener,
                                         IXzAdRequestCallback requestCallback) {

        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_interstitial", adBean, 0, "ad_request_start", "请求开始: ");

        // The accepted size is fixed at 300 by 450; the comment beside it gives the unit as dp.
        VfSlot vfSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450)   //期望模板广告view的size,单位dp
                .build();

        // A null native yields a plain requestFailed with no report, ending the call before any
        // listener is set.
        final TTVfNative vfNative = TTVfSdk.getVfManager().createVfNative(parentActivity);
        if (vfNative == null) {
            if (null != requestCallback) {
                requestCallback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        vfNative.loadItExpressVi(vfSlot, new TTVfNative.NtExpressVfListener() {

            // Load errors carry the SDK's code and message into the ad_request_failed report and
            // requestFailed.
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲插屏广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000,
                        "请求失败: [穿山甲插屏广告>code=" + code + ",msg=" + message + "]");
                reportEvent("sdk_interstitial", adBean, 0,
                        "ad_request_failed", error.toString());
                if (null != requestCallback) {
                    requestCallback.requestFailed(error.toString());
                }
            }

            // Latency is reported only when the list holds at least one ad; otherwise the request
            // ends in ad_error and requestFailed.
            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> list) {
                JkLogUtils.d("请求穿山甲插屏广告 onNativeExpressAdLoad: ");
                long endTime = System.currentTimeMillis();
                if (list != null && list.size() > 0) {
                    reportEvent("sdk_interstitial", adBean, endTime - startReqTime,
                            "ad_request_success", "请求成功: ");

                    // Sent before rendering, so a later render failure reaches only
                    // requestCallback after the listener has already been told the ad loaded.
                    if (null != listener) {
                        listener.onAdLoaded();
                    }

                    // Kept in a field shared by all interstitial loads. The render-success handler
                    // shows the object captured at this point, not whatever this field holds when
                    // it runs.
                    final TTNtExpressObject interactionAd = list.get(0);
                    mTTNativeExpressAD = interactionAd;
                    mTTNativeExpressAD.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                        @Override
                        public void onClicked(View view, int type) {
                            JkLogUtils.d("请求穿山甲插屏广告 onAdClicked: ");
                            reportEvent("sdk_interstitial", adBean, 0,
                                    "ad_click", "广告点击: ");
                            if (listener != null) {
                                XzAdCallbackModel xzAdCallbackModel =
                                        new XzAdCallbackModel("pangle",
                                                adBean.getAppId(),
                                                adBean.getCodeId());
                                listener.onAdClick(xzAdCallbackModel);
                            }
                        }

                        @Override
                        public void onShow(View view, int type) {
                            JkLogUtils.d("请求穿山甲插屏广告 onAdShow: ");
                            reportEvent("sdk_interstitial", adBean, 0,
                                    "ad_show", "广告展示: ");
                            if (listener != null) {
                                XzAdCallbackModel xzAdCallbackModel =
                                        new XzAdCallbackModel("pangle",
                                                adBean.getAppId(),
                                                adBean.getCodeId());
                                listener.onAdShow(xzAdCallbackModel);
                            }
                        }

                        // Render failure reports ad_error and calls requestFailed; nothing is
                        // shown.
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            JkLogUtils.d("请求穿山甲插屏广告 onRenderFail: ");
                            XzAdError error = new XzAdError(30000,
                                    "广告错误: [穿山甲插屏广告>广告请求成功,但是广告渲染失败]");
                            reportEvent("sdk_interstitial", adBean, 0,
                                    "ad_error", error.toString());
                            if (null != requestCallback) {
                                requestCallback.requestFailed(error.toString());
                            }
                        }

                        // requestSuccess is sent before the popup is asked to show; the show
                        // itself then produces the onShow event above.
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            JkLogUtils.d("请求穿山甲插屏广告 onRenderSuccess: ");
                            if (null != requestCallback) {
                                requestCallback.requestSuccess();
                            }
                            if (null != interactionAd) {
                                interactionAd.showInteractionExpressAd(parentActivity);
                            }
                        }

                        // Dismissal only forwards onAdClose; there is no ad_close report for
                        // interstitials.
                        @Override
                        public void onDismiss() {
                            JkLogUtils.d("请求穿山甲插屏广告 onAdDismiss: ");
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }
                    });
                    // Rendering is started last, once the interaction listener is attached, so the
                    // render result has a handler to reach.
                    if (null != mTTNativeExpressAD) {
                        mTTNativeExpressAD.render();
                    }
                } else {
                    JkLogUtils.d("请求穿山甲插屏广告 失败: 广告请求成功,但是广告返回数据为空");
                    XzAdError error = new XzAdError(30000,
                            "广告错误: [穿山甲插屏广告>广告请求成功,但是广告返回数据为空]");
                    reportEvent("sdk_interstitial", adBean, 0,
                            "ad_error", error.toString());
                    if (null != requestCallback) {
                        requestCallback.requestFailed(error.toString());
                    }
                }
            }
        });
    }

    /**
     * Loads a splash ad and attaches its view to container directly in the load callback, with no
     * render step. onAdLoaded and requestSuccess fire as soon as the view is added. Skip and
     * time-over are forwarded as onAdSkip and onAdClose without reports. A timeout or a null
     * container ends in requestFailed.
     */
    @Override
    public void loadSplashAd(Activity parentActivity,
                             AdSourceResponse.DataBean.SourceInfoListBean adBean,
                             ViewGroup container,
                             IXzSplashAdListener listener,
                             IXzAdRequestCallback requestCallback) {

        final long startReqTime = System.currentTimeMillis();
        // Only the code id and an accepted image size of 1080 by 1920 are set; here the slot is
        // built before the start report is sent.
        VfSlot vfSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setImageAcceptedSize(1080, 1920)
                .build();

        reportEvent("sdk_splash", adBean, 0, "ad_request_start", "请求开始: ");

        // A null native fails fast without a report, as in the other load paths.
        TTVfNative ttAdNative = TTVfSdk.getVfManager().createVfNative(parentActivity);

        if (ttAdNative == null) {
            if (null != requestCallback) {
                requestCallback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        // The call also passes 4000 as a last argument next to the listener, and the onTimeout
        // handler below turns an SDK timeout into a failure.
        ttAdNative.loadSphVs(vfSlot, new TTVfNative.SphVfListener() {

            // Load errors are reported as ad_request_failed with the SDK's code and message in the
            // error text.
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲开屏广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000,
                        "请求失败: [穿山甲开屏广告>code=" + code + ",msg=" + message + "]");
                reportEvent("sdk_splash", adBean, 0, "ad_request_failed",
                        error.toString());
                if (null != requestCallback) {
                    requestCallback.requestFailed(error.toString());
                }
            }

            // A non-null ad reports latency and proceeds; a null ad is reported as
            // ad_request_failed, not ad_error.
            @Override
            public void onSphVsLoad(TTSphObject ad) {
                JkLogUtils.d("请求穿山甲开屏广告 onSplashAdLoad: ");
                long endTime = System.currentTimeMillis();
                if (ad != null) {
                    reportEvent("sdk_splash", adBean, endTime - startReqTime,
                            "ad_request_success", "请求成功: ");

                    // The interaction listener is set before the view is placed in the container,
                    // so the first show event already has a handler.
                    ad.setSplashInteractionListener(new TTSphObject.VfInteractionListener() {
                        @Override
                        public void onClicked(View view, int type) {
                            JkLogUtils.d("请求穿山甲开屏广告 onAdClicked: ");
                            reportEvent("sdk_splash", adBean, 0, "ad_click", "广告点击: ");
                            if (listener != null) {
                                XzAdCallbackModel xzAdCallbackModel =
                                        new XzAdCallbackModel("pangle",
                                                adBean.getAppId(),
                                                adBean.getCodeId());
                                listener.onAdClick(xzAdCallbackModel);
                            }
                        }

                        @Override
                        public void onShow(View view, int type) {
                            JkLogUtils.d("请求穿山甲开屏广告 onAdShow: ");
                            reportEvent("sdk_splash", adBean, 0,
                                    "ad_show", "广告展示: ");
                            if (listener != null) {
                                XzAdCallbackModel xzAdCallbackModel =
                                        new XzAdCallbackModel("pangle",
                                                adBean.getAppId(), adBean.getCodeId());
                                listener.onAdShow(xzAdCallbackModel);
                            }
                        }

                        // A skip is forwarded without any report; it is the listener's job to
                        // react to it.
                        @Override
                        public void onSkip() {
                            JkLogUtils.d("请求穿山甲开屏广告 onAdSkip: ");
                            if (listener != null) {
                                listener.onAdSkip();
                            }
                        }

                        // When the countdown ends, the listener gets onAdClose; there is no
                        // ad_close report for splash ads.
                        @Override
                        public void onTimeOver() {
                            JkLogUtils.d("请求穿山甲开屏广告 onAdTimeOver: ");
                            if(listener != null){
                                listener.onAdClose();
                            }
                        }
                    });

                    // The view is read before the container is checked, and it is added without
                    // its own null check.
                    View ttView = ad.getSplashView();
                    // With a null container, the loaded ad is discarded: ad_request_failed is
                    // reported, requestFailed is called, and the listener hears nothing.
                    if (container != null) {
                        container.removeAllViews();
                        //把开屏广告View添加到容器container中
                        container.addView(ttView);

                        if (null != listener) {
                            listener.onAdLoaded();
                        }
                        if (null != requestCallback) {
                            requestCallback.requestSuccess();
                        }
                    } else {
                        XzAdError error = new XzAdError(30000,
                                "请求失败: [穿山甲开屏广告>广告容器为空]");
                        reportEvent("sdk_splash", adBean, 0, "ad_request_failed",
                                error.toString());
                        if (null != requestCallback) {
                            requestCallback.requestFailed(error.toString());
                        }
                    }
                } else {
                    JkLogUtils.d("请求穿山甲开屏广告 失败: 请求开屏成功,但是开屏内容为空");
                    XzAdError error = new XzAdError(30000,
                            "请求失败: [穿山甲开屏广告>广告请求成功,但是广告返回数据为空]");
                    reportEvent("sdk_splash", adBean, 0, "ad_request_failed",
                            error.toString());
                    if (null != requestCallback) {
                        requestCallback.requestFailed(error.toString());
                    }
                }

            }

            // The timeout path reports ad_request_failed and calls requestFailed; nothing is added
            // to the container.
            @Override
            public void onTimeout() {
                JkLogUtils.d("请求穿山甲开屏广告 onTimeout: ");
                XzAdError error = new XzAdError(30000,
                        "请求失败: [穿山甲开屏广告>onTimeout]");
                reportEvent("sdk_splash", adBean, 0, "ad_request_failed",
                        error.toString());
                if (null != requestCallback) {
                    requestCallback.requestFailed(error.toString());
                }
            }
        }, 4000);
    }

    /**
     * 预加载穿山甲featureExpressAd信息流广告
     */
    @Override
    public void preloadFeedExpressAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzAdRequestCallback requestCallback) {

        // Clears the listener field that the handlers set up in showPreloadFeedExpressAd read at
        // event time. An ad shown from an earlier preload therefore stops forwarding clicks, shows
        // and closes once a new preload starts.
        mPreloadFeedExpressAdListener = null;

        // Only fetches: the object is stored in mPreloadTTFeedExpressAd and requestSuccess fires
        // on load, with no listener, render or container involved. Every report in the preload and
        // show-preloaded paths uses the reportEvent overload with the extra true argument.
        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_feed_draw", true, adBean, 0, "ad_request_start", "请求开始: ");

        // The slot matches loadFeedExpressAd, except that the device width comes from the given
        // Context instead of an Activity.
        VfSlot vfSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())                    //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(
                        PxUtils.pxToDp(context, PxUtils.getDeviceWidthInPixel(context)),
                        0)  //期望模板广告view的size,单位dp
                .build();

        // The native is created from a plain Context, since nothing is shown at this stage.
        TTVfNative ttAdNative = TTVfSdk.getVfManager().createVfNative(context);
        if (ttAdNative == null) {
            if (null != requestCallback) {
                requestCallback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        // One listener with two outcomes: an SDK error becomes ad_request_failed, and a load
        // stores the first ad or reports an empty result.
        ttAdNative.loadNtExpressVn(vfSlot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲预加载信息流模板广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000,
                        "请求失败: [穿山甲信息流模板预加载广告>code=" + code + ",msg=" + message + "]");
                reportEvent("sdk_feed_draw", true, adBean, 0, "ad_request_failed", error.toString());
                if (null != requestCallback) {
                    requestCallback.requestFailed(error.toString());
                }
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                JkLogUtils.d("请求穿山甲预加载信息流模板广告 onNativeExpressAdLoad: ");
                long endTime = System.currentTimeMillis();
                if (ads != null && ads.size() > 0) {
                    reportEvent("sdk_feed_draw", true, adBean, endTime - startReqTime, "ad_request_success", "请求成功: ");
                    // Replaces any previously preloaded object. A failed or empty preload leaves
                    // the older object in place for showPreloadFeedExpressAd.
                    mPreloadTTFeedExpressAd = ads.get(0);
                    if (null != requestCallback) {
                        requestCallback.requestSuccess();
                    }
                } else {
                    XzAdError error = new XzAdError(30000,
                            "广告错误: [穿山甲信息流模板预加载广告>广告请求成功,但是广告返回为空]");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", error.toString());
                    if (null != requestCallback) {
                        requestCallback.requestFailed(error.toString());
                    }
                }

            }
        });
    }

    /**
     * Fetches a full-screen video without playing it. requestSuccess fires when the object loads,
     * before caching, and the object waits in mTTPreloadFullScreenVideoAD for
     * showPreloadFullScreenVideo. The cache notice goes only to a callback stored by a show.
     */
    @Override
    public void preloadFullScreenVideoAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzAdRequestCallback requestCallback) {

        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_request_start", "请求开始: ");

        VfSlot vfSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setExpressViewAcceptedSize(500, 500)    //期望个性化模板广告view的size,单位dp
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();

        // Resets the cache-notice target, so this preload's cache event reaches a callback only if
        // showPreloadFullScreenVideo runs in between. For example, preload then cache then show
        // gives no onVideoCached, while preload then show then cache delivers it to the show's
        // callback.
        mPreloadFullScreenVideoCallback = null;

        TTVfNative ttAdNative = TTVfSdk.getVfManager().createVfNative(context);
        if (ttAdNative == null) {
            if (null != requestCallback) {
                requestCallback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        // Unlike loadFullScreenVideoAd, neither callback here shows anything; playback starts only
        // in showPreloadFullScreenVideo.
        ttAdNative.loadFullVideoVs(vfSlot, new TTVfNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲预加载全屏视频广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000,
                        "请求失败: [穿山甲全屏视频预加载广告>code=" + code + ",msg=" + message + "]");
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_request_failed", "" + error);
                if (null != requestCallback) {
                    requestCallback.requestFailed("" + error);
                }
            }

            // A null object is reported as ad_error with requestFailed; a non-null one replaces
            // any earlier preloaded video.
            @Override
            public void onFullVideoVsLoad(TTFullVideoObject ttFullScreenVideoAD) {
                JkLogUtils.d("请求穿山甲预加载全屏视频广告 onFullScreenVideoAdLoad: ");
                long endTime = System.currentTimeMillis();
                if (null != ttFullScreenVideoAD) {
                    reportEvent("sdk_full_screen_video", true, adBean, endTime - startReqTime, "ad_request_success", "请求成功: ");
                    // Overwrites the previous preload; a video that is still playing keeps its own
                    // reference through the show method's captured local.
                    XzCsjAdProvider.this.mTTPreloadFullScreenVideoAD = ttFullScreenVideoAD;
                    if (null != requestCallback) {
                        requestCallback.requestSuccess();
                    }
                } else {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 失败: 全屏广告预加载请求成功,但是广告数据为空");
                    XzAdError error = new XzAdError(30000,
                            "广告错误: [穿山甲全屏视频预加载广告>请求广告成功,但是广告返回数据为空]");
                    reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", error.toString());
                    if (null != requestCallback) {
                        requestCallback.requestFailed(error.toString());
                    }
                }
            }

            // Forwards the cache event only to the callback stored by the latest show call, if
            // any.
            @Override
            public void onFullVideoCached() {
                JkLogUtils.d("请求穿山甲预加载全屏视频广告 onFullScreenVideoCached: ");
                if (null != mPreloadFullScreenVideoCallback) {
                    mPreloadFullScreenVideoCallback.onVideoCached();
                }
            }
        });
    }

    @Override
    public void preloadRewardVideoAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzAdRequestCallback requestCallback) {

        // Same shape as the full-screen preload, using loadRdVideoVr and mTTPreloadRewardVideoAD;
        // deep-link support is not set in this slot.
        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_request_start", "请求开始: ");

        VfSlot vfSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(1)
                .build();

        // Resets the cache-notice target, so only a showPreloadRewardVideo call made after this
        // point receives onVideoCached for this preload.
        mPreloadRewardVideoCallback = null;

        TTVfNative ttAdNative = TTVfSdk.getVfManager().createVfNative(context);
        if (ttAdNative == null) {
            if (null != requestCallback) {
                requestCallback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        ttAdNative.loadRdVideoVr(vfSlot, new TTVfNative.RdVideoVfListener() {
            // The failure text sent here is fixed and does not carry the SDK's code or message;
            // those appear only in the log line.
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲预加载激励视频广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000,
                        "请求失败: [穿山甲激励视频预加载广告>广告请求成功,但是广告数据返回为空]");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_request_failed",
                        error.toString());
                if (null != requestCallback) {
                    requestCallback.requestFailed(error.toString());
                }
            }

            // Success stores the object and calls requestSuccess at load time, before caching; a
            // null object is reported as ad_error.
            @Override
            public void onRdVideoVrLoad(TTRdVideoObject ttRewardVideoAD) {
                JkLogUtils.d("请求穿山甲预加载激励视频广告 onRewardVideoAdLoad: ");
                long endTime = System.currentTimeMillis();
                if (null != ttRewardVideoAD) {
                    reportEvent("sdk_rewarded_video", true, adBean, endTime - startReqTime, "ad_request_success", "请求成功: ");
                    XzCsjAdProvider.this.mTTPreloadRewardVideoAD = ttRewardVideoAD;
                    if (null != requestCallback) {
                        requestCallback.requestSuccess();
                    }
                } else {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 失败: 请求广告成功,但是预加载激励视频广告数据为空");
                    XzAdError error = new XzAdError(30000,
                            "广告错误: [穿山甲激励视频预加载广告>广告请求成功,但是预加载激励视频广告数据为空]");
                    reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", error.toString());
                    if (null != requestCallback) {
                        requestCallback.requestFailed(error.toString());
                    }
                }
            }

            // The cache event goes to whichever callback the latest showPreloadRewardVideo stored,
            // or nowhere if none has run since this preload began.
            @Override
            public void onRdVideoCached() {
                JkLogUtils.d("请求穿山甲预加载激励视频广告 onRewardVideoCached: ");
                if (null != mPreloadRewardVideoCallback) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }
        });
    }

    /**
     * Fetches one interstitial template and files it in preloadInteractionAdMap under the bean's
     * ad location code. Rendering and showing wait for showPreloadInteractionAd. requestSuccess
     * fires on load.
     */
    @Override
    public void preloadInteractionExpressAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzAdRequestCallback requestCallback) {

        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_interstitial", true, adBean, 0, "ad_request_start", "请求开始: ");

        VfSlot vfSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450)     //期望模板广告view的size,单位dp
                .build();

        // A null native yields a plain requestFailed and no report.
        final TTVfNative ttAdNative = TTVfSdk.getVfManager().createVfNative(context);
        if (ttAdNative == null) {
            if (null != requestCallback) {
                requestCallback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        ttAdNative.loadItExpressVi(vfSlot, new TTVfNative.NtExpressVfListener() {
            // The failure text here is fixed; the SDK's code and message reach only the log.
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲预加载插屏广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000,
                        "请求失败: [穿山甲插屏预加载广告>广告请求成功,但是广告返回数据为空]");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_request_failed",
                        error.toString());
                if (null != requestCallback) {
                    requestCallback.requestFailed(error.toString());
                }
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                JkLogUtils.d("请求穿山甲预加载插屏广告 onNativeExpressAdLoad: ");
                long endTime = System.currentTimeMillis();
                if (ads != null && ads.size() > 0) {
                    reportEvent("sdk_interstitial", true, adBean, endTime - startReqTime, "ad_request_success", "请求成功: ");

                    // Only the first ad of the list is kept; the slot asks for a single one.
                    TTNtExpressObject interstitialAd = ads.get(0);

                    // Rebuilds the map if it has been set to null, since the public field can be
                    // replaced from outside.
                    if (null == XzCsjAdProvider.this.preloadInteractionAdMap) {
                        XzCsjAdProvider.this.preloadInteractionAdMap = new HashMap<>();
                    }
                    // Keyed by the bean's location code, which showPreloadInteractionAd later
                    // receives as a separate argument. Two preloads with the same code keep only
                    // the second object, so the map size stays at 1 for that code.
                    XzCsjAdProvider.this.preloadInteractionAdMap.put(adBean.getAdLocationCode(), interstitialAd);
                    JkLogUtils.d("请求穿山甲信息插屏预加载广告 保存Map:size="+XzCsjAdProvider.this.preloadInteractionAdMap.size());

                    if (null != requestCallback) {
                        requestCallback.requestSuccess();
                    }
                } else {
                    XzAdError error = new XzAdError(30000,
                            "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是广告返回数据为空]");
                    reportEvent("sdk_interstitial", true, adBean, 0,
                            "ad_error", error.toString());
                    if (null != requestCallback) {
                        requestCallback.requestFailed(error.toString());
                    }
                }

            }
        });
    }

    /**
     * Plays the stored preloaded full-screen video with a fresh interaction listener that closes
     * over this call's callback and adBean. With nothing stored, it reports ad_error and passes
     * the error text to callback.onAdError. The object stays in the field until its own close
     * runs.
     */
    @Override
    public void showPreloadFullScreenVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener callback) {

        // Stored before the null check, for the cache notice. The handlers below use the callback
        // passed to this show.
        mPreloadFullScreenVideoCallback = callback;

        if (null != mTTPreloadFullScreenVideoAD) {
            // Captured so that the close handler can tell whether the field still holds the object
            // this call is showing.
            final TTFullVideoObject shownFullScreenVideoAD = mTTPreloadFullScreenVideoAD;
            // The download bar and listener are set on the object just before showing it, not at
            // preload time.
            mTTPreloadFullScreenVideoAD.setShowDownLoadBar(true);
            mTTPreloadFullScreenVideoAD
                    .setFullScreenVideoAdInteractionListener(new TTFullVideoObject.FullVideoVsInteractionListener() {
                        @Override
                        public void onShow() {
                            JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdShow: ");
                            reportEvent("sdk_full_screen_video", true, adBean, 0,
                                    "ad_show", "广告展示: ");
                            if (null != callback) {
                                XzAdCallbackModel xzAdCallbackModel =
                                        new XzAdCallbackModel("pangle"
                                                , adBean.getAppId()
                                                , adBean.getCodeId());
                                callback.onAdShow(xzAdCallbackModel);
                            }
                        }

                        @Override
                        public void onVideoBarClick() {
                            JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdVideoBarClick: ");
                            reportEvent("sdk_full_screen_video", true, adBean, 0,
                                    "ad_click", "广告点击: ");
                            if (null != callback) {
                                XzAdCallbackModel xzAdCallbackModel =
                                        new XzAdCallbackModel("pangle"
                                                , adBean.getAppId()
                                                , adBean.getCodeId());
                                callback.onAdClick(xzAdCallbackModel);
                            }
                        }

                        // Clears the field only when it still holds the object being shown. For
                        // example, if a new preload stored video B while video A was playing, A's
                        // close sees B in the field and leaves it, so B stays available for the
                        // next show.
                        @Override
                        public void onClose() {
                            JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdClose: ");
                            if (shownFullScreenVideoAD == XzCsjAdProvider.this.mTTPreloadFullScreenVideoAD) {
                                XzCsjAdProvider.this.mTTPreloadFullScreenVideoAD = null;
                            }
                            reportEvent("sdk_full_screen_video", true, adBean,
                                    0, "ad_close", "广告关闭: ");
                            if (null != callback) {
                                callback.onAdClose();
                            }
                        }

                        //视频播放完成回调
                        @Override
                        public void onVideoComplete() {
                            JkLogUtils.d("请求穿山甲预加载全屏视频广告 onVideoComplete: ");
                            reportEvent("sdk_full_screen_video", true, adBean, 0,
                                    "ad_video_complete", "广告播放完成: ");
                            if (null != callback) {
                                callback.onVideoComplete();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            JkLogUtils.d("请求穿山甲预加载全屏视频广告 onSkippedVideo: ");
                            reportEvent("sdk_full_screen_video", true, adBean, 0,
                                    "ad_skip", "广告跳过: ");
                            if (null != callback) {
                                callback.onAdSkip();
                            }
                        }
                    });
            // Playback starts immediately on the given activity; the events above then drive the
            // reports and callbacks.
            mTTPreloadFullScreenVideoAD.showFullVideoVs(activity);
        } else {
            // With nothing preloaded, the caller learns of it through onAdError; no show or close
            // events follow.
            JkLogUtils.d("请求穿山甲预加载全屏视频广告 失败: 穿山甲全屏视频预加载广告数据为空");
            XzAdError error = new XzAdError(30000,
                    "广告错误: [穿山甲全屏视频预加载广告>预加载的全屏广告数据为空mTTPreloadFullScreenVideoAD=null]");
            reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", error.toString());
            if (null != callback) {
                callback.onAdError(error.toString());
            }
        }
    }

    /**
     * Plays the stored preloaded rewarded video with handlers bound to this call's callback and
     * adBean. Unlike loadRewardVideoAd, playback errors reach the callback as onAdError. Skips are
     * not handled in this listener. With nothing stored, it reports ad_error and calls onAdError.
     */
    @Override
    public void showPreloadRewardVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener callback) {

        // Stored first, for the cache notice; the handlers below use the callback passed to this
        // show.
        mPreloadRewardVideoCallback = callback;

        if (null != mTTPreloadRewardVideoAD) {
            // Kept so that onClose can clear the field only when it still points at this object.
            final TTRdVideoObject shownRewardVideoAD = mTTPreloadRewardVideoAD;
            mTTPreloadRewardVideoAD.setShowDownLoadBar(true);
            mTTPreloadRewardVideoAD.setRdVrInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {
                @Override
                public void onShow() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onAdShow: ");
                    reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_show", "广告展示: ");
                    if (null != callback) {
                        XzAdCallbackModel xzAdCallbackModel =
                                new XzAdCallbackModel("pangle"
                                        , adBean.getAppId()
                                        , adBean.getCodeId());
                        callback.onAdShow(xzAdCallbackModel);
                    }
                }

                @Override
                public void onVideoBarClick() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onAdVideoBarClick: ");
                    reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_click", "广告点击: ");
                    if (null != callback) {
                        XzAdCallbackModel xzAdCallbackModel =
                                new XzAdCallbackModel("pangle"
                                        , adBean.getAppId()
                                        , adBean.getCodeId());
                        callback.onAdClick(xzAdCallbackModel);
                    }
                }

                // The identity check keeps a rewarded video preloaded during playback; only the
                // object that was shown is removed from the field.
                @Override
                public void onClose() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onAdClose: ");
                    if (shownRewardVideoAD == XzCsjAdProvider.this.mTTPreloadRewardVideoAD) {
                        XzCsjAdProvider.this.mTTPreloadRewardVideoAD = null;
                    }
                    reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_close", "广告关闭: ");
                    if (null != callback) {
                        callback.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onVideoComplete: ");
                    reportEvent("sdk_rewarded_video", true, adBean, 0,
                            "ad_video_complete", "广告播放完成: ");
                    if (null != callback) {
                        callback.onVideoComplete();
                    }
                }

                // Reports ad_error and hands a fixed error text to the callback; playback state is
                // left to the SDK.
                @Override
                public void onVideoError() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onVideoError: ");
                    reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", "广告错误: (onVideoError)");
                    if (null != callback) {
                        callback.onAdError("onVideoError:");
                    }
                }

                @Override
                public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onRewardVerify: ");
                    reportEvent("sdk_rewarded_video", true, adBean,
                            0, "ad_video_verify", "广告奖励: ");
                    // A verify call is passed on as onAdReward only when the verify flag is set,
                    // whatever the amount or name hold.
                    if (rewardVerify && null != callback) {
                        callback.onAdReward();
                    }
                }
            });
            // Starts playback on the given activity; reward, completion and close arrive through
            // the listener just set.
            mTTPreloadRewardVideoAD.showRdVideoVr(activity);
        } else {
            // With no preloaded object, the failure is reported and passed to onAdError; nothing
            // is shown.
            JkLogUtils.d("请求穿山甲预加载激励视频广告 失败: 穿山甲预加载激励视频预加载广告数据为空");
            XzAdError error = new XzAdError(30000,
                    "请求失败: [穿山甲激励视频预加载广告>穿山甲预加载激励视频预加载广告数据为空mTTPreloadRewardVideoAD=null]");
            reportEvent("sdk_rewarded_video", true, adBean, 0,
                    "ad_error", error.toString());
            if (null != callback) {
                callback.onAdError(error.toString());
            }
        }
    }

    /**
     * Finds the preloaded interstitial for locationCode, attaches listeners, renders it and shows
     * it over activity once rendering succeeds. The entry stays in the map after showing, so
     * another call with the same code renders that object again unless
     * removeHasPreloadInteractionAdByLocationCode runs first. When the map is null or empty, or
     * has no object for the code, only an ad_error report is sent and callback hears nothing.
     */
    @Override
    public void showPreloadInteractionAd(Activity activity, String locationCode,
                                         AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                         IXzInterstitialAdListener callback) {

        if (null != preloadInteractionAdMap && preloadInteractionAdMap.size() > 0) {
            // The lookup uses the locationCode argument, not the bean's location code that was
            // used as the key when preloading.
            TTNtExpressObject interstitialAd = preloadInteractionAdMap.get(locationCode);
            if (interstitialAd != null) {
                // Setting a new listener on each show replaces the one attached by any earlier
                // show of the same object.
                interstitialAd.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                    // Dismissal forwards onAdClose without a report.
                    @Override
                    public void onDismiss() {
                        if (callback != null) {
                            callback.onAdClose();
                        }
                    }

                    @Override
                    public void onClicked(View view, int type) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onAdClicked: ");
                        reportEvent("sdk_interstitial", true, adBean, 0, "ad_click", "广告点击: ");
                        if (callback != null) {
                            XzAdCallbackModel xzAdCallbackModel =
                                    new XzAdCallbackModel("pangle",
                                            adBean.getAppId(),
                                            adBean.getCodeId());
                            callback.onAdClick(xzAdCallbackModel);
                        }
                    }

                    @Override
                    public void onShow(View view, int type) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onAdShow: ");
                        reportEvent("sdk_interstitial", true, adBean, 0, "ad_show", "广告展示: ");
                        if (callback != null) {
                            XzAdCallbackModel xzAdCallbackModel =
                                    new XzAdCallbackModel("pangle",
                                            adBean.getAppId(),
                                            adBean.getCodeId());
                            callback.onAdShow(xzAdCallbackModel);
                        }
                    }

                    // Render failure reports ad_error and passes the error text to
                    // callback.onAdError.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onRenderFail: ");
                        XzAdError error = new XzAdError(30000,
                                "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是广告渲染失败]");
                        reportEvent("sdk_interstitial", true, adBean, 0,
                                "ad_error", error.toString());
                        if (callback != null) {
                            callback.onAdError(error.toString());
                        }
                    }

                    // Shows the object found in the map at lookup time, captured as a local, over
                    // the activity given to this call.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onRenderSuccess: ");
                        interstitialAd.showInteractionExpressAd(activity);
                    }
                });
                interstitialAd.render();
            }else{
                // A key with no object only reaches the log and the ad_error report; callback gets
                // no error.
                JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
                XzAdError error = new XzAdError(30000,
                        "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是预加载广告对象为空]");
                reportEvent("sdk_interstitial", true, adBean, 0,
                        "ad_error", error.toString());
            }
        }else{
            // Same outcome when the map is null or empty: a log line and an ad_error report, with
            // no callback.
            JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
            XzAdError error = new XzAdError(30000,
                    "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是预加载广告为空]");
            reportEvent("sdk_interstitial", true, adBean, 0,
                    "ad_error", error.toString());
        }
    }

    @Override
    public void showPreloadFeedExpressAd(Activity activity,
                                         AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                         IXzPreloadFeedExpressAdListener callback) {
        // Stored in a field that every handler below reads when its event fires. A later
        // preloadFeedExpressAd, which nulls it, or another show, which replaces it, redirects this
        // ad's events.
        mPreloadFeedExpressAdListener = callback;
        // With nothing preloaded, the method returns without any report or callback. The stored
        // object is never cleared here, so each call re-renders the same preloaded ad.
        if (null != mPreloadTTFeedExpressAd) {

            // Unlike loadFeedExpressAd, no container is involved; the rendered view is handed to
            // the callback instead.
            mPreloadTTFeedExpressAd.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                @Override
                public void onClicked(View view, int type) {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onAdClicked: ");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_click", "广告点击: ");

                    if (null != mPreloadFeedExpressAdListener) {
                        XzAdCallbackModel xzAdCallbackModel =
                                new XzAdCallbackModel("pangle",
                                        adBean.getAppId(),
                                        adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdClick(xzAdCallbackModel);
                    }
                }

                @Override
                public void onShow(View view, int type) {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onAdShow: ");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_show", "广告展示: ");

                    if (null != mPreloadFeedExpressAdListener) {
                        XzAdCallbackModel xzAdCallbackModel =
                                new XzAdCallbackModel("pangle",
                                        adBean.getAppId(),
                                        adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdShow(xzAdCallbackModel);
                    }

                }

                // Render failure reports ad_error and passes the error text to onAdError on the
                // listener stored at that moment.
                @Override
                public void onRenderFail(View view, String msg, int code) {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onRenderFail: ");
                    XzAdError error = new XzAdError(30000,
                            "广告错误: [穿山甲信息流模板预加载广告>广告请求成功,但是广告渲染失败]");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", error.toString());
                    if (null != mPreloadFeedExpressAdListener) {
                        mPreloadFeedExpressAdListener.onAdError(error.toString());
                    }
                }

                // The view passed to onAdLoaded is read from the preloaded field at render time,
                // and it is the listener's job to place it.
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onRenderSuccess: ");
                    if (null != mPreloadFeedExpressAdListener) {
                        mPreloadFeedExpressAdListener.onAdLoaded(mPreloadTTFeedExpressAd.getExpressNtView());
                    }
                }

                // Dismissal forwards onAdClose to the stored listener, without a report.
                @Override
                public void onDismiss() {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onAdDismiss: ");
                    if (null != mPreloadFeedExpressAdListener) {
                        mPreloadFeedExpressAdListener.onAdClose();
                    }
                }
            });
            //dislike设置
            mPreloadTTFeedExpressAd.setDislikeCallback(activity,
                    new TTVfDislike.DislikeInteractionCallback() {

                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            // As in the load paths, the custom dialog is attached only when the dislike info lists
            // at least one filter word.
            if (mPreloadTTFeedExpressAd.getDislikeInfo() != null
                    && mPreloadTTFeedExpressAd.getDislikeInfo().getFilterWords() != null
                    && mPreloadTTFeedExpressAd.getDislikeInfo().getFilterWords().size() > 0) {
                DislikeDialog dislikeDialog = new DislikeDialog(activity,
                        mPreloadTTFeedExpressAd.getDislikeInfo());
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {

                    }
                });
                dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                    @Override
                    public void onClick(PersonalizationPrompt personalizationPrompt) {

                    }
                });
                mPreloadTTFeedExpressAd.setDislikeDialog(dislikeDialog);
            }
            //渲染广告
            mPreloadTTFeedExpressAd.render();
        }
    }

    /**
     * Returns true only when the map holds a non-null object for locationCode. A null map, an
     * empty map or an absent code all give false. Every key and value is logged first.
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode,
                                                              AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if(null != preloadInteractionAdMap && preloadInteractionAdMap.size() > 0){
            // Logs each stored key with its object, which helps trace which location codes
            // currently hold preloaded interstitials.
            for(String key : preloadInteractionAdMap.keySet()){
                JkLogUtils.d("根据locationCode 查询穿山甲广告 --> key"+key+", value = "+preloadInteractionAdMap.get(key));
            }
            // A HashMap returns null for a missing key, so a missing key and a null value are both
            // answered with false.
            if(preloadInteractionAdMap.get(locationCode) != null){
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the preloaded interstitial for locationCode so later checks return false and later
     * shows find nothing; a missing key or a null or empty map leaves everything unchanged.
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if(null != preloadInteractionAdMap && preloadInteractionAdMap.size() > 0){
            if(preloadInteractionAdMap.containsKey(locationCode)){
                preloadInteractionAdMap.remove(locationCode);
            }
        }
    }

}
