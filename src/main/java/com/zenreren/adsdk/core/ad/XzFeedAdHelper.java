/*
 * Loads feed ads in three ways: express ads placed into a container, native ads handed to a
 * listener as a list, and express ads that are preloaded first and shown later. The helper spreads
 * this work across several provider singletons. Each start method stores its context and listener
 * on the one shared instance, resets loadAdIndex to 0 and calls requestAdInfo. loadSdkAd then
 * posts to the main thread, takes the mAdConfig entry at loadAdIndex and routes it by platform
 * type to a per-provider method. Provider failures and unsupported platform types go to
 * reloadSdkAd, while an exhausted list, a lost context or activity, or an uninitialized union SDK
 * reach the listener as errors. A successful preload records its platform type and entry, which
 * startShowPreloadFeedExpressAd later uses to pick the provider.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 信息流广告加载辅助器
 */
public final class XzFeedAdHelper extends XzAbsAdHelper {

    /**
     * Weakly held context for the native and preload flows. Every use re-checks get(), because the
     * context may be collected between the start call and the posted load on the main thread.
     */
    public WeakReference<Context> mAdContext = null;
    /**
     * Container the express ad is loaded into, weakly held. If it has been collected by the time a
     * provider method runs, the express load ends with an error instead of trying the next entry.
     */
    public WeakReference<ViewGroup> mAdContainer = null;

    /**
     * Because one instance serves every caller, starting a new express load replaces this
     * listener, and so does any earlier load still in progress.
     */
    public IXzFeedExpressAdListener mFeedExpressAdListener = null;
    /**
     * Receives native results or the final native error. It is replaced on each
     * startLoadFeedNativeAd call.
     */
    public IXzFeedNativeAdListener<List<IXzFeedAd>> mFeedNativeAdListener = null;

    /**
     * Told only whether the preload succeeded or failed. Show events go to the listener passed to
     * startShowPreloadFeedExpressAd instead.
     */
    public IXzPreloadFeedExpressAdResultListener mXzPreloadFeedExpressAdListener = null;
    /**
     * Platform type of the last successful preload: "tencent", "pangle", "stt" or "kuaishou". It
     * stays empty until a preload succeeds. Nothing in this class clears it after a show, so a
     * second show reuses the same type.
     */
    public String mCurrentPreloadFeedExpressAdType = "";
    /**
     * Entry paired with mCurrentPreloadFeedExpressAdType. It is set in the same success callback
     * and passed unchanged to the provider's show method.
     */
    public AdSourceResponse.DataBean.SourceInfoListBean mPreloadFeedExpressAdBean = null;


    /**
     * Returns the single shared instance, so every flow reads and writes the same fields.
     */
    public static XzFeedAdHelper get() {
        return XzFeedAdHelperHolder.HOLDER;
    }

    private XzFeedAdHelper() {
    }

    /**
     * 单例获取辅助器
     */
    public static class XzFeedAdHelperHolder {
        /**
         * The JVM creates this instance when the holder class is first initialized, that is, on
         * the first get() call. This makes creation lazy and thread-safe without explicit locking.
         */
        public static final XzFeedAdHelper HOLDER = new XzFeedAdHelper();
    }

    /**
     * 释放广告平台资源
     */
    public void release() {
        // Calls release with 40 and then with 50 on the Bd, Gdt, Csj and Stt providers. These four
        // are the only providers released here.
        XzBdAdProvider.get().release(40);
        XzGdtAdProvider.get().release(40);
        XzCsjAdProvider.get().release(40);
        XzSttAdProvider.get().release(40);

        XzBdAdProvider.get().release(50);
        XzGdtAdProvider.get().release(50);
        XzCsjAdProvider.get().release(50);
        XzSttAdProvider.get().release(50);
    }


