/*
 * Loads a Kuaishou content page for one location. startLoadKsContentPage records the listener,
 * resets the list index and asks the ad config for the location's platform list. loadSdkAd then
 * reads the entry at loadAdIndex on the main thread. A kuaishou entry is handed to XzKsAdProvider
 * with the same listener, while any other platform is logged and passed on to reloadSdkAd. Each
 * failure is reported under the action sdk_ks_content_page before the listener's onLoadError runs.
 * The helper is one shared instance, so a new load replaces the listener and index of one still
 * running.
 */
package com.zenreren.adsdk.core.ad;

import android.os.Handler;
import android.os.Looper;

import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

/**
 * Kuaishou content page: the first kuaishou entry of the location's list gives the page.
 */
public final class XzKsContentPageAdHelper extends XzAbsAdHelper {

    /**
     * Set by each startLoadKsContentPage and read by loadSdkAd, so the most recent caller's
     * listener receives the results that follow.
     */
    public IXzKsContentPageAdListener mAdListener = null;

    private static final XzKsContentPageAdHelper HOLDER = new XzKsContentPageAdHelper();

    public static XzKsContentPageAdHelper get() {
        return HOLDER;
    }

    private XzKsContentPageAdHelper() {
    }

    public void startLoadKsContentPage(XzContentPageAdSettingModel settingModel, IXzKsContentPageAdListener listener) {
        mAdListener = listener;
        // Restarts the walk at the first entry of the location's list.
        loadAdIndex = 0;
        // Without the union SDK no request is made. The error branch below runs only when a
        // listener was given, so a null listener gets neither a report nor a callback.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("KS_CONTENT_PAGE", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_ks_content_page",
                            false, null, 0L, "ad_request_failed_acs", errorMsg);
                    // Uses the listener passed to this call, not mAdListener, so a later call that
                    // replaces the field does not redirect this failure.
                    if (listener != null) {
                        listener.onLoadError(errorMsg);
                    }
                }
            });
        } else if (listener != null) {
            XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_ks_content_page",
                    false, null, 0L, "union_sdk_init_error", error.toString());
            listener.onLoadError(error.toString());
        }
    }

    @Override
    public void loadSdkAd(String type, boolean preload) {
        // Posts to the main looper, so the entry is chosen and handed on from the main thread
        // whatever thread called this.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Guards a missing config, a missing list and an index past the end. For example, a
            // list of two entries with loadAdIndex 2 takes the failure branch.
            if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
                AdSourceResponse.DataBean.SourceInfoListBean bean = mAdConfig.getAdLists().get(loadAdIndex);
                // Copies the config's target onto the entry before it goes to the provider.
                bean.setTarget(mAdConfig.getTarget());
                if ("kuaishou".equals(bean.getPlatformType())) {
                    XzKsAdProvider.get().loadKsContentPageAd(bean, mAdListener);
                } else {
                    JkLogUtils.d(bean.getPlatformType() + "不支持内容联盟," + "开始请求下一个广告");
                    reloadSdkAd(type);
                }
            } else {
                XzAdReportAdEventHelper.get().startReportEvent("sdk_ks_content_page",
                        false, null, 0L, "ad_request_failed", "广告数组请求完成,没有请求到内容联盟");
                if (mAdListener != null) {
                    mAdListener.onLoadError("广告数组请求完成,没有请求到内容联盟");
                }
            }
        });
    }
}
