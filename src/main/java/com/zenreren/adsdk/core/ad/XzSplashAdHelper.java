/*
 * Runs one splash-ad attempt at a time across several ad platforms, through a single shared
 * instance. startLoadSplashAd stores the activity, container and listener, resets loadAdIndex and
 * calls the inherited requestAdInfo for the source list. loadSdkAd then takes the source at
 * loadAdIndex on the main thread and sends it, by platform type, to one of five per-platform
 * loaders. A provider request failure hands control to the inherited reloadSdkAd("SPLASH"), while
 * a dead activity or container ends the attempt through onAdError. Every field lives on the
 * singleton, so a new startLoadSplashAd call replaces the activity, container, listener and index
 * of any attempt still running.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;

/**
 * 开屏广告
 */
public final class XzSplashAdHelper extends XzAbsAdHelper {

    /**
     * 广告容器
     */
    public WeakReference<ViewGroup> mAdContainer = null;

    /**
     * Gets onAdError from this class and is also passed to each provider's loadSplashAd. Unlike
     * the activity and container, it is held strongly, and it stays set after an attempt ends
     * until the next startLoadSplashAd replaces it.
     */
    public IXzSplashAdListener mAdListener = null;

    /**
     * Holder idiom: the JVM creates HOLDER only when this nested class is first used, which
     * happens in get(). That gives lazy, thread-safe creation of the one instance.
     */
    public static class XzSplashAdHelperHolder {
        public static final XzSplashAdHelper HOLDER = new XzSplashAdHelper();
    }

    public static XzSplashAdHelper get() {
        return XzSplashAdHelperHolder.HOLDER;
    }


    /**
     * Private, so the holder's instance is the only one and all callers share its fields.
     */
    private XzSplashAdHelper() {

    }

    /**
     * Calls release(10) on XzBdAdProvider, XzGdtAdProvider, XzCsjAdProvider and XzSttAdProvider.
     * It does not clear this helper's own activity, container or listener fields.
     */
    public void release() {
        XzBdAdProvider.get().release(10);
        XzGdtAdProvider.get().release(10);
        XzCsjAdProvider.get().release(10);
        XzSttAdProvider.get().release(10);
    }