    /**
     * 开始加载信息流模板广告
     */
    public void startLoadFeedExpressAd(Activity context, XzFeedAdSettingModel adSettingModel, ViewGroup adContainer, IXzFeedExpressAdListener listener) {
        // The activity and container are stored before requestAdInfo so the per-provider load can
        // read them later. Resetting loadAdIndex makes the chain start at the first entry rather
        // than where an earlier call stopped.
        this.mActivity = new WeakReference<>(context);
        this.mFeedExpressAdListener = listener;
        this.mAdContainer = new WeakReference<>(adContainer);
        this.loadAdIndex = 0;

        // When the union SDK is not initialized, nothing is requested. The listener gets an
        // XzAdError with code 10000.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Only the failure path is overridden. It reports "ad_request_failed_acs" and passes
            // the raw error string to the listener.
            requestAdInfo("FEED_DRAW", adSettingModel, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    XzAdReportAdEventHelper.get().startReportEvent(
                            "sdk_feed_draw", false, null, 0L, "ad_request_failed_acs", error
                    );
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }
            });
        } else {
            // The report sits inside the null check, so with a null listener this branch neither
            // reports nor notifies anyone.
            if (listener != null) {
                XzAdError xzAdError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, null, 0L, "union_sdk_init_error", xzAdError.toString());
                listener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * 开始加载信息流自渲染广告
     */
    public void startLoadFeedNativeAd(Context context, XzFeedAdSettingModel adSettingModel, IXzFeedNativeAdListener<List<IXzFeedAd>> listener) {
        // Only a context is stored, because native ads are loaded with a context and returned to
        // the listener, not placed into a container.
        this.mAdContext = new WeakReference<>(context);
        this.mFeedNativeAdListener = listener;
        this.loadAdIndex = 0;

        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("FEED_NATIVE", adSettingModel, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    XzAdReportAdEventHelper.get().startReportEvent(
                            "sdk_feed_native", false, null, 0L, "ad_request_failed_acs", error
                    );
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }
            });
        } else {
            if (listener != null) {
                XzAdError xzAdError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_native", false, null, 0L, "union_sdk_init_error", xzAdError.toString());
                listener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * 开始预加载信息流模板广告
     */
    public void startPreloadFeedExpressAd(Context context, XzFeedAdSettingModel adSettingModel, IXzPreloadFeedExpressAdResultListener listener) {
        // Preloading keeps a context rather than an activity. The activity is supplied later, at
        // show time.
        this.mAdContext = new WeakReference<>(context);
        this.mXzPreloadFeedExpressAdListener = listener;
        this.loadAdIndex = 0;

        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Failures on this path report with the second argument true, as every preload path in
            // this class does, and end in preloadFailed rather than onAdError.
            requestAdInfo("FEED_DRAW", adSettingModel, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    XzAdReportAdEventHelper.get().startReportEvent(
                            "sdk_feed_draw", true, null, 0L, "ad_request_failed_acs", error
                    );
                    if (listener != null) {
                        listener.preloadFailed(error);
                    }
                }
            });
        } else {
            if (listener != null) {
                XzAdError xzAdError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, null, 0L, "union_sdk_init_error", xzAdError.toString());
                listener.preloadFailed(xzAdError.toString());
            }
        }
    }

    /**
     * 开始展示预加载信息流模板广告
     */
    public void startShowPreloadFeedExpressAd(Activity activity, IXzPreloadFeedExpressAdListener listener) {
        // Routes by the type stored when a preload succeeded, and passes the stored entry along
        // with the caller's activity and listener.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            switch (this.mCurrentPreloadFeedExpressAdType) {
                case "tencent":
                    showPreloadGdtSdkFeedExpressAd(activity, this.mPreloadFeedExpressAdBean, listener);
                    break;
                case "pangle":
                    showPreloadCsjSdkFeedExpressAd(activity, this.mPreloadFeedExpressAdBean, listener);
                    break;
                case "stt":
                    showPreloadSttSdkFeedExpressAd(activity, this.mPreloadFeedExpressAdBean, listener);
                    break;
                case "kuaishou":
                    showPreloadKsSdkFeedExpressAd(activity, this.mPreloadFeedExpressAdBean, listener);
                    break;
                // Reached when no preload has succeeded yet, because the type is still empty, or
                // when the stored type has no case. The message then ends with that type.
                default:
                    if (listener != null) {
                        listener.onAdError("未找到预加载的广告资源: " + this.mCurrentPreloadFeedExpressAdType);
                    }
                    break;
            }
        } else {
            if (listener != null) {
                XzAdError xzAdError = new XzAdError(10000, "联盟sdk没有初始化");
                // Reports with "FEED_DRAW" and true, the same arguments as the preload start path.
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, null, 0L, "union_sdk_init_error", xzAdError.toString());
                listener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * 加载广点通SDK模板广告
     */
    private void loadGdtSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Needs both weak references set, a live activity that is not finishing, and a live
        // container. If any is missing, the method reports "ad_request_failed" and calls
        // onAdError, which ends the chain without trying later entries.
        if (this.mActivity != null && this.mAdContainer != null && this.mActivity.get() != null && !this.mActivity.get().isFinishing() && this.mAdContainer.get() != null) {
            XzGdtAdProvider.get().loadFeedExpressAd(this.mActivity.get(), adBean, this.mAdContainer.get(), this.mFeedExpressAdListener, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    // A provider failure is logged and handed to reloadSdkAd with "FEED_DRAW". The
                    // express listener is not told about it here.
                    JkLogUtils.d("请求 广点通 信息流模板 --> error: " + error);
                    reloadSdkAd("FEED_DRAW");
                }
            });
        } else {
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw", false, null, 0L, "ad_request_failed", "Activity = null || mAdContainer = null"
            );
            if (this.mFeedExpressAdListener != null) {
                this.mFeedExpressAdListener.onAdError("Activity = null || mAdContainer = null");
            }
        }
    }

    /**
     * 加载穿山甲SDK模板广告
     */
    private void loadCsjSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Same guard and failure handling as loadGdtSdkFeedExpress, routed to XzCsjAdProvider.
        if (this.mActivity != null && this.mAdContainer != null && this.mActivity.get() != null && !this.mActivity.get().isFinishing() && this.mAdContainer.get() != null) {
            XzCsjAdProvider.get().loadFeedExpressAd(this.mActivity.get(), adBean, this.mAdContainer.get(), this.mFeedExpressAdListener, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 穿山甲 信息流模板 --> error: " + error);
                    reloadSdkAd("FEED_DRAW");
                }
            });
        } else {
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw", false, null, 0L, "ad_request_failed", "Activity = null || mAdContainer = null"
            );
            if (this.mFeedExpressAdListener != null) {
                this.mFeedExpressAdListener.onAdError("Activity = null || mAdContainer = null");
            }
        }
    }

    /**
     * 加载stt SDK模板广告
     */
    private void loadSttSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Same guard and failure handling as loadGdtSdkFeedExpress, routed to XzSttAdProvider.
        if (this.mActivity != null && this.mAdContainer != null && this.mActivity.get() != null && !this.mActivity.get().isFinishing() && this.mAdContainer.get() != null) {
            XzSttAdProvider.get().loadFeedExpressAd(this.mActivity.get(), adBean, this.mAdContainer.get(), this.mFeedExpressAdListener, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 stt 信息流模板 --> error: " + error);
                    reloadSdkAd("FEED_DRAW");
                }
            });
        } else {
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw", false, null, 0L, "ad_request_failed", "Activity = null || mAdContainer = null"
            );
            if (this.mFeedExpressAdListener != null) {
                this.mFeedExpressAdListener.onAdError("Activity = null || mAdContainer = null");
            }
        }
    }

    /**
     * 加载快手SDK模板广告
     */
    private void loadKsSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Same guard and failure handling as loadGdtSdkFeedExpress, routed to XzKsAdProvider.
        if (this.mActivity != null && this.mAdContainer != null && this.mActivity.get() != null && !this.mActivity.get().isFinishing() && this.mAdContainer.get() != null) {
            XzKsAdProvider.get().loadFeedExpressAd(this.mActivity.get(), adBean, this.mAdContainer.get(), this.mFeedExpressAdListener, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 快手 信息流模板 --> error: " + error);
                    reloadSdkAd("FEED_DRAW");
                }
            });
        } else {
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw", false, null, 0L, "ad_request_failed", "Activity = null || mAdContainer = null"
            );
            if (this.mFeedExpressAdListener != null) {
                this.mFeedExpressAdListener.onAdError("Activity = null || mAdContainer = null");
            }
        }
    }

    /**
     * 加载百度SDK信息流自渲染广告
     */
    private void loadBdSdkFeedNative(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Native loads check only the context, since loadFeedNativeAd takes no activity or
        // container. A collected context ends the chain with "Context = null".
        if (this.mAdContext != null && this.mAdContext.get() != null) {
            XzBdAdProvider.get().loadFeedNativeAd(this.mAdContext.get(), adBean, this.mFeedNativeAdListener, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 百度 信息流自渲染 --> error: " + error);
                    // A provider failure goes to reloadSdkAd with "FEED_NATIVE", keeping the retry
                    // on the native path.
                    reloadSdkAd("FEED_NATIVE");
                }
            });
        } else {
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_native", false, null, 0L, "ad_request_failed", "Context = null"
            );
            if (this.mFeedNativeAdListener != null) {
                this.mFeedNativeAdListener.onAdError("Context = null");
            }
        }
    }

    /**
     * 加载广点通SDK信息流自渲染广告
     */
    private void loadGdtSdkFeedNative(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Same context check and failure handling as loadBdSdkFeedNative, routed to
        // XzGdtAdProvider.
        if (this.mAdContext != null && this.mAdContext.get() != null) {
            XzGdtAdProvider.get().loadFeedNativeAd(this.mAdContext.get(), adBean, this.mFeedNativeAdListener, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 广点通 信息流自渲染 --> error: " + error);
                    reloadSdkAd("FEED_NATIVE");
                }
            });
        } else {
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_native", false, null, 0L, "ad_request_failed", "Context = null"
            );
            if (this.mFeedNativeAdListener != null) {
                this.mFeedNativeAdListener.onAdError("Context = null");
            }
        }
    }

    /**
     * 加载stt SDK信息流自渲染广告
     */
    private void loadSttSdkFeedNative(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Same context check and failure handling as loadBdSdkFeedNative, routed to
        // XzSttAdProvider.
        if (this.mAdContext != null && this.mAdContext.get() != null) {
            XzSttAdProvider.get().loadFeedNativeAd(this.mAdContext.get(), adBean, this.mFeedNativeAdListener, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 stt 信息流自渲染 --> error: " + error);
                    reloadSdkAd("FEED_NATIVE");
                }
            });
        } else {
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_native", false, null, 0L, "ad_request_failed", "Context = null"
            );
            if (this.mFeedNativeAdListener != null) {
                this.mFeedNativeAdListener.onAdError("Context = null");
            }
        }
    }

    /**
     * 加载快手SDK信息流自渲染广告
     */
    private void loadKsSdkFeedNative(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Same context check and failure handling as loadBdSdkFeedNative, routed to
        // XzKsAdProvider.
        if (this.mAdContext != null && this.mAdContext.get() != null) {
            XzKsAdProvider.get().loadFeedNativeAd(this.mAdContext.get(), adBean, this.mFeedNativeAdListener, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 快手 信息流自渲染 --> error: " + error);
                    reloadSdkAd("FEED_NATIVE");
                }
            });
        } else {
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_native", false, null, 0L, "ad_request_failed", "Context = null"
            );
            if (this.mFeedNativeAdListener != null) {
                this.mFeedNativeAdListener.onAdError("Context = null");
            }
        }
    }


    /**
     * 预加载广点通SDK模板广告
     */
    private void preloadGdtSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // A preload needs only a live context. No container is involved until show time.
        if (this.mAdContext != null && this.mAdContext.get() != null) {
            XzGdtAdProvider.get().preloadFeedExpressAd(this.mAdContext.get(), adBean, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    // Passes true, the same flag loadSdkAd uses to choose preloadFeedExpressSdk,
                    // so the retry stays a preload rather than a normal express load.
                    reloadSdkAd("FEED_DRAW", true);
                }

                @Override
                public void requestSuccess() {
                    // 请求成功
                    mCurrentPreloadFeedExpressAdType = "tencent";
                    // The type and entry are stored before preloadSuccess, so a listener that
                    // calls startShowPreloadFeedExpressAd inside that callback finds them already
                    // set. A later successful preload overwrites both.
                    mPreloadFeedExpressAdBean = adBean;
                    if (mXzPreloadFeedExpressAdListener != null) {
                        mXzPreloadFeedExpressAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            // When the context has been cleared, this path reports the event and tells
            // mXzPreloadFeedExpressAdListener that the preload failed.
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw", true, adBean, 0L, "ad_request_failed", "Context=null"
            );
            if (this.mXzPreloadFeedExpressAdListener != null) {
                this.mXzPreloadFeedExpressAdListener.preloadFailed("Context=null");
            }
        }
    }

    /**
     * 预加载穿山甲SDK模板广告
     */
    private void preloadCsjSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Same preload flow as preloadGdtSdkFeedExpress. On success it records "pangle".
        if (this.mAdContext != null && this.mAdContext.get() != null) {
            XzCsjAdProvider.get().preloadFeedExpressAd(this.mAdContext.get(), adBean, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    reloadSdkAd("FEED_DRAW", true);
                }

                @Override
                public void requestSuccess() {
                    // 请求成功
                    mCurrentPreloadFeedExpressAdType = "pangle";
                    // As in the Gdt preload, the entry is stored before the listener is notified.
                    mPreloadFeedExpressAdBean = adBean;
                    if (mXzPreloadFeedExpressAdListener != null) {
                        mXzPreloadFeedExpressAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw", true, adBean, 0L, "ad_request_failed", "Context=null"
            );
            if (this.mXzPreloadFeedExpressAdListener != null) {
                this.mXzPreloadFeedExpressAdListener.preloadFailed("Context=null");
            }
        }
    }

    /**
     * 预加载stt SDK模板广告
     */
    private void preloadSttSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Same preload flow as preloadGdtSdkFeedExpress. On success it records "stt".
        if (this.mAdContext != null && this.mAdContext.get() != null) {
            XzSttAdProvider.get().preloadFeedExpressAd(this.mAdContext.get(), adBean, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    reloadSdkAd("FEED_DRAW", true);
                }

                @Override
                public void requestSuccess() {
                    // 请求成功
                    mCurrentPreloadFeedExpressAdType = "stt";
                    // As in the Gdt preload, the entry is stored before the listener is notified.
                    mPreloadFeedExpressAdBean = adBean;
                    if (mXzPreloadFeedExpressAdListener != null) {
                        mXzPreloadFeedExpressAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw", true, adBean, 0L, "ad_request_failed", "Context=null"
            );
            if (this.mXzPreloadFeedExpressAdListener != null) {
                this.mXzPreloadFeedExpressAdListener.preloadFailed("Context=null");
            }
        }
    }

    /**
     * 预加载快手SDK模板广告
     */
    private void preloadKsSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Same preload flow as preloadGdtSdkFeedExpress. On success it records "kuaishou".
        if (this.mAdContext != null && this.mAdContext.get() != null) {
            XzKsAdProvider.get().preloadFeedExpressAd(this.mAdContext.get(), adBean, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    reloadSdkAd("FEED_DRAW", true);
                }

                @Override
                public void requestSuccess() {
                    // 请求成功
                    mCurrentPreloadFeedExpressAdType = "kuaishou";
                    // As in the Gdt preload, the entry is stored before the listener is notified.
                    mPreloadFeedExpressAdBean = adBean;
                    if (mXzPreloadFeedExpressAdListener != null) {
                        mXzPreloadFeedExpressAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw", true, adBean, 0L, "ad_request_failed", "Context=null"
            );
            if (this.mXzPreloadFeedExpressAdListener != null) {
                this.mXzPreloadFeedExpressAdListener.preloadFailed("Context=null");
            }
        }
    }


    /**
     * 重写基类方法,在主线程按类型加载信息流广告
     */
    @Override
    public void loadSdkAd(String type, boolean isPreloadAd) {
        try {
            // Posting to the main looper runs the load on the main thread after the current
            // message, even when called from a background callback. The try block covers only
            // creating the handler and posting. Exceptions thrown inside the lambda are not caught
            // here.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                // "FEED_DRAW" uses isPreloadAd to choose preload or normal load. "FEED_NATIVE"
                // ignores the flag. Any other type posts a task that does nothing.
                if (TextUtils.equals("FEED_DRAW", type)) {
                    if (isPreloadAd) {
                        preloadFeedExpressSdk();
                    } else {
                        loadFeedExpressSdk();
                    }
                } else if (TextUtils.equals("FEED_NATIVE", type)) {
                    loadFeedNativeSdk();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载信息流广告模板
     */
    private void loadFeedExpressSdk() {
        // The index must fall within adLists. For a list of three, loadAdIndex 0 to 2 selects an
        // entry, while 3 fails the size check. That case, like a null config or null list, reports
        // the list as exhausted and calls onAdError.
        if (this.mAdConfig != null && this.mAdConfig.getAdLists() != null && this.mAdConfig.getAdLists().size() > this.loadAdIndex) {
            AdSourceResponse.DataBean.SourceInfoListBean adBean = this.mAdConfig.getAdLists().get(this.loadAdIndex);
            // A null entry at the current index calls neither a provider nor the listener.
            if (adBean != null) {
                // 赋予当前广告请求target
                adBean.setTarget(this.mAdConfig.getTarget());
                // 匹配主要的SDK
                switch (adBean.getPlatformType()) {
                    // A null platform type would make this string switch throw
                    // NullPointerException. That throw happens inside the posted lambda, outside
                    // loadSdkAd's try block.
                    case "pangle":
                        // 穿山甲
                        loadCsjSdkFeedExpress(adBean);
                        break;
                    case "tencent":
                        // 广点通
                        loadGdtSdkFeedExpress(adBean);
                        break;
                    case "stt":
                        // stt
                        loadSttSdkFeedExpress(adBean);
                        break;
                    case "kuaishou":
                        // 快手
                        loadKsSdkFeedExpress(adBean);
                        break;
                    // A type with no express case, such as "baidu", is logged and passed to
                    // reloadSdkAd with "FEED_DRAW".
                    default:
                        JkLogUtils.d(adBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        // 重新请求下一个
                        reloadSdkAd("FEED_DRAW");
                        break;
                }
            }
        } else {
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw", false, null, 0L, "ad_request_failed", "广告数组请求完成,没有请求到信息流模板广告"
            );
            JkLogUtils.d("广告数组请求完成,没有请求到信息流模板广告");
            if (this.mFeedExpressAdListener != null) {
                this.mFeedExpressAdListener.onAdError("广告数组请求完成,没有请求到信息流模板广告");
            }
        }
    }

    /**
     * 加载信息流广告自渲染
     */
    private void loadFeedNativeSdk() {
        // Mirrors loadFeedExpressSdk, but here "baidu" is supported and "pangle" has no case.
        if (this.mAdConfig != null && this.mAdConfig.getAdLists() != null && this.mAdConfig.getAdLists().size() > this.loadAdIndex) {
            AdSourceResponse.DataBean.SourceInfoListBean adBean = this.mAdConfig.getAdLists().get(this.loadAdIndex);
            if (adBean != null) {
                // 赋予当前广告请求target
                adBean.setTarget(this.mAdConfig.getTarget());
                // 匹配主要的SDK
                switch (adBean.getPlatformType()) {
                    case "tencent":
                        // 广点通
                        loadGdtSdkFeedNative(adBean);
                        break;
                    case "baidu":
                        // 百度
                        loadBdSdkFeedNative(adBean);
                        break;
                    case "stt":
                        // stt
                        loadSttSdkFeedNative(adBean);
                        break;
                    case "kuaishou":
                        // 快手
                        loadKsSdkFeedNative(adBean);
                        break;
                    // For example, a "pangle" entry reaches this branch on the native path and
                    // goes to reloadSdkAd with "FEED_NATIVE".
                    default:
                        JkLogUtils.d(adBean.getPlatformType() + "不支持信息流自渲染广告,开始请求下一个广告");
                        // 重新请求下一个
                        reloadSdkAd("FEED_NATIVE");
                        break;
                }
            }
        } else {
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_native", false, null, 0L, "ad_request_failed", "广告数组请求完成,没有请求到信息流自渲染广告"
            );
            JkLogUtils.d("广告数组请求完成,没有请求到信息流自渲染广告");
            if (this.mFeedNativeAdListener != null) {
                this.mFeedNativeAdListener.onAdError("广告数组请求完成,没有请求到信息流自渲染广告");
            }
        }
    }

    /**
     * 预加载信息流广告模板
     */
    private void preloadFeedExpressSdk() {
        // Has the same platform cases as loadFeedExpressSdk. An exhausted list reports with true
        // and ends in preloadFailed, not onAdError.
        if (this.mAdConfig != null && this.mAdConfig.getAdLists() != null && this.mAdConfig.getAdLists().size() > this.loadAdIndex) {
            AdSourceResponse.DataBean.SourceInfoListBean adBean = this.mAdConfig.getAdLists().get(this.loadAdIndex);
            if (adBean != null) {
                // 赋予当前广告请求target
                adBean.setTarget(this.mAdConfig.getTarget());
                // 匹配主要的SDK
                switch (adBean.getPlatformType()) {
                    case "pangle":
                        // 穿山甲
                        preloadCsjSdkFeedExpress(adBean);
                        break;
                    case "tencent":
                        // 广点通
                        preloadGdtSdkFeedExpress(adBean);
                        break;
                    case "stt":
                        // stt
                        preloadSttSdkFeedExpress(adBean);
                        break;
                    case "kuaishou":
                        // 快手
                        preloadKsSdkFeedExpress(adBean);
                        break;
                    default:
                        JkLogUtils.d(adBean.getPlatformType() + "不支持预加载信息流模板广告,开始请求下一个广告");
                        // 重新请求下一个
                        reloadSdkAd("FEED_DRAW", true);
                        break;
                }
            }
        } else {
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw", true, null, 0L, "ad_request_failed", "广告数组请求完成,没有请求到信息流模板广告"
            );
            JkLogUtils.d("广告数组请求完成,没有请求到信息流模板广告");
            if (this.mXzPreloadFeedExpressAdListener != null) {
                this.mXzPreloadFeedExpressAdListener.preloadFailed("广告数组请求完成,没有请求到信息流模板广告");
            }
        }
    }

    /******************************************************************************************************************展示预加载信息流模板广告*/

    /**
     * 展示预加载穿山甲SDK模板广告
     */
    private void showPreloadCsjSdkFeedExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener) {
        // The activity must be non-null and not finishing before the stored entry is handed to the
        // provider. Otherwise the show listener gets "Activity异常".
        if (activity != null && !activity.isFinishing()) {
            XzCsjAdProvider.get().showPreloadFeedExpressAd(activity, adBean, listener);
        } else {
            if (listener != null) {
                listener.onAdError("Activity异常");
            }
        }
    }

    /**
     * 展示预加载广点通SDK模板广告
     */
    private void showPreloadGdtSdkFeedExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener) {
        // Same activity check as showPreloadCsjSdkFeedExpressAd, routed to XzGdtAdProvider.
        if (activity != null && !activity.isFinishing()) {
            XzGdtAdProvider.get().showPreloadFeedExpressAd(activity, adBean, listener);
        } else {
            if (listener != null) {
                listener.onAdError("Activity异常");
            }
        }
    }

    /**
     * 展示预加载快手SDK模板广告
     */
    private void showPreloadKsSdkFeedExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener) {
        // Same activity check as showPreloadCsjSdkFeedExpressAd, routed to XzKsAdProvider.
        if (activity != null && !activity.isFinishing()) {
            XzKsAdProvider.get().showPreloadFeedExpressAd(activity, adBean, listener);
        } else {
            if (listener != null) {
                listener.onAdError("Activity异常");
            }
        }
    }

    /**
     * 展示预加载stt SDK模板广告
     */
    private void showPreloadSttSdkFeedExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener) {
        // Same activity check as showPreloadCsjSdkFeedExpressAd, routed to XzSttAdProvider.
        if (activity != null && !activity.isFinishing()) {
            XzSttAdProvider.get().showPreloadFeedExpressAd(activity, adBean, listener);
        } else {
            if (listener != null) {
                listener.onAdError("Activity异常");
            }
        }
    }
}
