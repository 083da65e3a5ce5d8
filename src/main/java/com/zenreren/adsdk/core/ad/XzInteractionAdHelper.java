/*
 * Runs the interstitial ad flow as one shared instance. It fetches a list of ad sources for an ad
 * location, then works through them one source at a time: a direct load shows the ad through the
 * stored listener, and a preload caches it for a later show. Both start methods set the listener,
 * reset loadAdIndex and call requestAdInfo. loadSdkAd handles the source at loadAdIndex by its
 * platform string, routing it to one of four provider singletons, and failures go through
 * reloadSdkAd. Successful preloads are stored in mPreloadInteractionAdMap by location code, and
 * the check, show and remove methods read that entry's tag to pick the provider that holds the ad.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.preload.PreloadSuccessInteractionAdModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A holder-based singleton, so every caller shares the same listeners, context, activity and
 * loadAdIndex. Each start call overwrites what an earlier call left in these fields.
 */
public final class XzInteractionAdHelper extends XzAbsAdHelper {

    /**
     * Listener for direct loads. It is passed to the providers as is, and the end of a direct
     * load's fallback chain reports to it.
     */
    public IXzInterstitialAdListener mAdListener = null;

    /**
     * Held weakly for preloads only. The preload helpers read it and stop with "Context = null"
     * once the reference has been cleared.
     */
    public WeakReference<Context> mContext = null;

    //已经预加载成功的插屏广告
    public Map<String, PreloadSuccessInteractionAdModel> mPreloadInteractionAdMap = new HashMap<>();

    /**
     * Result listener for preloads. It is set only by startPreloadInteractionAd, so a direct load
     * never replaces it, and it is told once the source list is used up or when no Context is
     * available.
     */
    public IXzPreloadInteractionAdResultListener mPreloadAdListener;

    /**
     * The nested holder class is loaded on the first call to get(), which creates the single
     * instance lazily, and class initialisation makes that creation happen once.
     */
    public static class XzInteractionAdHelperHolder {
        public static final XzInteractionAdHelper HOLDER = new XzInteractionAdHelper();
    }

    /**
     * Private so that get() is the only way to reach the instance.
     */
    private XzInteractionAdHelper() {

    }

    public static XzInteractionAdHelper get() {
        return XzInteractionAdHelperHolder.HOLDER;
    }