    /**
     * Loader used for platform type "pangle". The guard needs both weak references set, their
     * referents not yet collected and the activity not finishing. Success and display events go
     * from the provider straight to mAdListener. A provider failure arrives in the anonymous
     * callback, which logs it and calls reloadSdkAd("SPLASH").
     */
    private void loadCsjSdkSplash(AdSourceResponse.DataBean.SourceInfoListBean bean) {
        if (null != mActivity && null != mAdContainer
                && null != mActivity.get() && !mActivity.get().isFinishing()
                && mAdContainer.get() != null) {

            XzCsjAdProvider.get().loadSplashAd(mActivity.get(), bean,
                    mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String errorMsg) {
                            JkLogUtils.d("请求 穿山甲 开屏广告 error: " + errorMsg);
                            reloadSdkAd("SPLASH");
                        }
                    }
            );
        } else {
            // The guard failed, so this builds a trace of which reference broke, reports it and
            // calls onAdError, ending the attempt without calling reloadSdkAd. Example: with the
            // activity collected but the container alive, the text is
            // start...[mActivity:<ref>],[mAdContainer:<ref>],[pmActivity.get:null],[mActivity.get:else=null],[mAdContainer.get:<view>],...end.
            StringBuffer buffer = new StringBuffer();
            buffer.append("start...");
            buffer.append("[mActivity:" + mActivity);
            buffer.append("],");
            buffer.append("[mAdContainer:" + mAdContainer);
            buffer.append("],");
            // The get() entries are nested under the reference checks. A reference that was never
            // set therefore shows only as null at the top level and adds no further entries.
            if (null != mActivity) {
                buffer.append("[pmActivity.get:" + mActivity.get());
                buffer.append("],");
                if (null != mActivity.get()) {
                    buffer.append("[mActivity.isFinishing:if=" + mActivity.get().isFinishing());
                    buffer.append("],");
                } else {
                    buffer.append("[mActivity.get:" + "else=null");
                    buffer.append("],");
                }

            }
            if (null != mAdContainer) {
                buffer.append("[mAdContainer.get:" + mAdContainer.get());
                buffer.append("],");
            }
            buffer.append("...end");

            // Reported with success false, the current source bean and 0L under ad_request_failed.
            // The same diagnostic string then goes to the listener, if there is one.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_splash",
                            false,
                            bean,
                            0L,
                            "ad_request_failed",
                            buffer.toString()
                    );
            if (mAdListener != null) {
                mAdListener.onAdError(buffer.toString());
            }
        }
    }

    /**
     * Loader used for platform type "tencent", routed through XzGdtAdProvider. It has the same
     * guard, fallback diagnostics and reloadSdkAd hand-off as loadCsjSdkSplash. Only the provider
     * and the platform name in the failure log differ.
     */
    private void loadGdtSdkSplash(AdSourceResponse.DataBean.SourceInfoListBean bean) {
        if (null != mActivity && null != mAdContainer
                && null != mActivity.get() && !mActivity.get().isFinishing()
                && mAdContainer.get() != null) {

            XzGdtAdProvider.get().loadSplashAd(mActivity.get(), bean,
                    mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String errorMsg) {
                            JkLogUtils.d("请求 广点通 开屏广告 error: " + errorMsg);
                            reloadSdkAd("SPLASH");
                        }
                    }
            );
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append("start...");
            buffer.append("[mActivity:" + mActivity);
            buffer.append("],");
            buffer.append("[mAdContainer:" + mAdContainer);
            buffer.append("],");
            if (null != mActivity) {
                buffer.append("[pmActivity.get:" + mActivity.get());
                buffer.append("],");
                if (null != mActivity.get()) {
                    buffer.append("[mActivity.isFinishing:if=" + mActivity.get().isFinishing());
                    buffer.append("],");
                } else {
                    buffer.append("[mActivity.get:" + "else=null");
                    buffer.append("],");
                }

            }
            if (null != mAdContainer) {
                buffer.append("[mAdContainer.get:" + mAdContainer.get());
                buffer.append("],");
            }
            buffer.append("...end");

            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_splash",
                            false,
                            bean,
                            0L,
                            "ad_request_failed",
                            buffer.toString()
                    );
            if (mAdListener != null) {
                mAdListener.onAdError(buffer.toString());
            }
        }
    }

    /**
     * Loader used for platform type "baidu", routed through XzBdAdProvider. The guard, the
     * diagnostic string on a dead activity or container, and the retry hand-off match the other
     * loaders.
     */
    private void loadBdSdkSplash(AdSourceResponse.DataBean.SourceInfoListBean bean) {
        if (null != mActivity && null != mAdContainer
                && null != mActivity.get() && !mActivity.get().isFinishing()
                && mAdContainer.get() != null) {
            XzBdAdProvider.get().loadSplashAd(mActivity.get(), bean,
                    mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String errorMsg) {
                            JkLogUtils.d("请求 百度 开屏广告 error: " + errorMsg);
                            reloadSdkAd("SPLASH");
                        }
                    }
            );
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append("start...");
            buffer.append("[mActivity:" + mActivity);
            buffer.append("],");
            buffer.append("[mAdContainer:" + mAdContainer);
            buffer.append("],");
            if (null != mActivity) {
                buffer.append("[pmActivity.get:" + mActivity.get());
                buffer.append("],");
                if (null != mActivity.get()) {
                    buffer.append("[mActivity.isFinishing:if=" + mActivity.get().isFinishing());
                    buffer.append("],");
                } else {
                    buffer.append("[mActivity.get:" + "else=null");
                    buffer.append("],");
                }

            }
            if (null != mAdContainer) {
                buffer.append("[mAdContainer.get:" + mAdContainer.get());
                buffer.append("],");
            }
            buffer.append("...end");

            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_splash",
                            false,
                            bean,
                            0L,
                            "ad_request_failed",
                            buffer.toString()
                    );
            if (mAdListener != null) {
                mAdListener.onAdError(buffer.toString());
            }
        }
    }

    /**
     * Loader used for platform type "kuaishou", routed through XzKsAdProvider. A provider failure
     * calls reloadSdkAd, but a failed guard reports the diagnostic string and ends the attempt.
     */
    private void loadKsSdkSplash(AdSourceResponse.DataBean.SourceInfoListBean bean) {
        if (null != mActivity && null != mAdContainer
                && null != mActivity.get() && !mActivity.get().isFinishing()
                && mAdContainer.get() != null) {
            XzKsAdProvider.get().loadSplashAd(mActivity.get(), bean,
                    mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String errorMsg) {
                            JkLogUtils.d("请求 快手 开屏广告 error: " + errorMsg);
                            reloadSdkAd("SPLASH");
                        }
                    }
            );
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append("start...");
            buffer.append("[mActivity:" + mActivity);
            buffer.append("],");
            buffer.append("[mAdContainer:" + mAdContainer);
            buffer.append("],");
            if (null != mActivity) {
                buffer.append("[pmActivity.get:" + mActivity.get());
                buffer.append("],");
                if (null != mActivity.get()) {
                    buffer.append("[mActivity.isFinishing:if=" + mActivity.get().isFinishing());
                    buffer.append("],");
                } else {
                    buffer.append("[mActivity.get:" + "else=null");
                    buffer.append("],");
                }

            }
            if (null != mAdContainer) {
                buffer.append("[mAdContainer.get:" + mAdContainer.get());
                buffer.append("],");
            }
            buffer.append("...end");

            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_splash",
                            false,
                            bean,
                            0L,
                            "ad_request_failed",
                            buffer.toString()
                    );
            if (mAdListener != null) {
                mAdListener.onAdError(buffer.toString());
            }
        }
    }

    /**
     * Loader used for platform type "stt", routed through XzSttAdProvider. Its structure is the
     * same as the other four, so a change to the guard or the report fields has to be made in all
     * five.
     */
    private void loadSttSdkSplash(AdSourceResponse.DataBean.SourceInfoListBean bean) {

        if (null != mActivity && null != mAdContainer
                && null != mActivity.get() && !mActivity.get().isFinishing()
                && mAdContainer.get() != null) {
            XzSttAdProvider.get().loadSplashAd(mActivity.get(), bean,
                    mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
                        @Override
                        public void requestFailed(String errorMsg) {
                            JkLogUtils.d("请求 Stt 开屏广告 error: " + errorMsg);
                            reloadSdkAd("SPLASH");
                        }
                    }
            );
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append("start...");
            buffer.append("[mActivity:" + mActivity);
            buffer.append("],");
            buffer.append("[mAdContainer:" + mAdContainer);
            buffer.append("],");
            if (null != mActivity) {
                buffer.append("[pmActivity.get:" + mActivity.get());
                buffer.append("],");
                if (null != mActivity.get()) {
                    buffer.append("[mActivity.isFinishing:if=" + mActivity.get().isFinishing());
                    buffer.append("],");
                } else {
                    buffer.append("[mActivity.get:" + "else=null");
                    buffer.append("],");
                }

            }
            if (null != mAdContainer) {
                buffer.append("[mAdContainer.get:" + mAdContainer.get());
                buffer.append("],");
            }
            buffer.append("...end");

            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_splash",
                            false,
                            bean,
                            0L,
                            "ad_request_failed",
                            buffer.toString()
                    );
            if (mAdListener != null) {
                mAdListener.onAdError(buffer.toString());
            }
        }

    }

    /**
     * Entry point for a splash attempt. Only weak references to ctx and container are kept, so a
     * destroyed activity can be collected while a request is in flight; the loaders then see a
     * null get() and fail with the diagnostic string. loadAdIndex is reset to 0 before
     * requestAdInfo, so each call starts from the first source, not from where an earlier attempt
     * stopped.
     */
    public void startLoadSplashAd(Activity ctx, XzSplashAdSettingModel adSettingModel, ViewGroup container, IXzSplashAdListener adListener) {
        this.mActivity = new WeakReference<>(ctx);
        this.mAdContainer = new WeakReference<>(container);
        this.mAdListener = adListener;

        loadAdIndex = 0;
        // Without an initialised union SDK, no request is made. Error code 10000 is built,
        // reported as union_sdk_init_error and passed to the listener, but both steps run only
        // when adListener is non-null.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("SPLASH", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {

                    // Failure of the source-list request itself, reported with a null bean under
                    // ad_request_failed_acs because no source has been chosen yet. The callback
                    // uses the captured adListener parameter, not mAdListener, so it still
                    // notifies this caller even after a later call has replaced the field.
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "sdk_splash",
                                    false,
                                    null,
                                    0L,
                                    "ad_request_failed_acs",
                                    errorMsg
                            );
                    if (adListener != null) {
                        adListener.onAdError(errorMsg);
                    }
                }
            });
        } else {
            if (adListener != null) {
                XzAdError xzAdError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get()
                        .startReportEvent(
                                "sdk_splash",
                                false,
                                null,
                                0L,
                                "union_sdk_init_error",
                                xzAdError.toString()
                        );
                adListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * Reads the source list already held in mAdConfig. isReload is not read here, so a first load
     * and a reload both take the source at loadAdIndex. The work is posted to the main looper and
     * runs later on the UI thread. The try/catch covers only creating the Handler and posting, not
     * exceptions thrown inside the posted lambda.
     */
    @Override
    public void loadSdkAd(String type, boolean isReload) {
        try {
            new Handler(Looper.getMainLooper()).post(() -> {
                // Index must be in range. Example: with three sources and loadAdIndex 2, the third
                // bean is used. With loadAdIndex 3, or with mAdConfig or its list null, the else
                // branch runs.
                if (mAdConfig != null
                        && mAdConfig.getAdLists() != null
                        && mAdConfig.getAdLists().size() > loadAdIndex) {
                    AdSourceResponse.DataBean.SourceInfoListBean bean = mAdConfig.getAdLists().get(loadAdIndex);
                    // A null bean at the index ends here with nothing else done: no provider call,
                    // no reloadSdkAd and no listener callback.
                    if (bean != null) {
                        // Copies the config-level target onto the bean before dispatch, so the
                        // loader and provider receive it with the bean.
                        bean.setTarget(mAdConfig.getTarget());
                        // Platform type strings map to loaders as follows: pangle to Csj, baidu to
                        // Bd, tencent to Gdt, kuaishou to Ks, and stt to Stt. Matching is exact
                        // and case-sensitive. A null platform type makes the string switch throw
                        // NullPointerException inside the posted task.
                        switch (bean.getPlatformType()) {
                            case "pangle":
                                loadCsjSdkSplash(bean);
                                break;
                            case "baidu":
                                loadBdSdkSplash(bean);
                                break;
                            case "tencent":
                                loadGdtSdkSplash(bean);
                                break;
                            case "kuaishou":
                                loadKsSdkSplash(bean);
                                break;
                            case "stt":
                                loadSttSdkSplash(bean);
                                break;
                            // Unsupported platform: it is logged and handed to reloadSdkAd, the
                            // same path a provider request failure takes.
                            default:
                                JkLogUtils.d(bean.getPlatformType() + "不支持开屏广告," + "开始请求下一个广告");
                                reloadSdkAd("SPLASH");
                                break;
                        }
                    }
                } else {
                    // No usable index is left, so the attempt ends here. The outcome is reported
                    // with a null bean and logged, and the same message is passed to mAdListener
                    // as the final error.
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "sdk_splash",
                                    false,
                                    null,
                                    0L,
                                    "ad_request_failed",
                                    "广告数组请求完成,没有请求到开屏广告"
                            );
                    JkLogUtils.d("广告数组请求完成,没有请求到开屏广告");
                    if (mAdListener != null) {
                        mAdListener.onAdError("广告数组请求完成,没有请求到开屏广告");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
