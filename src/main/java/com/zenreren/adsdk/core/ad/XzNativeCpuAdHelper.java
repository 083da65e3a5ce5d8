/*
 * Loads native content-union ads through one shared helper instance. startLoadNativeCpuAd stores
 * the activity, container and listener in fields, resets the inherited loadAdIndex and, if the
 * union SDK is initialised, passes the request to the inherited requestAdInfo. loadSdkAd, the
 * override of the base hook, reads the channel at loadAdIndex from the inherited mAdConfig on the
 * main thread. For a content-union channel it hands back a model directly; otherwise it dispatches
 * to one of five platform loaders. Each loader first checks that the activity and container are
 * still alive, and a failure from a provider falls back to the inherited reloadSdkAd.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;

/**
 * 类描述：原生内容联盟
 */
public class XzNativeCpuAdHelper extends XzAbsAdHelper {
    /**
     * Receives errors and the content-union model, and is passed on to providers. Each
     * startLoadNativeCpuAd call overwrites it on the shared instance, so later loadSdkAd runs only
     * ever use the most recent caller's listener.
     */
    public IXzFeedExpressAdListener mFeedExpressAdListener = null;

    /**
     * Private so that the only instance is the one held by XzNativeCpuAdHelperHolder and returned
     * by get().
     */
    private XzNativeCpuAdHelper() {
    }

    /**
     * Returns the same instance on every call. The JVM initialises the holder class the first time
     * this method touches it, which creates HOLDER exactly once.
     */
    public static XzNativeCpuAdHelper get() {
        return XzNativeCpuAdHelperHolder.HOLDER;
    }

    public static class XzNativeCpuAdHelperHolder {
        public final static XzNativeCpuAdHelper HOLDER = new XzNativeCpuAdHelper();
    }

    /**
     * Held weakly so that this process-wide singleton does not keep the caller's container view
     * reachable. The loaders treat a cleared reference as a failed request.
     */
    public WeakReference<ViewGroup> mAdContainer = null;