    /**
     * Handles the single source at position loadAdIndex in mAdConfig's list. The preload flag
     * chooses between the preload helpers, which cache the ad, and the load helpers, which use
     * mAdListener. The sources after this one are reached only through reloadSdkAd, from a
     * helper's failure callback or from the default branch below.
     */
    @Override
    public void loadSdkAd(String adType, boolean preload) {
        try {
            // All of the dispatch runs as a task posted to the main thread, so it happens after
            // this method returns. The catch below guards only creating the Handler and posting
            // the task, not exceptions thrown later inside the lambda.
            new Handler(Looper.getMainLooper()).post(() -> {
                // The index must be below the list size. For example, with three sources, indexes
                // 0 to 2 dispatch, while index 3, a null config or a null list falls to the else
                // branch that ends the chain. A null entry inside the list matches neither branch,
                // so nothing is reported for it.
                if(mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex){
                    AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
                    if(sourceInfoListBean != null){
                        // Copies the target and location code from the config onto the source
                        // before dispatch. The preload success callbacks later use this location
                        // code as the map key.
                        sourceInfoListBean.setTarget(mAdConfig.getTarget());
                        sourceInfoListBean.setAdLocationCode(mAdConfig.getAdLocationCode());
                        // Platform strings must match exactly. The same four strings are stored as
                        // type tags on preloaded entries and are switched on again in the check,
                        // show and remove methods.
                        switch (sourceInfoListBean.getPlatformType()){
                            case "pangle":
                                if(preload){
                                    preloadCsjSdkInteraction(sourceInfoListBean);
                                }else{
                                    loadCsjSdkInteraction(sourceInfoListBean);
                                }
                                break;
                            case "tencent":
                                if(preload){
                                    preloadGdtSdkInteraction(sourceInfoListBean);
                                }else{
                                    loadGdtSdkInteraction(sourceInfoListBean);
                                }
                                break;
                            case "baidu":
                                if(preload){
                                    preloadBdSdkInteraction(sourceInfoListBean);
                                }else{
                                    loadBdSdkInteraction(sourceInfoListBean);
                                }
                                break;
                            case "stt":
                                if(preload){
                                    preloadSttSdkInteraction(sourceInfoListBean);
                                }else{
                                    loadSttSdkInteraction(sourceInfoListBean);
                                }
                                break;
                            default:
                                // Any platform outside the four handled here is logged and
                                // skipped, and the preload flag is passed on unchanged.
                                JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持插屏" + (preload ? "预加载" : "") + "广告,开始请求下一个广告");
                                reloadSdkAd("INTERSTITIAL",preload);
                                break;
                        }
                    }
                }else{
                    // Reached when there is no list or the index has passed its end. The event is
                    // reported once, then only the listener that matches the preload flag is told;
                    // a null listener for that mode means the caller hears nothing.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",preload,null,0L, "ad_request_failed","广告数组请求完成,没有请求到插屏广告");
                    JkLogUtils.d("广告数组请求完成,没有请求到插屏广告");
                    if(preload){
                        if(mPreloadAdListener != null){
                            mPreloadAdListener.preloadFailed("广告数组请求完成,没有请求到广告");
                        }
                    }else if(mAdListener != null){
                        mAdListener.onAdError("广告数组请求完成,没有请求到广告");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载穿山甲的插屏广告
     */
    private void loadCsjSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        // A direct load needs a live Activity that is not finishing. If the weak reference was
        // cleared, the chain stops here with an error and no later source is tried.
        if(mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()){
            // mAdListener goes to the provider as is, so success and display events come straight
            // from the provider. Only a request failure comes back here, where the one-argument
            // reloadSdkAd form is used rather than the form that takes a preload flag.
            XzCsjAdProvider.get().loadInteractionExpressAd(mActivity.get(), sourceInfoListBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String msg) {
                    JkLogUtils.d("请求 穿山甲 插屏广告 --> error: " + msg);
                    reloadSdkAd("INTERSTITIAL");
                }
            });
        }else{
            // The report passes a null bean even though a source was chosen, so this event carries
            // no source details.
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",false,null,0L, "ad_request_failed","Activity = null");
            if(mAdListener != null){
                mAdListener.onAdError("Activity = null");
            }
        }
    }

    /**
     * 加载广点通的插屏广告
     */
    private void loadGdtSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        // Same Activity gate and failure fallback as the XzCsjAdProvider load, sent to
        // XzGdtAdProvider.
        if(mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()){
            XzGdtAdProvider.get().loadInteractionExpressAd(mActivity.get(), sourceInfoListBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 广点通 插屏广告 --> error: " + error);
                    reloadSdkAd("INTERSTITIAL");
                }
            });
        }else{
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",false,null,0L, "ad_request_failed","Activity = null");
            if(mAdListener != null){
                mAdListener.onAdError("Activity = null");
            }
        }
    }

