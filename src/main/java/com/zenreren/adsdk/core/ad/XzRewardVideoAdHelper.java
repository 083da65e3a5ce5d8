/*
 * Routes rewarded-video and full-screen-video requests from one shared helper to several
 * ad-platform providers, one ad source at a time. A start method records the Activity or Context
 * and the listener, resets loadAdIndex, checks that the union SDK is initialised and calls
 * requestAdInfo. loadSdkAd, when called, posts to the main thread and dispatches by target and
 * preload flag to a step that takes the list entry at loadAdIndex and switches on its platform
 * type to a provider call. Provider failures and unsupported platform types are handed to
 * reloadSdkAd, and an index at or past the list size ends the flow with an error to the matching
 * listener. A successful preload stores its platform string and ad entry, and the startShowPreload
 * methods later switch on these, so a show call needs an earlier successful preload of the same
 * kind.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;

public final class XzRewardVideoAdHelper extends XzAbsAdHelper {

    /**
     * Held weakly so a pending preload does not keep a Context alive; the preload steps report
     * "Context = null" if it has been cleared. The rewarded and the full-screen preload starts
     * both write this one field, so starting either replaces the Context the other will use.
     */
    public WeakReference<Context> mPreloadContext = null;

    /**
     * Only the preload success callbacks write these platform strings, and the startShowPreload
     * switches read them. They start as "" rather than null because a switch on a null String
     * throws NullPointerException, whereas "" falls to the default error branch.
     */
    public String mCurrentPreloadRewardVideoAdType = ""; //当前预加载广告类型
    public String mCurrentPreloadFullScreenAdType = ""; //当前预加载广告类型
    /**
     * The entry whose preload succeeded, passed unchanged to the provider's show call. Showing
     * does not clear this field or the type field, so a later show call reuses the same pair until
     * another preload succeeds.
     */
    public AdSourceResponse.DataBean.SourceInfoListBean mPreloadRewardAdData = null; //预加载广告源
    public AdSourceResponse.DataBean.SourceInfoListBean mPreloadFullScreenAdData = null; //预加载广告源

    /**
     * Listeners are split by ad kind and by load versus preload, so the two flows can run without
     * replacing each other's callbacks. mActivity, however, is shared; each flow's ad list and
     * position are set back by restoreFlow before the flow reads them.
     */
    public IXzRewardVideoAdListener mAdListener = null;
    public IXzPreloadRewardVideoResultListener mPreloadAdListener = null;

    public IXzRewardVideoAdListener mFullScreenAdListener = null;
    public IXzPreloadRewardVideoResultListener mPreloadFullScreenAdListener = null;

    /**
     * Lazy singleton holder: HOLDER is created when this nested class is first initialised, which
     * the JVM does once under its class-initialisation lock, so get() hands out one instance
     * without explicit locking.
     */
    public static class XzRewardVideoAdHelperHolder {
        public static final XzRewardVideoAdHelper HOLDER = new XzRewardVideoAdHelper();
    }

    /**
     * Returns the single shared instance; because every caller gets the same object, all fields in
     * this class are shared across screens and flows.
     */
    public static XzRewardVideoAdHelper get() {
        return XzRewardVideoAdHelperHolder.HOLDER;
    }

    /**
     * 创建Helper对象
     */
    private XzRewardVideoAdHelper() {

    }

    /**
     * Calls release with 60 and then with 70 on each of XzBdAdProvider, XzGdtAdProvider,
     * XzCsjAdProvider and XzSttAdProvider.
     */
    public void release(){
        XzBdAdProvider.get().release(60);
        XzGdtAdProvider.get().release(60);
        XzCsjAdProvider.get().release(60);
        XzSttAdProvider.get().release(60);

        XzBdAdProvider.get().release(70);
        XzGdtAdProvider.get().release(70);
        XzCsjAdProvider.get().release(70);
        XzSttAdProvider.get().release(70);
    }

    /**
     * Runs one step of a flow: target selects rewarded ("REWARDED_VIDEO") or full-screen
     * ("FULL_SCREEN_VIDEO") and isPreLoad selects preload or direct load, which gives four routes.
     * A target matching neither string does nothing past restoreFlow.
     */
    @Override
    public void loadSdkAd(String target, boolean isPreLoad) {
        try {
            JkLogUtils.d("激励视频 全屏视频 是预加载吗?" + isPreLoad);
            // The work is posted to the main looper, so the dispatch and the provider calls run on
            // the UI thread even when this is called from another thread. Because the body runs
            // later, this try/catch covers only creating the Handler and posting, not exceptions
            // thrown during dispatch.
            new Handler(Looper.getMainLooper()).post(() -> {
                restoreFlow(target, isPreLoad);
                // The early return keeps a preload request from also starting a direct load of the
                // same target.
                if (isPreLoad) {
                    if(TextUtils.equals("REWARDED_VIDEO", target))
                        preloadRewardSdk();
                    else if(TextUtils.equals("FULL_SCREEN_VIDEO", target))
                        preloadFullScreenSdk();
                    return;
                }
                if(TextUtils.equals("REWARDED_VIDEO", target)){
                    loadRewardSdk();
                }else if(TextUtils.equals("FULL_SCREEN_VIDEO", target)) {
                    loadFullScreenSdk();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region===================================激励视频广告===============================================================

    public void startLoadRewardVideoAd(Activity activity, XzRewardVideoAdSettingModel settingModel, IXzRewardVideoAdListener listener){
        // A weak reference keeps the singleton from holding the screen alive. Each per-platform
        // load step checks it again, and a cleared or finishing Activity ends the flow with
        // "Activity = null".
        mActivity = new WeakReference<>(activity);
        mAdListener = listener;
        // Restarts at the first ad source. Each flow keeps its own position (restoreFlow), so this
        // does not move another flow still in progress.
        loadAdIndex = 0;

        // Nothing is requested when the union SDK is not initialised; the caller gets error code
        // 10000 through onAdError instead.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // The failure callback uses the listener argument captured here, not mAdListener, so a
            // later start call that replaces the field does not redirect this request's failure.
            // Only requestFailed is overridden; what follows a successful request is up to
            // requestAdInfo.
            requestAdInfo("REWARDED_VIDEO", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // The false argument marks this as a non-preload event; the preload starts
                    // pass true in the same position.
                    XzAdReportAdEventHelper.get()
                            .startReportEvent("sdk_rewarded_video", false, null, 0L, "ad_request_failed_acs", error);
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }
            });
        } else {
            // With a null listener the init failure is neither reported nor delivered, so the call
            // returns without any callback.
            if (listener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get()
                        .startReportEvent("REWARDED_VIDEO", false, null, 0L, "union_sdk_init_error", error.toString());
                listener.onAdError(error.toString());
            }
        }
    }

    public void startPreloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel settingModel, IXzPreloadRewardVideoResultListener listener){
        // A Context is enough for preloading, so this flow can run without an Activity; the
        // Activity that displays the ad is supplied later to startShowPreloadRewardVideoAd.
        mPreloadContext = new WeakReference<>(context);
        mPreloadAdListener = listener;
        // Resets the source position as the direct load does; failures reach the captured listener
        // through preloadFailed rather than onAdError.
        loadAdIndex = 0;

        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("REWARDED_VIDEO", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    XzAdReportAdEventHelper.get()
                            .startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_request_failed_acs", error);
                    if (listener != null) {
                        listener.preloadFailed(error);
                    }
                }
            });
        } else {
            if (listener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get()
                        .startReportEvent("REWARDED_VIDEO", true, null, 0L, "union_sdk_init_error", error.toString());
                listener.preloadFailed(error.toString());
            }
        }
    }

    /**
     * Shows whatever the last successful rewarded preload stored. Example: after
     * preloadKsSdkRewardVideo succeeds the type is "kuaishou", so this routes to
     * showPreloadKsSdkRewardVideo with the stored entry; if no preload has succeeded the type is
     * still "" and the default branch reports an unsupported type.
     */
    public void startShowPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener listener){
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // These case labels must match the strings the preload success callbacks write, such
            // as "tencent" from preloadGdtSdkRewardVideo and "pangle" from
            // preloadCsjSdkRewardVideo.
            switch (mCurrentPreloadRewardVideoAdType){
                case "baidu": {
                    showPreloadBdSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    break;
                }
                case "tencent": {
                    showPreloadGdtSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    break;
                }
                case "pangle": {
                    showPreloadCsjSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    break;
                }
                case "stt": {
                    showPreloadSttSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    break;
                }
                case "kuaishou": {
                    showPreloadKsSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    break;
                }
                // Reached with "" before any rewarded preload has succeeded; the message includes
                // the current type string so the caller can see which value was rejected.
                default:{
                    if(listener != null){
                        listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                    }
                }
            }
        } else {
            // The init failure is reported with true, as in the preload flows, because the ad to
            // be shown comes from a preload.
            if (listener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get()
                        .startReportEvent("REWARDED_VIDEO", true, null, 0L, "union_sdk_init_error", error.toString());
                listener.onAdError(error.toString());
            }
        }
    }
    //endregion===================================激励视频广告===============================================================

    //region===================================全屏视频广告===============================================================

    public void startLoadFullScreenVideoAd(Activity activity, XzRewardVideoAdSettingModel settingModel, IXzRewardVideoAdListener listener){
        // Same sequence as the rewarded load, but failures go to mFullScreenAdListener. This also
        // overwrites the shared mActivity.
        mActivity = new WeakReference<>(activity);
        mFullScreenAdListener = listener;
        loadAdIndex = 0;

        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("FULL_SCREEN_VIDEO", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // The reason reported here is "ad_request_failed", while the rewarded starts
                    // report "ad_request_failed_acs" for the same kind of failure.
                    XzAdReportAdEventHelper.get()
                            .startReportEvent("sdk_full_screen_video", false, null, 0L, "ad_request_failed", error);
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }
            });
        } else {
            if (listener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get()
                        .startReportEvent("FULL_SCREEN_VIDEO", false, null, 0L, "union_sdk_init_error", error.toString());
                listener.onAdError(error.toString());
            }
        }
    }

    public void startPreloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel settingModel, IXzPreloadRewardVideoResultListener listener){
        // Writes the same mPreloadContext as startPreloadRewardVideoAd; only the listener goes to
        // a full-screen field of its own.
        mPreloadContext = new WeakReference<>(context);
        mPreloadFullScreenAdListener = listener;
        loadAdIndex = 0;

        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("FULL_SCREEN_VIDEO", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    XzAdReportAdEventHelper.get()
                            .startReportEvent("sdk_full_screen_video", true, null, 0L, "ad_request_failed", error);
                    if (listener != null) {
                        listener.preloadFailed(error);
                    }
                }
            });
        } else {
            if (listener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get()
                        .startReportEvent("FULL_SCREEN_VIDEO", true, null, 0L, "union_sdk_init_error", error.toString());
                listener.preloadFailed(error.toString());
            }
        }
    }

    /**
     * Routes like startShowPreloadRewardVideoAd but reads the full-screen type and entry. There is
     * no "tencent" case, and preloadFullScreenSdk has no "tencent" route either, so that type is
     * never stored in the full-screen fields.
     */
    public void startShowPreloadFullScreenVideoAd(Activity activity, IXzRewardVideoAdListener listener){
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            switch (mCurrentPreloadFullScreenAdType){
                case "baidu": {
                    showPreloadBdSdkFullScreenVideo(activity, mPreloadFullScreenAdData, listener);
                    break;
                }
                case "pangle": {
                    showPreloadCsjSdkFullScreenVideo(activity, mPreloadFullScreenAdData, listener);
                    break;
                }
                case "stt": {
                    showPreloadSttSdkFullScreenVideo(activity, mPreloadFullScreenAdData, listener);
                    break;
                }
                case "kuaishou": {
                    showPreloadKsSdkFullScreenVideo(activity, mPreloadFullScreenAdData, listener);
                    break;
                }
                // Covers "" before any full-screen preload has succeeded.
                default:{
                    if(listener != null){
                        listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadFullScreenAdType);
                    }
                }
            }
        } else {
            if (listener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get()
                        .startReportEvent("FULL_SCREEN_VIDEO", true, null, 0L, "union_sdk_init_error", error.toString());
                listener.onAdError(error.toString());
            }
        }
    }
    //endregion===================================全屏视频广告===============================================================

    //region====================================激励视频 加载广告====================================================

    /**
     * 加载广告
     */
    private void loadRewardSdk() {
        // Ends the flow when there is no config or list, or when the position has run off the
        // list. Example: with 3 entries, loadAdIndex 2 reads the last entry, while loadAdIndex 3
        // gives 3 <= 3 and reports that no rewarded ad was obtained. An empty list ends here on
        // the first step, because 0 <= 0.
        if(mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", false, null, 0L, "ad_request_failed", "广告数组请求完成,没有请求到激励视频广告");
            JkLogUtils.d("广告数组请求完成,没有请求到激励视频广告");
            if (mAdListener != null) {
                mAdListener.onAdError("广告数组请求完成,没有请求到激励视频广告");
            }
            return;
        }

        // The entry at the current position. A null entry returns without calling any listener, so
        // the flow stops with no callback.
        AdSourceResponse.DataBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(loadAdIndex);
        if(adBean == null) return;
        // The target is copied onto the entry before dispatch so the provider gets it with the
        // entry; the preload steps do the same, so a stored preload entry carries it too.
        adBean.setTarget(mAdConfig.getTarget()); //赋值广告目标

        // Five platform strings are routed for rewarded video. Matching is exact and
        // case-sensitive, so a value such as "Baidu" goes to default.
        switch (adBean.getPlatformType()) {
            case "baidu": loadBdSdkRewardVideo(adBean); break;
            case "tencent": loadGdtSdkRewardVideo(adBean); break;
            case "pangle": loadCsjSdkRewardVideo(adBean); break;
            case "kuaishou": loadKsSdkRewardVideo(adBean); break;
            case "stt": loadSttSdkRewardVideo(adBean); break;
            // An unsupported platform type is not reported to the caller; it is handed to
            // reloadSdkAd with this target and false, this flow's preload flag.
            default: {
                JkLogUtils.d(adBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                reloadSdkAd("REWARDED_VIDEO", false);
                break;
            }
        }
    }

    private void loadBdSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // The Activity is checked again because the provider needs a live one and the flow reaches
        // this point asynchronously; a finishing Activity counts the same as a cleared one. This
        // check ends the whole flow through onAdError instead of moving on to the next source.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", false, null, 0L, "ad_request_failed", "Activity = null");
            if(mAdListener != null){
                mAdListener.onAdError("Activity = null");
            }
            return;
        }
        // The provider is handed mAdListener directly, and this callback overrides only
        // requestFailed, which moves the flow on through reloadSdkAd.
        XzBdAdProvider.get().loadRewardVideoAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 百度 激励视频 --> errMsg: " + error);
                // A provider failure passes only the target to reloadSdkAd, unlike the
                // unsupported-type branch, which also passes the preload flag.
                reloadSdkAd("REWARDED_VIDEO");
            }
        });
    }

    /**
     * Same Activity check and failure handling as the XzBdAdProvider step; XzCsjAdProvider does
     * the load for "pangle" entries.
     */
    private void loadCsjSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", false, null, 0L, "ad_request_failed", "Activity = null");
            if(mAdListener != null){
                mAdListener.onAdError("Activity = null");
            }
            return;
        }
        XzCsjAdProvider.get().loadRewardVideoAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 穿山甲 激励视频 --> error: " + error);
                reloadSdkAd("REWARDED_VIDEO");
            }
        });
    }

    /**
     * Same checks and handling for "kuaishou" entries, with XzKsAdProvider doing the load.
     */
    private void loadKsSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", false, null, 0L, "ad_request_failed", "Activity = null");
            if(mAdListener != null){
                mAdListener.onAdError("Activity = null");
            }
            return;
        }
        XzKsAdProvider.get().loadRewardVideoAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {

            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 开始 激励视频 --> error: " + error);
                reloadSdkAd("REWARDED_VIDEO");
            }
        });
    }


    /**
     * Same checks and handling for "stt" entries, with XzSttAdProvider doing the load.
     */
    private void loadSttSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", false, null, 0L, "ad_request_failed", "Activity = null");
            if(mAdListener != null){
                mAdListener.onAdError("Activity = null");
            }
            return;
        }
        XzSttAdProvider.get().loadRewardVideoAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {

            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 stt 激励视频 --> error: " + error);
                reloadSdkAd("REWARDED_VIDEO");
            }
        });
    }

    /**
     * "tencent" entries come here; the checks and failure handling match the other rewarded load
     * steps, and XzGdtAdProvider does the load.
     */
    private void loadGdtSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", false, null, 0L, "ad_request_failed", "Activity = null");
            if(mAdListener != null){
                mAdListener.onAdError("Activity = null");
            }
            return;
        }
        XzGdtAdProvider.get().loadRewardVideoAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {

            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 广点通 激励视频 --> error: " + error);
                reloadSdkAd("REWARDED_VIDEO");
            }
        });
    }

    //endregion====================================激励视频 加载广告====================================================


    //region====================================全屏视频 加载广告====================================================

    private void loadFullScreenSdk() {
        // Same end-of-list rule as loadRewardSdk, but the error goes to mFullScreenAdListener and
        // is reported as sdk_full_screen_video.
        if(mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_full_screen_video", false, null, 0L, "ad_request_failed", "广告数组请求完成,没有请求到全屏视频广告");
            JkLogUtils.d("广告数组请求完成,没有请求到全屏视频广告");
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError("广告数组请求完成,没有请求到全屏视频广告");
            }
            return;
        }

        AdSourceResponse.DataBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(loadAdIndex);
        if(adBean == null) return;
        adBean.setTarget(mAdConfig.getTarget()); //赋值广告目标

        // Only four platform strings are routed for full-screen video; a "tencent" entry falls to
        // default and is passed on like any other unsupported type.
        switch (adBean.getPlatformType()) {
            case "baidu": loadBdSdkFullScreenVideo(adBean); break;
            case "pangle": loadCsjSdkFullScreenVideo(adBean); break;
            case "kuaishou": loadKsSdkFullScreenVideo(adBean); break;
            case "stt": loadSttSdkFullScreenVideo(adBean); break;
            default: {
                JkLogUtils.d(adBean.getPlatformType() + "不支持全屏广告,开始请求下一个广告");
                reloadSdkAd("FULL_SCREEN_VIDEO", false);
                break;
            }
        }
    }

    /**
     * Checks and failure handling match the rewarded load steps, but errors go to
     * mFullScreenAdListener and the provider's loadFullScreenVideoAd is used.
     */
    private void loadBdSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_full_screen_video", false, null, 0L, "ad_request_failed", "Activity = null");
            if(mFullScreenAdListener != null){
                mFullScreenAdListener.onAdError("Activity = null");
            }
            return;
        }
        XzBdAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener, new XzAdRequestCallback() {

            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 百度 全屏视频 --> error: " + error);
                reloadSdkAd("FULL_SCREEN_VIDEO");
            }
        });
    }

    /**
     * Same full-screen load step for "pangle" entries, through XzCsjAdProvider.
     */
    private void loadCsjSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_full_screen_video", false, null, 0L, "ad_request_failed", "Activity = null");
            if(mFullScreenAdListener != null){
                mFullScreenAdListener.onAdError("Activity = null");
            }
            return;
        }
        XzCsjAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener, new XzAdRequestCallback() {

            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 穿山甲 全屏视频 --> error: " + error);
                reloadSdkAd("FULL_SCREEN_VIDEO");
            }
        });
    }

    /**
     * Same full-screen load step for "kuaishou" entries, through XzKsAdProvider.
     */
    private void loadKsSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_full_screen_video", false, null, 0L, "ad_request_failed", "Activity = null");
            if(mFullScreenAdListener != null){
                mFullScreenAdListener.onAdError("Activity = null");
            }
            return;
        }
        XzKsAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener, new XzAdRequestCallback() {

            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 快手 全屏视频 --> error: " + error);
                reloadSdkAd("FULL_SCREEN_VIDEO");
            }
        });
    }


    /**
     * Same full-screen load step for "stt" entries, through XzSttAdProvider.
     */
    private void loadSttSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_full_screen_video", false, null, 0L, "ad_request_failed", "Activity = null");
            if(mFullScreenAdListener != null){
                mFullScreenAdListener.onAdError("Activity = null");
            }
            return;
        }
        XzSttAdProvider.get().loadFullScreenVideoAd(mActivity.get(), adBean, mFullScreenAdListener, new XzAdRequestCallback() {

            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 stt 全屏视频 --> error: " + error);
                reloadSdkAd("FULL_SCREEN_VIDEO");
            }
        });
    }


    //endregion====================================全屏视频 加载广告====================================================


    //region===================================预加载激励视频广告===============================================================

    /**
     * 预加载广告
     */
    private void preloadRewardSdk() {
        // Preload counterpart of loadRewardSdk: the same end-of-list check, but the failure goes
        // to preloadFailed on mPreloadAdListener and is reported with true.
        if(mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_request_failed", "广告数组请求完成,没有请求到预加载激励视频广告");
            JkLogUtils.d("广告数组请求完成,没有请求到预加载激励视频广告");
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed("广告数组请求完成,没有请求到预加载激励视频广告");
            }
            return;
        }

        AdSourceResponse.DataBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(loadAdIndex);
        if(adBean == null) return;
        adBean.setTarget(mAdConfig.getTarget()); //赋值广告目标

        // The same five platform strings as the direct rewarded load, so each source that can be
        // loaded directly can also be preloaded.
        switch (adBean.getPlatformType()) {
            case "baidu": preloadBdSdkRewardVideo(adBean); break;
            case "tencent": preloadGdtSdkRewardVideo(adBean); break;
            case "pangle": preloadCsjSdkRewardVideo(adBean); break;
            case "kuaishou": preloadKsSdkRewardVideo(adBean); break;
            case "stt": preloadSttSdkRewardVideo(adBean); break;
            default: {
                JkLogUtils.d(adBean.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                // Passes true, this flow's preload flag, along with the target.
                reloadSdkAd("REWARDED_VIDEO", true);
                break;
            }
        }
    }

    private void preloadBdSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Only the weak Context is checked; there is no Activity or isFinishing check as in the
        // load steps. A cleared Context ends the preload through preloadFailed.
        if(mPreloadContext == null || mPreloadContext.get() == null){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_request_failed", "Context = null");
            if(mPreloadAdListener != null){
                mPreloadAdListener.preloadFailed("Context = null");
            }
            return;
        }
        // Unlike the load path, no listener is given to the provider, so the result comes back
        // only through this callback's two methods.
        XzBdAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 预加载 百度 激励视频 --> errMsg: " + error);
                // Failure passes the preload flag to reloadSdkAd, whereas the direct load steps
                // use the one-argument form.
                reloadSdkAd("REWARDED_VIDEO", true);
            }

            // Success stores which platform holds the ad and which entry it came from before
            // notifying, so a show call made from inside preloadSuccess already finds the stored
            // pair.
            @Override
            public void requestSuccess() {
                // This string must equal the "baidu" case in startShowPreloadRewardVideoAd for the
                // ad to be shown.
                mCurrentPreloadRewardVideoAdType = "baidu";
                mPreloadRewardAdData = adBean;
                if(mPreloadAdListener != null){
                    mPreloadAdListener.preloadSuccess();
                }
            }
        });
    }

    /**
     * Same preload step through XzCsjAdProvider; success stores "pangle" and this entry.
     */
    private void preloadCsjSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if(mPreloadContext == null || mPreloadContext.get() == null){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_request_failed", "Context = null");
            if(mPreloadAdListener != null){
                mPreloadAdListener.preloadFailed("Context = null");
            }
            return;
        }
        XzCsjAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 预加载 穿山甲 激励视频 --> error: " + error);
                reloadSdkAd("REWARDED_VIDEO", true);
            }

            @Override
            public void requestSuccess() {
                mCurrentPreloadRewardVideoAdType = "pangle";
                mPreloadRewardAdData = adBean;
                if(mPreloadAdListener != null){
                    mPreloadAdListener.preloadSuccess();
                }
            }
        });
    }

    /**
     * Same preload step through XzKsAdProvider; success stores "kuaishou" and this entry.
     */
    private void preloadKsSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if(mPreloadContext == null || mPreloadContext.get() == null){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_request_failed", "Context = null");
            if(mPreloadAdListener != null){
                mPreloadAdListener.preloadFailed("Context = null");
            }
            return;
        }
        XzKsAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 预加载 快手 激励视频 --> error: " + error);
                reloadSdkAd("REWARDED_VIDEO", true);
            }

            @Override
            public void requestSuccess() {
                JkLogUtils.d("请求 预加载 快手 激励视频 --> 成功");
                mCurrentPreloadRewardVideoAdType = "kuaishou";
                mPreloadRewardAdData = adBean;
                if(mPreloadAdListener != null){
                    mPreloadAdListener.preloadSuccess();
                }
            }
        });
    }


    /**
     * Same preload step through XzSttAdProvider; success stores "stt" and this entry.
     */
    private void preloadSttSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if(mPreloadContext == null || mPreloadContext.get() == null){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_request_failed", "Context = null");
            if(mPreloadAdListener != null){
                mPreloadAdListener.preloadFailed("Context = null");
            }
            return;
        }
        XzSttAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 预加载 stt 激励视频 --> error: " + error);
                reloadSdkAd("REWARDED_VIDEO", true);
            }

            @Override
            public void requestSuccess() {
                mCurrentPreloadRewardVideoAdType = "stt";
                mPreloadRewardAdData = adBean;
                if(mPreloadAdListener != null){
                    mPreloadAdListener.preloadSuccess();
                }
            }
        });
    }

    /**
     * Same preload step through XzGdtAdProvider. Success stores "tencent", the string the
     * dispatcher matched, so the show switch routes the ad back to XzGdtAdProvider.
     */
    private void preloadGdtSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if(mPreloadContext == null || mPreloadContext.get() == null){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_request_failed", "Context = null");
            if(mPreloadAdListener != null){
                mPreloadAdListener.preloadFailed("Context = null");
            }
            return;
        }
        XzGdtAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), adBean, new XzAdRequestCallback() {

            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 预加载 广点通 激励视频 --> error: " + error);
                reloadSdkAd("REWARDED_VIDEO", true);
            }

            @Override
            public void requestSuccess() {
                mCurrentPreloadRewardVideoAdType = "tencent";
                mPreloadRewardAdData = adBean;
                if(mPreloadAdListener != null){
                    mPreloadAdListener.preloadSuccess();
                }
            }
        });
    }

    //endregion===================================预加载激励视频广告===============================================================

    //region===================================预加载全屏视频广告===============================================================

    /**
     * 预加载广告
     */
    private void preloadFullScreenSdk() {
        // Same end-of-list rule for full-screen preloads, with the error sent to
        // mPreloadFullScreenAdListener.
        if(mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_full_screen_video", true, null, 0L, "ad_request_failed", "广告数组请求完成,没有请求到预加载全屏视频广告");
            JkLogUtils.d("广告数组请求完成,没有请求到预加载全屏视频广告");
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed("广告数组请求完成,没有请求到预加载全屏视频广告");
            }
            return;
        }

        AdSourceResponse.DataBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(loadAdIndex);
        if(adBean == null) return;
        adBean.setTarget(mAdConfig.getTarget()); //赋值广告目标

        // No "tencent" route here, in line with startShowPreloadFullScreenVideoAd, which has no
        // "tencent" case.
        switch (adBean.getPlatformType()) {
            case "baidu": preloadBdSdkFullScreenVideo(adBean); break;
            case "pangle": preloadCsjSdkFullScreenVideo(adBean); break;
            case "kuaishou": preloadKsSdkFullScreenVideo(adBean); break;
            case "stt": preloadSttSdkFullScreenVideo(adBean); break;
            default: {
                JkLogUtils.d(adBean.getPlatformType() + "不支持预加载信全屏视频广告,开始请求下一个广告");
                reloadSdkAd("FULL_SCREEN_VIDEO", true);
                break;
            }
        }
    }

    /**
     * Checks the weak Context as the rewarded preload steps do, but reports and delivers through
     * the full-screen preload listener.
     */
    private void preloadBdSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if(mPreloadContext == null || mPreloadContext.get() == null){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_full_screen_video", true, null, 0L, "ad_request_failed", "Context = null");
            if(mPreloadFullScreenAdListener != null){
                mPreloadFullScreenAdListener.preloadFailed("Context = null");
            }
            return;
        }
        XzBdAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), adBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 预加载 百度 全屏视频 --> error: " + error);
                reloadSdkAd("FULL_SCREEN_VIDEO", true);
            }

            @Override
            public void requestSuccess() {
                JkLogUtils.d("请求 预加载 百度 全屏视频 --> 成功");
                // Stored in the full-screen fields, apart from the rewarded preload fields, so a
                // full-screen preload does not replace a stored rewarded one.
                mCurrentPreloadFullScreenAdType = "baidu";
                mPreloadFullScreenAdData = adBean;
                if(mPreloadFullScreenAdListener != null){
                    mPreloadFullScreenAdListener.preloadSuccess();
                }
            }
        });
    }

    /**
     * Same full-screen preload step through XzCsjAdProvider; success stores "pangle".
     */
    private void preloadCsjSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if(mPreloadContext == null || mPreloadContext.get() == null){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_full_screen_video", true, null, 0L, "ad_request_failed", "Context = null");
            if(mPreloadFullScreenAdListener != null){
                mPreloadFullScreenAdListener.preloadFailed("Context = null");
            }
            return;
        }
        XzCsjAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), adBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 预加载 穿山甲 全屏视频 --> error: " + error);
                reloadSdkAd("FULL_SCREEN_VIDEO", true);
            }

            @Override
            public void requestSuccess() {
                JkLogUtils.d("请求 预加载 穿山甲 全屏视频 --> 成功");
                mCurrentPreloadFullScreenAdType = "pangle";
                mPreloadFullScreenAdData = adBean;
                if(mPreloadFullScreenAdListener != null){
                    mPreloadFullScreenAdListener.preloadSuccess();
                }
            }
        });
    }

    /**
     * Same full-screen preload step through XzKsAdProvider; success stores "kuaishou".
     */
    private void preloadKsSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if(mPreloadContext == null || mPreloadContext.get() == null){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_full_screen_video", true, null, 0L, "ad_request_failed", "Context = null");
            if(mPreloadFullScreenAdListener != null){
                mPreloadFullScreenAdListener.preloadFailed("Context = null");
            }
            return;
        }
        XzKsAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), adBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 预加载 快手 全屏视频 --> error: " + error);
                reloadSdkAd("FULL_SCREEN_VIDEO", true);
            }

            @Override
            public void requestSuccess() {
                JkLogUtils.d("请求 预加载 快手 全屏视频 --> 成功");
                mCurrentPreloadFullScreenAdType = "kuaishou";
                mPreloadFullScreenAdData = adBean;
                if(mPreloadFullScreenAdListener != null){
                    mPreloadFullScreenAdListener.preloadSuccess();
                }
            }
        });
    }


    /**
     * Same full-screen preload step through XzSttAdProvider; success stores "stt".
     */
    private void preloadSttSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if(mPreloadContext == null || mPreloadContext.get() == null){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_full_screen_video", true, null, 0L, "ad_request_failed", "Context = null");
            if(mPreloadFullScreenAdListener != null){
                mPreloadFullScreenAdListener.preloadFailed("Context = null");
            }
            return;
        }
        XzSttAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), adBean, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String error) {
                JkLogUtils.d("请求 预加载 stt 全屏视频 --> error: " + error);
                reloadSdkAd("FULL_SCREEN_VIDEO", true);
            }

            @Override
            public void requestSuccess() {
                JkLogUtils.d("请求 预加载 stt 全屏视频 --> 成功");
                mCurrentPreloadFullScreenAdType = "stt";
                mPreloadFullScreenAdData = adBean;
                if(mPreloadFullScreenAdListener != null){
                    mPreloadFullScreenAdListener.preloadSuccess();
                }
            }
        });
    }


    //endregion===================================预加载全屏视频广告===============================================================

    //region===================================打开预加载激励视频广告===============================================================


    /**
     * 打开 预加载的激励视频
     */
    private void showPreloadBdSdkRewardVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        // The Activity is passed in directly instead of read from mActivity, so showing neither
        // depends on nor changes the shared Activity of the load flows. A null or finishing
        // Activity reports "Activity = null" and leaves the stored preload fields as they were.
        if(activity == null || activity.isFinishing()){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_request_failed", "Activity = null");
            if(listener != null){
                listener.onAdError("Activity = null");
            }
            return;
        }
        // adBean is the stored mPreloadRewardAdData, and the provider gets the caller's listener
        // directly rather than mAdListener.
        XzBdAdProvider.get().showPreloadRewardVideo(activity, adBean, listener);
    }

    /**
     * Same show step for a "pangle" preload, through XzCsjAdProvider.
     */
    private void showPreloadCsjSdkRewardVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        if(activity == null || activity.isFinishing()){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_request_failed", "Activity = null");
            if(listener != null){
                listener.onAdError("Activity = null");
            }
            return;
        }
        XzCsjAdProvider.get().showPreloadRewardVideo(activity, adBean, listener);
    }

    /**
     * Same show step for a "kuaishou" preload, through XzKsAdProvider.
     */
    private void showPreloadKsSdkRewardVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        if(activity == null || activity.isFinishing()){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_request_failed", "Activity = null");
            if(listener != null){
                listener.onAdError("Activity = null");
            }
            return;
        }
        XzKsAdProvider.get().showPreloadRewardVideo(activity, adBean, listener);
    }

    /**
     * Same show step for an "stt" preload, through XzSttAdProvider.
     */
    private void showPreloadSttSdkRewardVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        if(activity == null || activity.isFinishing()){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_request_failed", "Activity = null");
            if(listener != null){
                listener.onAdError("Activity = null");
            }
            return;
        }
        XzSttAdProvider.get().showPreloadRewardVideo(activity, adBean, listener);
    }

    /**
     * Same show step for a "tencent" preload, through XzGdtAdProvider.
     */
    private void showPreloadGdtSdkRewardVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        if(activity == null || activity.isFinishing()){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_request_failed", "Activity = null");
            if(listener != null){
                listener.onAdError("Activity = null");
            }
            return;
        }
        XzGdtAdProvider.get().showPreloadRewardVideo(activity, adBean, listener);
    }

    //endregion===================================打开预加载激励视频广告===============================================================

    //region===================================打开预加载全屏视频广告===============================================================


    /**
     * 打开 预加载的全屏视频
     */
    private void showPreloadBdSdkFullScreenVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        // Full-screen show step with the same Activity rule as the rewarded show steps; the report
        // uses sdk_full_screen_video.
        if(activity == null || activity.isFinishing()){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_full_screen_video", true, null, 0L, "ad_request_failed", "Activity = null");
            if(listener != null){
                listener.onAdError("Activity = null");
            }
            return;
        }
        // adBean is the stored mPreloadFullScreenAdData, shown through the provider's
        // showPreloadFullScreenVideo.
        XzBdAdProvider.get().showPreloadFullScreenVideo(activity, adBean, listener);
    }

    /**
     * Same full-screen show step for a "pangle" preload, through XzCsjAdProvider.
     */
    private void showPreloadCsjSdkFullScreenVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        if(activity == null || activity.isFinishing()){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_full_screen_video", true, null, 0L, "ad_request_failed", "Activity = null");
            if(listener != null){
                listener.onAdError("Activity = null");
            }
            return;
        }
        XzCsjAdProvider.get().showPreloadFullScreenVideo(activity, adBean, listener);
    }

    /**
     * Same full-screen show step for a "kuaishou" preload, through XzKsAdProvider.
     */
    private void showPreloadKsSdkFullScreenVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        if(activity == null || activity.isFinishing()){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_full_screen_video", true, null, 0L, "ad_request_failed", "Activity = null");
            if(listener != null){
                listener.onAdError("Activity = null");
            }
            return;
        }
        XzKsAdProvider.get().showPreloadFullScreenVideo(activity, adBean, listener);
    }

    /**
     * Same full-screen show step for an "stt" preload, through XzSttAdProvider.
     */
    private void showPreloadSttSdkFullScreenVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        if(activity == null || activity.isFinishing()){
            XzAdReportAdEventHelper.get()
                    .startReportEvent("sdk_full_screen_video", true, null, 0L, "ad_request_failed", "Activity = null");
            if(listener != null){
                listener.onAdError("Activity = null");
            }
            return;
        }
        XzSttAdProvider.get().showPreloadFullScreenVideo(activity, adBean, listener);
    }

    //endregion===================================打开预加载全屏视频广告===============================================================

}