    /**
     * Entry point for one load. The arguments replace any activity, container and listener left by
     * an earlier call. loadAdIndex is reset to 0 so channel selection starts again from the first
     * configured source.
     */
    public void startLoadNativeCpuAd(Activity activity, XzCpuAdSettingModel settingModel,
                                     ViewGroup adContainer,
                                     IXzFeedExpressAdListener listener) {
        this.mActivity = new WeakReference<Activity>(activity);
        this.mAdContainer = new WeakReference<ViewGroup>(adContainer);
        this.mFeedExpressAdListener = listener;
        this.loadAdIndex = 0;
        // Without an initialised union SDK no config is requested. The error path is an else-if,
        // so when the listener is null nothing is reported and no callback is made.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            String sourceType = "BD_NATIVE_CPU";
            // Only request-level failures are handled in this callback. The event is reported
            // under "sdk_bd_native_cpu" and the message is forwarded to the listener captured from
            // the parameter, not read from the field.
            requestAdInfo(sourceType, settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_bd_native_cpu",
                            false, null, 0L,
                            "ad_request_failed_acs", errorMsg);
                    if (listener != null) {
                        listener.onAdError(errorMsg);
                    }
                }
            });
        } else if (listener != null) {
            // Code 10000 with a fixed message. Its toString() text is both the reported detail and
            // what the listener receives.
            XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
            XzAdReportAdEventHelper.get().startReportEvent("BD_NATIVE_CPU",
                    false, null, 0L,
                    "union_sdk_init_error", error.toString());
            listener.onAdError(error.toString());
        }
    }

    @Override
    public void loadSdkAd(String adType, boolean isSkipPolling) {
        // The try covers only creating the Handler and posting the task. The lambda runs later on
        // the main thread, so any exception thrown inside it is not caught here.
        try {
            // 这里切换到主线程
            new Handler(Looper.getMainLooper()).post(() -> {
                // A missing config or list ends the chain silently, as does an index past the end,
                // e.g. loadAdIndex 2 with two channels. In those cases no callback reaches the
                // listener.
                if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
                    AdSourceResponse.DataBean.SourceInfoListBean channel = mAdConfig.getAdLists().get(loadAdIndex);
                    if (channel != null) {
                        // Copies the config-wide target onto the channel before use, so both the
                        // content-union model and the provider loaders see the same target.
                        channel.setTarget(mAdConfig.getTarget());
                        // A content-union channel needs no SDK request here. Its id, appId, codeId
                        // and target are wrapped in an XzNativeCpuModel tagged "sdk_bd_native_cpu"
                        // and delivered at once through onAdLoaded.
                        if (TextUtils.equals("BD_NATIVE_CPU", channel.getSourceType())) {
                            if (mFeedExpressAdListener != null) {
                                JkLogUtils.d("请求内容联盟 成功");
                                mFeedExpressAdListener.onAdLoaded(new XzNativeCpuModel(
                                        "sdk_bd_native_cpu", channel.getId(),
                                        channel.getAppId(), channel.getCodeId(),
                                        channel.getTarget()
                                ));
                            } else {
                                // With no listener the model is dropped and only a log line is
                                // written. Nothing falls back to another channel.
                                JkLogUtils.d("请求内容联盟 失败: mFeedExpressAdListener=null");
                            }
                        } else {
                            // Every other channel is routed by its platform type string. Each
                            // loader below reads the shared activity, container and listener
                            // fields rather than taking them as arguments.
                            switch (channel.getPlatformType()) {
                                case "pangle":
                                    // pangle 穿山甲
                                    loadCsjSdkFeedExpress(channel);
                                    break;
                                case "tencent":
                                    // tencent 腾讯
                                    loadGdtSdkFeedExpress(channel);
                                    break;
                                case "baidu":
                                    // baidu 百度
                                    loadBdSdkFeedExpress(channel);
                                    break;
                                case "kuaishou":
                                    // kuaishou 快手
                                    loadKsSdkFeedExpress(channel);
                                    break;
                                case "stt":
                                    // stt
                                    loadSttSdkFeedExpress(channel);
                                    break;
                                // An unsupported platform is skipped by asking the base class to
                                // reload with the content-union source type, after logging the
                                // platform name.
                                default:
                                    JkLogUtils.d(channel.getPlatformType() + "不支持信息流模板广告," +
                                            "开始请求下一个广告");
                                    reloadSdkAd("BD_NATIVE_CPU");
                                    break;
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 穿山甲sdk load 信息流广告
     *
     * @param channel
     */
    private void loadCsjSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean channel) {
        if (null == mActivity || null == mActivity.get() || mActivity.get().isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw",
                    false, null, 0L, "ad_request_failed",
                    "Activity = null || mAdContainer = null");
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError("Activity = null || mAdContainer = null");
            }
            return;
        }
        // A cleared container fails the request in the same way, with the same combined message.
        if (null == mAdContainer || null == mAdContainer.get()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw",
                    false, null, 0L, "ad_request_failed",
                    "Activity = null || mAdContainer = null");
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError("Activity = null || mAdContainer = null");
            }
            return;
        }
        // The listener is passed to the provider. This class handles only the provider's failure
        // callback, which logs the error and calls reloadSdkAd with "FEED_DRAW".
        XzCsjAdProvider.get().loadFeedExpressAd(mActivity.get(), channel,
                mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                    @Override
                    public void requestFailed(String errorMsg) {
                        JkLogUtils.d("请求 " + "穿山甲 信息流模板 --> error: " + errorMsg);
                        reloadSdkAd("FEED_DRAW");
                    }
                });
    }

    /**
     * 广点通 sdk load 信息流广告
     *
     * @param channel
     */
    private void loadGdtSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean channel) {
        if (null == mActivity || null == mActivity.get() || mActivity.get().isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw",
                    false, null, 0L, "ad_request_failed",
                    "Activity = null || mAdContainer = null");
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError("Activity = null || mAdContainer = null");
            }
            return;
        }
        if (null == mAdContainer || null == mAdContainer.get()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw",
                    false, null, 0L, "ad_request_failed",
                    "Activity = null || mAdContainer = null");
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError("Activity = null || mAdContainer = null");
            }
            return;
        }
        // On failure the Tencent provider's callback logs the error and falls back through
        // reloadSdkAd with "FEED_DRAW".
        XzGdtAdProvider.get().loadFeedExpressAd(mActivity.get(), channel,
                mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                    @Override
                    public void requestFailed(String errorMsg) {
                        JkLogUtils.d("请求 " + "广点通 信息流模板 --> error: " + errorMsg);
                        reloadSdkAd("FEED_DRAW");
                    }
                });
    }

    /**
     * stt sdk load 信息流广告
     *
     * @param channel
     */
    private void loadSttSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean channel) {
        if (null == mActivity || null == mActivity.get() || mActivity.get().isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw",
                    false, null, 0L, "ad_request_failed",
                    "Activity = null || mAdContainer = null");
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError("Activity = null || mAdContainer = null");
            }
            return;
        }
        if (null == mAdContainer || null == mAdContainer.get()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw",
                    false, null, 0L, "ad_request_failed",
                    "Activity = null || mAdContainer = null");
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError("Activity = null || mAdContainer = null");
            }
            return;
        }
        // stt provider failures are logged with their message and then passed to reloadSdkAd.
        XzSttAdProvider.get().loadFeedExpressAd(mActivity.get(), channel,
                mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                    @Override
                    public void requestFailed(String errorMsg) {
                        JkLogUtils.d("请求 " + "stt 信息流模板 --> error: " + errorMsg);
                        reloadSdkAd("FEED_DRAW");
                    }
                });
    }

    /**
     * 百度 sdk load 信息流广告
     *
     * @param channel
     */
    private void loadBdSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean channel) {
        if (null == mActivity || null == mActivity.get() || mActivity.get().isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw",
                    false, null, 0L, "ad_request_failed",
                    "Activity = null || mAdContainer = null");
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError("Activity = null || mAdContainer = null");
            }
            return;
        }
        if (null == mAdContainer || null == mAdContainer.get()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw",
                    false, null, 0L, "ad_request_failed",
                    "Activity = null || mAdContainer = null");
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError("Activity = null || mAdContainer = null");
            }
            return;
        }
        // The Baidu provider receives the live activity and container taken from the weak
        // references checked just above.
        XzBdAdProvider.get().loadFeedExpressAd(mActivity.get(), channel,
                mAdContainer.get(), mFeedExpressAdListener,
                new XzAdRequestCallback() {
                    @Override
                    public void requestFailed(String errorMsg) {
                        JkLogUtils.d("请求 " + "百度 信息流模板 --> error: " + errorMsg);
                        reloadSdkAd("FEED_DRAW");
                    }
                });
    }

    /**
     * 快手 sdk load 信息流广告
     *
     * @param channel
     */
    private void loadKsSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean channel) {
        if (null == mActivity || null == mActivity.get() || mActivity.get().isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw",
                    false, null, 0L, "ad_request_failed",
                    "Activity = null || mAdContainer = null");
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError("Activity = null || mAdContainer = null");
            }
            return;
        }
        if (null == mAdContainer || null == mAdContainer.get()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw",
                    false, null, 0L, "ad_request_failed",
                    "Activity = null || mAdContainer = null");
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError("Activity = null || mAdContainer = null");
            }
            return;
        }
        // A Kuaishou failure falls back through reloadSdkAd, like the other providers.
        XzKsAdProvider.get().loadFeedExpressAd(mActivity.get(), channel,
                mAdContainer.get(), mFeedExpressAdListener,
                new XzAdRequestCallback() {
                    @Override
                    public void requestFailed(String errorMsg) {
                        JkLogUtils.d("请求 " + "快手 信息流模板 --> error: " + errorMsg);
                        reloadSdkAd("FEED_DRAW");
                    }
                });
    }


}