    /**
     * 加载百度的插屏广告
     */
    private void loadBdSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        // Same Activity gate and failure fallback, sent to XzBdAdProvider.
        if(mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            XzBdAdProvider.get().loadInteractionExpressAd(mActivity.get(), sourceInfoListBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String msg) {
                    JkLogUtils.d("请求 百度 插屏广告 --> error: " + msg);
                    reloadSdkAd("INTERSTITIAL");
                }
            });
        }else{
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",false,null,0L, "ad_request_failed","Activity = null");
            if(mAdListener != null){
                mAdListener.onAdError("Activity = null");
            }
        }
    }

    /**
     * 加载stt的插屏广告
     */
    private void loadSttSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        // Same Activity gate and failure fallback, sent to XzSttAdProvider.
        if(mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            XzSttAdProvider.get().loadInteractionExpressAd(mActivity.get(), sourceInfoListBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 Stt 插屏广告 --> error: " + error);
                    reloadSdkAd("INTERSTITIAL");
                }
            });
        }else{
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",false,null,0L, "ad_request_failed","Activity = null");
            if(mAdListener != null){
                mAdListener.onAdError("Activity = null");
            }
        }
    }

    /**
     * 预加载穿山甲的插屏广告
     */
    private void preloadCsjSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // A preload needs only a live Context, not an Activity, and no ad listener is given to the
        // provider. The outcome comes back only through the two callback methods below.
        if(mContext != null && mContext.get() != null){
            XzCsjAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 穿山甲 预加载 插屏广告 --> error: " + error);
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",true,adBean,0L, "ad_request_failed","Context = null");
                    reloadSdkAd("INTERSTITIAL",true);
                }

                @Override
                public void requestSuccess() {
                    JkLogUtils.d("请求 穿山甲 预加载 插屏广告 -->" + "成功");
                    if(mPreloadInteractionAdMap == null){
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    // The "pangle" tag stored here is what startShowPreloadInteractionAd,
                    // startHasCheckPreloadInteractionAd and
                    // removeHasPreloadInteractionAdByLocationCode later switch on to route back to
                    // XzCsjAdProvider.
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(),new PreloadSuccessInteractionAdModel("pangle",adBean));
                    if(mPreloadAdListener != null){
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        }else{
            // Without a Context, the preload chain ends here. The event is reported and
            // preloadFailed is called, and no other source is tried.
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",true,adBean,0L, "ad_request_failed","Context = null");
            if(mPreloadAdListener != null){
                mPreloadAdListener.preloadFailed("Context = null");
            }
        }
    }

    /**
     * 预加载广点通的插屏广告
     */
    private void preloadGdtSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Same Context gate, map recording and fallback as the XzCsjAdProvider preload, sent to
        // XzGdtAdProvider.
        if(mContext != null && mContext.get() != null){
            XzGdtAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 广点通 预加载 插屏广告 --> error: " + error);
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",true,adBean,0L, "ad_request_failed","Context = null");
                    reloadSdkAd("INTERSTITIAL",true);
                }

                @Override
                public void requestSuccess() {
                    JkLogUtils.d("请求 广点通 预加载 插屏广告 -->" + "成功");
                    if(mPreloadInteractionAdMap == null){
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    // The "tencent" tag later routes check, show and remove calls to
                    // XzGdtAdProvider.
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(),new PreloadSuccessInteractionAdModel("tencent",adBean));
                    if(mPreloadAdListener != null){
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        }else{
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",true,adBean,0L, "ad_request_failed","Context = null");
            if(mPreloadAdListener != null){
                mPreloadAdListener.preloadFailed("Context = null");
            }
        }
    }

    /**
     * 预加载百度的插屏广告
     */
    private void preloadBdSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Same Context gate, map recording and fallback, sent to XzBdAdProvider.
        if(mContext != null && mContext.get() != null){
            XzBdAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 百度 预加载 插屏广告 --> error: " + error);
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",true,adBean,0L, "ad_request_failed","Context = null");
                    reloadSdkAd("INTERSTITIAL",true);
                }

                @Override
                public void requestSuccess() {
                    JkLogUtils.d("请求 百度 预加载 插屏广告 -->" + "成功");
                    if(mPreloadInteractionAdMap == null){
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    // The "baidu" tag later routes check, show and remove calls to XzBdAdProvider.
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(),new PreloadSuccessInteractionAdModel("baidu",adBean));
                    if(mPreloadAdListener != null){
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        }else{
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",true,adBean,0L, "ad_request_failed","Context = null");
            if(mPreloadAdListener != null){
                mPreloadAdListener.preloadFailed("Context = null");
            }
        }
    }

    /**
     * 预加载stt的插屏广告
     */
    private void preloadSttSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Same Context gate, map recording and fallback, sent to XzSttAdProvider.
        if(mContext != null && mContext.get() != null){
            XzSttAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 stt 预加载 插屏广告 --> error: " + error);
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",true,adBean,0L, "ad_request_failed","Context = null");
                    reloadSdkAd("INTERSTITIAL",true);
                }

                @Override
                public void requestSuccess() {
                    JkLogUtils.d("请求 stt 预加载 插屏广告 -->" + "成功");
                    if(mPreloadInteractionAdMap == null){
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    // The "stt" tag later routes check, show and remove calls to XzSttAdProvider.
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(),new PreloadSuccessInteractionAdModel("stt",adBean));
                    if(mPreloadAdListener != null){
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        }else{
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",true,adBean,0L, "ad_request_failed","Context = null");
            if(mPreloadAdListener != null){
                mPreloadAdListener.preloadFailed("Context = null");
            }
        }
    }

    /**
     * 获取百度SDK 是这个广告位是否已经预加载了广告
     */
    private boolean checkBdHasPreloadInteractionAdByLocationCode(String locationCode,AdSourceResponse.DataBean.SourceInfoListBean adBean){
        // A plain forward; the provider's answer is returned unchanged.
        return XzBdAdProvider.get().checkHasPreloadInteractionAdByLocationCode(locationCode,adBean);
    }

    /**
     * 获取广点通SDK 是这个广告位是否已经预加载了广告
     */
    private boolean checkGdtHasPreloadInteractionAdByLocationCode(String locationCode,AdSourceResponse.DataBean.SourceInfoListBean adBean){
        return XzGdtAdProvider.get().checkHasPreloadInteractionAdByLocationCode(locationCode,adBean);
    }

    /**
     * 获取穿山甲SDK 是这个广告位是否已经预加载了广告
     */
    private boolean checkCsjHasPreloadInteractionAdByLocationCode(String locationCode,AdSourceResponse.DataBean.SourceInfoListBean adBean){
        return XzCsjAdProvider.get().checkHasPreloadInteractionAdByLocationCode(locationCode,adBean);
    }

    /**
     * 获取stt SDK 是这个广告位是否已经预加载了广告
     */
    private boolean checkSttHasPreloadInteractionAdByLocationCode(String locationCode,AdSourceResponse.DataBean.SourceInfoListBean adBean){
        return XzSttAdProvider.get().checkHasPreloadInteractionAdByLocationCode(locationCode,adBean);
    }

    /**
     * 删除SDK 该广告位的预加载广告
     */
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode){
        // A null map is replaced by an empty one and no provider is called. Otherwise the stored
        // tag picks the provider, and a missing entry or unknown tag does nothing. The entry
        // itself stays in mPreloadInteractionAdMap; only the provider is asked to drop its ad.
        if(mPreloadInteractionAdMap == null){
            mPreloadInteractionAdMap = new HashMap<>();
        }else{
            PreloadSuccessInteractionAdModel model = mPreloadInteractionAdMap.get(locationCode);
            if(model != null){
                String type = model.getPreloadSuccessAdType();
                AdSourceResponse.DataBean.SourceInfoListBean adBean = model.getAdBean();
                switch (type){
                    case "pangle":
                        removeCsjHasPreloadInteractionAdByLocationCode(locationCode,adBean);
                        break;
                    case "tencent":
                        removeGdtHasPreloadInteractionAdByLocationCode(locationCode,adBean);
                        break;
                    case "baidu":
                        removeBdHasPreloadInteractionAdByLocationCode(locationCode,adBean);
                        break;
                    case "stt":
                        removeSttHasPreloadInteractionAdByLocationCode(locationCode,adBean);
                        break;
                }
            }
        }

    }

    /**
     * 删除百度SDK 该广告位的预加载广告
     */
    private void removeBdHasPreloadInteractionAdByLocationCode(String locationCode,AdSourceResponse.DataBean.SourceInfoListBean adBean){
        // Forwards the location code and bean to XzBdAdProvider unchanged.
        XzBdAdProvider.get().removeHasPreloadInteractionAdByLocationCode(locationCode,adBean);
    }

    /**
     * 删除广点通SDK 该广告位的预加载广告
     */
    private void removeGdtHasPreloadInteractionAdByLocationCode(String locationCode,AdSourceResponse.DataBean.SourceInfoListBean adBean){
        // Forwards the location code and bean to XzGdtAdProvider unchanged.
        XzGdtAdProvider.get().removeHasPreloadInteractionAdByLocationCode(locationCode,adBean);
    }

    /**
     * 删除穿山甲SDK 该广告位的预加载广告
     */
    private void removeCsjHasPreloadInteractionAdByLocationCode(String locationCode,AdSourceResponse.DataBean.SourceInfoListBean adBean){
        // Forwards the location code and bean to XzCsjAdProvider unchanged.
        XzCsjAdProvider.get().removeHasPreloadInteractionAdByLocationCode(locationCode,adBean);
    }

    /**
     * 删除stt SDK 该广告位的预加载广告
     */
    private void removeSttHasPreloadInteractionAdByLocationCode(String locationCode,AdSourceResponse.DataBean.SourceInfoListBean adBean){
        // Forwards the location code and bean to XzSttAdProvider unchanged.
        XzSttAdProvider.get().removeHasPreloadInteractionAdByLocationCode(locationCode,adBean);
    }


    /**
     * 显示百度SDK 已经预加载的 插屏广告
     */
    private void showPreloadBdSdkInteraction(Activity activity, String locationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener){
        // The show helpers check the Activity the caller passes, not mActivity. A null or
        // finishing Activity is reported as ad_error with the preloaded bean and sent to the given
        // listener.
        if(activity != null && !activity.isFinishing()){
            // The listener is passed per call here, unlike direct loads, which hand the stored
            // mAdListener to the provider.
            XzBdAdProvider.get().showPreloadInteractionAd(activity,locationCode,adBean, listener);
        }else{
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",true,adBean,0L, "ad_error","Activity异常");
            if(listener != null){
                listener.onAdError("Activity异常");
            }
        }
    }

    /**
     * 显示广点通SDK 已经预加载的 插屏广告
     */
    private void showPreloadGdtSdkInteraction(Activity activity, String locationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener){
        if(activity != null && !activity.isFinishing()){
            // Same Activity check and error path, sent to XzGdtAdProvider.
            XzGdtAdProvider.get().showPreloadInteractionAd(activity,locationCode, adBean, listener);
        }else{
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",true,adBean,0L, "ad_error","Activity异常");
            if(listener != null){
                listener.onAdError("Activity异常");
            }
        }
    }

    /**
     * 显示穿山甲SDK 已经预加载的 插屏广告
     */
    private void showPreloadCsjSdkInteraction(Activity activity, String locationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener){
        if(activity != null && !activity.isFinishing()){
            // Same Activity check and error path, sent to XzCsjAdProvider.
            XzCsjAdProvider.get().showPreloadInteractionAd(activity,locationCode,adBean, listener);
        }else{
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",true,adBean,0L, "ad_error","Activity异常");
            if(listener != null){
                listener.onAdError("Activity异常");
            }
        }
    }

    /**
     * 显示stt SDK 已经预加载的 插屏广告
     */
    private void showPreloadSttSdkInteraction(Activity activity, String locationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener){
        if(activity != null && !activity.isFinishing()){
            // Same Activity check and error path, sent to XzSttAdProvider.
            XzSttAdProvider.get().showPreloadInteractionAd(activity,locationCode,adBean, listener);
        }else{
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",true,adBean,0L, "ad_error","Activity异常");
            if(listener != null){
                listener.onAdError("Activity异常");
            }
        }
    }

    /**
     * 开始加载插屏广告的方法-----------------------------------------------------------------------------------------------------------------------------------------
     * 根据自己的广告位code服务器接口请求广告,再根据返回的信息选择请求对应的sdk进行广告加载
     *
     * @param activity  当前的activity
     * @param model     请求插屏广告所需要用的model
     * @param listener  插屏广告监听器
     */
    public void startLoadInteractionAd(Activity activity, XzInteractionAdSettingModel model, IXzInterstitialAdListener listener) {
        // Stores the Activity weakly and the listener on the shared instance before any request,
        // because the load helpers and the exhausted-list branch of loadSdkAd read these fields.
        // The index restarts at the first source.
        mActivity = new WeakReference<>(activity);
        mAdListener = listener;
        loadAdIndex = 0;

        // Nothing is requested until the union SDK reports that it is initialised. Otherwise error
        // 10000 is built, reported and sent, but only when a listener exists, so a null listener
        // also skips the report.
        if(XzAdSdkManager.get().hasInitUnionSdk()){
            // Only the failure of the source-list request is handled here: it is reported as
            // ad_request_failed_acs and the message goes to the caller's listener.
            requestAdInfo("INTERSTITIAL", model, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",false,null,0L, "ad_request_failed_acs",error);
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }
            });
        }else{
            //初始化失败
            if(listener != null){
                XzAdError error = new XzAdError(10000,"联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL",false,null,0L, "union_sdk_init_error",error.toString());
                listener.onAdError(error.toString());
            }
        }


    }

    /**
     * 开始预加载插屏广告的方法----------------------------------------------------------------------------------------------------------------------------------------
     * 根据自己的广告位code服务器接口请求广告,再根据返回的信息选择请求对应的sdk进行广告预加载
     *
     * @param context   上下文
     * @param model     请求插屏广告所需要用的model
     * @param listener  插屏广告预加载结果监听器
     */
    public void startPreloadInteractionAd(Context context, XzInteractionAdSettingModel model, IXzPreloadInteractionAdResultListener listener) {
        // A preload keeps a weak Context and a separate result listener, so it does not replace
        // mAdListener. loadAdIndex is the same field direct loads use, and it restarts at zero
        // here.
        mContext = new WeakReference<>(context);
        loadAdIndex = 0;
        mPreloadAdListener = listener;

        // Same initialisation gate as direct loads. The failure branch reports with the preload
        // flag set and calls preloadFailed instead of onAdError.
        if(XzAdSdkManager.get().hasInitUnionSdk()){
            requestAdInfo("INTERSTITIAL", model, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial",true,null,0L, "ad_request_failed_acs",error);
                    if (listener != null) {
                        listener.preloadFailed(error);
                    }
                }
            });
        }else{
            //初始化失败
            if(listener != null){
                XzAdError error = new XzAdError(10000,"联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL",true,null,0L, "union_sdk_init_error",error.toString());
                listener.preloadFailed(error.toString());
            }
        }


    }

    /**
     * 开始检测SDK已经预加载了广告-----------------------------------------------------------------------------------------------------------------------------------
     * 根据广告位id（locationCode）检测sdk是否已经预加载了对应广告
     */
    public boolean startHasCheckPreloadInteractionAd(String locationCode){
        // Returns true only when the map holds an entry for the code with one of the four known
        // tags and that provider agrees. For example, an entry tagged "baidu" returns
        // XzBdAdProvider's answer. A null map is rebuilt empty and the result is false, as it is
        // for a missing entry or an unknown tag.
        if(mPreloadInteractionAdMap == null){
            mPreloadInteractionAdMap = new HashMap<>();
        }else{
            PreloadSuccessInteractionAdModel model = mPreloadInteractionAdMap.get(locationCode);
            if(model != null){
                String type = model.getPreloadSuccessAdType();
                AdSourceResponse.DataBean.SourceInfoListBean adBean = model.getAdBean();
                switch (type){
                    case "pangle":
                        return checkCsjHasPreloadInteractionAdByLocationCode(locationCode,adBean);
                    case "tencent":
                        return checkGdtHasPreloadInteractionAdByLocationCode(locationCode,adBean);
                    case "baidu":
                        return checkBdHasPreloadInteractionAdByLocationCode(locationCode,adBean);
                    case "stt":
                        return checkSttHasPreloadInteractionAdByLocationCode(locationCode,adBean);
                }
            }
        }
        return false;
    }


    /**
     * 开始显示SDK已经预加载了广告----------------------------------------------------------------------------------------------------------------------------------
     * 根据广告位id（locationCode）展示sdk已经预加载了对应广告
     */
    public void startShowPreloadInteractionAd(Activity activity, String locationCode, IXzInterstitialAdListener listener){
        // The locationCode must equal the key stored on preload success, which is the location
        // code copied from mAdConfig onto the source in loadSdkAd.
        if(XzAdSdkManager.get().hasInitUnionSdk()){
            // A null map is rebuilt empty and the caller gets an error at once, since no preloaded
            // ad can be found.
            if(mPreloadInteractionAdMap == null){
                mPreloadInteractionAdMap = new HashMap<>();
                if(listener != null){
                    listener.onAdError("未找到预加载的广告数据");
                }
            }else{
                // The entry is read but not removed, so a later check or show for the same code
                // finds it again. Whether an ad is actually there is then up to the provider.
                PreloadSuccessInteractionAdModel model = mPreloadInteractionAdMap.get(locationCode);
                if(model != null){
                    String type = model.getPreloadSuccessAdType();
                    AdSourceResponse.DataBean.SourceInfoListBean adBean = model.getAdBean();
                    switch (type){
                        case "pangle":
                            showPreloadCsjSdkInteraction(activity,locationCode,adBean,listener);
                            break;
                        case "tencent":
                            showPreloadGdtSdkInteraction(activity,locationCode,adBean,listener);
                            break;
                        case "baidu":
                            showPreloadBdSdkInteraction(activity,locationCode,adBean,listener);
                            break;
                        case "stt":
                            showPreloadSttSdkInteraction(activity,locationCode,adBean,listener);
                            break;
                        // An entry with any other tag gets an error that includes the tag, and no
                        // provider is called.
                        default:
                            if(listener != null){
                                listener.onAdError("未找到预加载的广告资源: " + type);
                            }
                            break;
                    }
                }else{
                    // No preload has succeeded for this code, or the code differs from the one the
                    // preload stored.
                    if(listener != null){
                        listener.onAdError("未找到预加载的广告数据preloadSuccessInteractionAdModel=null");
                    }
                }
            }
        }else{
            //初始化失败
            if(listener != null){
                // Same initialisation failure as the start methods, reported with the preload flag
                // set because this shows a preloaded ad.
                XzAdError error = new XzAdError(10000,"联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL",true,null,0L, "union_sdk_init_error",error.toString());
                listener.onAdError(error.toString());
            }
        }
    }

    /**
     * 释放插屏广告资源---------------------------------------------------------------------------------------------------------------------------------------
     * 释放百度,广点通,穿山甲,stt的插屏广告资源
     */
    public void release() {
        // Calls release with the same argument on each of the four providers in turn, whichever of
        // them this helper used. The preload map, the listeners and the stored references are left
        // untouched here.
        XzBdAdProvider.get().release(30);
        XzGdtAdProvider.get().release(30);
        XzCsjAdProvider.get().release(30);
        XzSttAdProvider.get().release(30);
    }
}
