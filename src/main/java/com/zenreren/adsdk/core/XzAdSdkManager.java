/*
 * One eager instance holds the app-wide state that the ad helpers read: the Application, appCode
 * and channel set by init, plus the user id and common request info the app sets later. Call init
 * before any load call, since XzAbsAdHelper.requestAdInfo reads getAppCode and sends it with each
 * config request. Every load, preload, check and show method only forwards its arguments to the
 * singleton helper of that ad type. onDestroy runs only once a lifecycle owner adds this object as
 * an observer; nothing here adds it.
 */
package com.zenreren.adsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.box.wifihomelib.R;
import com.box.wififull.api.BDAdConfig;
import com.bykv.vk.openvk.TTVfConfig;
import com.bykv.vk.openvk.TTVfSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.ad.XzFeedAdHelper;
import com.zenreren.adsdk.core.ad.XzInteractionAdHelper;
import com.zenreren.adsdk.core.ad.XzKsContentPageAdHelper;
import com.zenreren.adsdk.core.ad.XzNativeCpuAdHelper;
import com.zenreren.adsdk.core.ad.XzRewardVideoAdHelper;
import com.zenreren.adsdk.core.ad.XzSplashAdHelper;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzDataConfig;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.interfaces.STTSdkConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry of the mediation layer. The app initialises it once (the union SDKs and the STT SDK), then
 * asks it for ads by location code; each request goes to the helper of its ad type. As a
 * lifecycle observer of the app's screens it releases the helpers' direct-load ads when the screen
 * is destroyed.
 */
public class XzAdSdkManager implements LifecycleObserver {

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final XzAdSdkManager INSTANCE = new XzAdSdkManager();

    private Application application;
    private String appCode;
    private String channel;
    private String userId;
    /**
     * Starts as an empty map, and setReqCommonInfo swaps null for a new one, so getReqCommonInfo
     * never returns null.
     */
    private Map<String, Object> reqCommonInfo = new HashMap<>();
    /**
     * Volatile so a result written by init on one thread is seen by hasInitUnionSdk on another.
     */
    private volatile boolean initUnionSdk;

    public static XzAdSdkManager get() {
        return INSTANCE;
    }

    private XzAdSdkManager() {
    }

    /**
     * Initialises the union SDKs and the STT SDK. appCode names the app to the ad backend; channel
     * is the app's distribution channel.
     */
    public void init(Application application, String appCode, String channel) {
        // Assigned before the SDKs start, so these getters hold values even when SDK
        // initialisation fails.
        this.application = application;
        this.appCode = appCode;
        this.channel = channel;
        // Records whether every SDK started; a second init call reruns every SDK init.
        initUnionSdk = initUnionSdks(application);
    }

    /**
     * Starts the SDKs in a fixed order; the first RuntimeException stops the rest and yields
     * false. For example, if GDTAdSdk.init throws, TTVfSdk is already set up but KsAdSDK,
     * BDAdConfig and the STT SDK are not, and hasInitUnionSdk reports false.
     */
    private boolean initUnionSdks(Application application) {
        try {
            // Each app id comes from a string resource; the app name is the application's label
            // from the package manager.
            TTVfSdk.init(application, new TTVfConfig.Builder()
                    .appId(application.getString(R.string.xz_union_csj_app_id))
                    .appName(application.getApplicationInfo().loadLabel(application.getPackageManager()).toString())
                    .build());
            GDTAdSdk.init(application, application.getString(R.string.xz_union_gdt_app_id));
            KsAdSDK.init(application, new SdkConfig.Builder()
                    .appId(application.getString(R.string.xz_union_ks_app_id))
                    .build());
            // Unlike the others, this SDK is configured through a builder that takes the
            // Application in build, then started with init.
            new BDAdConfig.Builder()
                    .setAppsid(application.getString(R.string.xz_union_bd_app_id))
                    .build(application)
                    .init();
            // The STT SDK comes last, so any earlier failure leaves it uninitialised too.
            initSttSdk(application);
            return true;
        } catch (RuntimeException e) {
            // Only the exception text is logged; the caller sees the failure through
            // hasInitUnionSdk.
            JkLogUtils.e(XzDataConfig.TAG, "union sdk init failed", e.toString());
            return false;
        }
    }

    /** The app's own STT SDK. */
    private void initSttSdk(Application application) {
        AdSdkManager.init(application, new STTSdkConfig.Builder()
                .setAppId(application.getString(R.string.xz_stt_app_id))
                .build());
    }

    /**
     * False before init and after a failed init.
     */
    public boolean hasInitUnionSdk() {
        return initUnionSdk;
    }

    /**
     * Null until init runs.
     */
    public Application getApplication() {
        return application;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return userId;
    }

    /** The user id the app's backend issued; sent with every report. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the held map itself, so a caller's changes to it change what later readers get.
     */
    public Map<String, Object> getReqCommonInfo() {
        return reqCommonInfo;
    }

    /** The app's common request info (device, version, ...); sent with every report. */
    public void setReqCommonInfo(Map<String, Object> reqCommonInfo) {
        // Null becomes a fresh empty map; any other map is kept as passed, not copied.
        this.reqCommonInfo = reqCommonInfo == null ? new HashMap<>() : reqCommonInfo;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        JkLogUtils.d("XzAdSdkManager release");
        // Releases only the splash, interaction, feed and reward video helpers; the native CPU and
        // content page helpers are left as they are.
        XzSplashAdHelper.get().release();
        XzInteractionAdHelper.get().release();
        XzFeedAdHelper.get().release();
        XzRewardVideoAdHelper.get().release();
    }

    public void loadSplashAd(Activity activity, XzSplashAdSettingModel settingModel, ViewGroup container, IXzSplashAdListener listener) {
        XzSplashAdHelper.get().startLoadSplashAd(activity, settingModel, container, listener);
    }

    public void loadInteractionAd(Activity activity, XzInteractionAdSettingModel settingModel, IXzInterstitialAdListener listener) {
        XzInteractionAdHelper.get().startLoadInteractionAd(activity, settingModel, listener);
    }

    /**
     * Preloaded interaction ads are addressed by location code: the check, show and remove calls
     * below take a location code to say which preloaded ad they mean.
     */
    public void preloadInteractionAd(Context context, XzInteractionAdSettingModel settingModel, IXzPreloadInteractionAdResultListener listener) {
        XzInteractionAdHelper.get().startPreloadInteractionAd(context, settingModel, listener);
    }

    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode) {
        return XzInteractionAdHelper.get().startHasCheckPreloadInteractionAd(locationCode);
    }

    public void showPreloadInteractionAd(Activity activity, String locationCode, IXzInterstitialAdListener listener) {
        XzInteractionAdHelper.get().startShowPreloadInteractionAd(activity, locationCode, listener);
    }

    public void removeHasPreloadInteractionAdByLocationCode(String locationCode) {
        XzInteractionAdHelper.get().removeHasPreloadInteractionAdByLocationCode(locationCode);
    }

    public void loadRewardVideoAd(Activity activity, XzRewardVideoAdSettingModel settingModel, IXzRewardVideoAdListener listener) {
        XzRewardVideoAdHelper.get().startLoadRewardVideoAd(activity, settingModel, listener);
    }

    public void preloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel settingModel, IXzPreloadRewardVideoResultListener listener) {
        XzRewardVideoAdHelper.get().startPreloadRewardVideoAd(context, settingModel, listener);
    }

    /**
     * Takes no location code, so which preloaded video is shown is decided inside
     * XzRewardVideoAdHelper; the full-screen pair below works the same way.
     */
    public void showPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener listener) {
        XzRewardVideoAdHelper.get().startShowPreloadRewardVideoAd(activity, listener);
    }

    /**
     * Full-screen video shares the setting model and listener types of reward video.
     */
    public void loadFullScreenVideoAd(Activity activity, XzRewardVideoAdSettingModel settingModel, IXzRewardVideoAdListener listener) {
        XzRewardVideoAdHelper.get().startLoadFullScreenVideoAd(activity, settingModel, listener);
    }

    public void preloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel settingModel, IXzPreloadRewardVideoResultListener listener) {
        XzRewardVideoAdHelper.get().startPreloadFullScreenVideoAd(context, settingModel, listener);
    }

    public void showPreloadFullScreenVideoAd(Activity activity, IXzRewardVideoAdListener listener) {
        XzRewardVideoAdHelper.get().startShowPreloadFullScreenVideoAd(activity, listener);
    }

    public void loadFeedExpressAd(Activity activity, XzFeedAdSettingModel settingModel, ViewGroup container, IXzFeedExpressAdListener listener) {
        XzFeedAdHelper.get().startLoadFeedExpressAd(activity, settingModel, container, listener);
    }

    /**
     * The listener receives the loaded self-render ads as a list for the caller to draw.
     */
    public void loadFeedNativeAd(Activity activity, XzFeedAdSettingModel settingModel, IXzFeedNativeAdListener<List<IXzFeedAd>> listener) {
        XzFeedAdHelper.get().startLoadFeedNativeAd(activity, settingModel, listener);
    }

    public void preloadFeedExpressAd(Context context, XzFeedAdSettingModel settingModel, IXzPreloadFeedExpressAdResultListener listener) {
        XzFeedAdHelper.get().startPreloadFeedExpressAd(context, settingModel, listener);
    }

    /**
     * Like the video shows, no location code is passed; XzFeedAdHelper chooses which preloaded
     * feed ad to show.
     */
    public void showPreloadFeedExpressAd(Activity activity, IXzPreloadFeedExpressAdListener listener) {
        XzFeedAdHelper.get().startShowPreloadFeedExpressAd(activity, listener);
    }

    /**
     * Reuses the feed express listener; per its interface, the content model arrives through
     * onAdLoaded(XzNativeCpuModel).
     */
    public void loadBDNativeCpuAd(Activity activity, XzCpuAdSettingModel settingModel, ViewGroup container, IXzFeedExpressAdListener listener) {
        XzNativeCpuAdHelper.get().startLoadNativeCpuAd(activity, settingModel, container, listener);
    }

    /**
     * Needs no Activity or container; the result is a Fragment handed to the listener for the
     * caller to place.
     */
    public void loadKsContentPage(XzContentPageAdSettingModel settingModel, IXzKsContentPageAdListener listener) {
        XzKsContentPageAdHelper.get().startLoadKsContentPage(settingModel, listener);
    }
}
