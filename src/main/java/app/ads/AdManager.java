/*
 * Wraps the ad SDK's shared manager for interstitial, rewarded video, full-screen video, native
 * feed, feed template, content-union and splash ads, and turns its callbacks into the app's own
 * callback types. Most entry points first call isLocationConfigured to check that the location
 * code exists in ControlManager's control data. Most then swap in a fixed test code when
 * AdConfig.testMode is on, fill a setting model with the code, getCommonInfo() and an optional
 * sub-style, and pass it to XzAdSdkManager. The wrapped show callbacks call
 * ControlManager.changeShowStatus and reportShow, and click callbacks call reportClick. Preload
 * methods fill the SDK's cache for the matching showPreload method; for interstitials,
 * showPreloadInteraction falls back to a direct load when nothing is cached.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.box.wifihomelib.config.control.ControlData;
import com.box.wifihomelib.config.control.ControlManager;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.callback.impl.XzFeedExpressAdListener;
import com.zenreren.adsdk.callback.impl.XzInterstitialAdListener;
import com.zenreren.adsdk.callback.impl.XzRewardVideoAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.core.main.ads.callback.AdListener;
import app.core.main.ads.callback.CpuAdCallback;
import app.core.main.ads.callback.FeedExpressCallback;
import app.core.main.ads.callback.PreloadCallback;
import app.core.main.ads.callback.RewardVideoCallback;
import app.core.main.ads.callback.SplashAdCallback;
import app.core.main.ads.config.env.AdConfig;
import app.core.main.common.params.AppInfo;
import app.stats.UserActionReporter;
import app.util.TrackingUtils;

import java.util.List;
import java.util.Map;

/**
 * 广告集合类
 */

public class AdManager {

    /**
     * The single shared instance, created on the first getInstance call. The class keeps no other
     * state, so all per-request data travels through parameters and the listener closures.
     */
    public static AdManager instance;

    /**
     * 单例模式
     */
    public static AdManager getInstance() {
        // Double-checked locking. The outer check skips the lock once the instance exists. The
        // inner check, made while holding the lock, stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }


    /**
     * 加载插屏广告
     *
     * @param activity
     * @param locationCode 广告位
     * @param listener     回调
     */
    public void loadInteraction(Activity activity, String locationCode, final AdListener listener) {
        // Delegates with an empty sub-style, so the setting model gets "" rather than null.
        loadInteraction(activity, locationCode, "", listener);
    }


    /**
     * 显示预加载插屏
     *
     * @param activity
     * @param locationCode 广告位
     * @param listener     回调
     */
    public void showPreloadInteraction(Activity activity, String locationCode, final AdListener listener) {
        // Passes an empty sub-style; the four-argument overload decides between a cached
        // interstitial and a direct load.
        showPreloadInteraction(activity, locationCode, "", listener);
    }

    /**
     * 加载插屏广告
     *
     * @param activity
     * @param locationCode 广告位
     * @param subStyle     子广告位
     * @param listener     回调
     */
    private void loadInteraction(Activity activity, String locationCode, String subStyle, final AdListener listener) {

        // Rejects codes missing from the control data before any SDK work, and reports the
        // rejection through onAdError so the caller still gets a result.
        if (!isLocationConfigured(locationCode)) {
            if (listener != null) {
                listener.onAdError("没有对应广告位");
            }
            return;
        }

        // In test mode every interstitial request goes to the SDK under the fixed test code. The
        // show callback below still records status under the caller's own locationCode.
        final String adLocationCode = AdConfig.testMode ? "interaction_test" : locationCode;

        XzInteractionAdSettingModel xzInteractionAdSettingModel = new XzInteractionAdSettingModel();
        xzInteractionAdSettingModel.setAdLocationCode(adLocationCode);
        // getCommonInfo is read again for every request, so each setting model carries whatever
        // AppInfo returns at call time.
        xzInteractionAdSettingModel.setCommonInfo(getCommonInfo());
        xzInteractionAdSettingModel.setSubStyle(subStyle);

        // The anonymous listener adapts SDK callbacks to AdListener. Each forward is null-guarded,
        // so callers may pass a null listener and the show bookkeeping still runs.
        XzAdSdkManager.get().loadInteractionAd(activity, xzInteractionAdSettingModel, new XzInterstitialAdListener() {
            @Override
            public void onAdShow(XzAdCallbackModel callbackModel) {
                JkLogUtils.e("ADM", "onAdShow");
                if (listener != null) {
                    listener.onAdShow();
                }
                // Records the real location code, not the test code, as shown in ControlManager.
                // ControlManager.canShow is what gates loadFeedExpressAd2.
                ControlManager.getInstance().changeShowStatus(locationCode);
                reportShow(callbackModel);
            }

            @Override
            public void onAdClose() {
                // Calls the base listener's implementation first, then logs and forwards; the same
                // order is used in onAdError below.
                super.onAdClose();
                JkLogUtils.e("ADM", "显示插屏 onAdClose:");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdError(String errorMsg) {
                super.onAdError(errorMsg);
                JkLogUtils.e("ADM", "显示插屏失败 onAdError:" + errorMsg);
                if (listener != null) {
                    listener.onAdError(errorMsg);
                }
            }

            @Override
            public void onAdClick(XzAdCallbackModel callbackModel) {
                // Clicks go only to tracking; AdListener has no click callback on this path.
                reportClick(callbackModel);
            }
        });

    }

    /**
     * 加载激励视频广告
     *
     * @param activity
     * @param locationCode 广告位
     * @param callback     回调
     */
    public void loadRewardVideo(final Activity activity, final String locationCode,
                                final RewardVideoCallback callback) {


        // This method makes no isLocationConfigured call, so an unconfigured code still reaches
        // the SDK. Only the test-mode swap applies.
        final String adLocationCode = AdConfig.testMode ? "reward_video_test" : locationCode;


        XzRewardVideoAdSettingModel adSettingModel = new XzRewardVideoAdSettingModel();
        adSettingModel.setAdLocationCode(adLocationCode);
        adSettingModel.setCommonInfo(getCommonInfo());
        // Rewarded-video callbacks map to RewardVideoCallback's error, close and show; clicks go
        // only to tracking.
        XzAdSdkManager.get().loadRewardVideoAd(activity, adSettingModel,
                new XzRewardVideoAdListener() {


                    @Override
                    public void onAdError(String errorMsg) {
                        JkLogUtils.e("ADM", "激励视频 onAdError：" + errorMsg);

                        if (callback != null) {

                            callback.onAdError(errorMsg);
                        }

                    }

                    @Override
                    public void onAdClose() {
                        if (callback != null) {
                            callback.onAdClose();
                        }
                    }

                    @Override
                    public void onAdShow(XzAdCallbackModel callbackModel) {
                        // Show status is updated before the caller's onAdShow, so a caller that
                        // reacts to the show already sees ControlManager updated.
                        ControlManager.getInstance().changeShowStatus(locationCode);
                        if (callback != null) {
                            callback.onAdShow();
                        }
                        reportShow(callbackModel);
                    }


                    @Override
                    public void onAdClick(XzAdCallbackModel callbackModel) {
                        reportClick(callbackModel);

                    }

                    // Skips are not forwarded; RewardVideoCallback hears only error, close and
                    // show from this listener.
                    @Override
                    public void onAdSkip() {

                    }
                });
    }

    /**
     * 全屏广告
     *
     * @param activity
     * @param locationCode 广告位
     * @param callback     回调
     */
    private void loadFullScreenVideo(final Activity activity,
                                     String locationCode,
                                     final RewardVideoCallback callback) {

        // Follows the same flow as loadRewardVideo but uses the full-screen test code and the
        // SDK's full-screen loader. It shares the rewarded-video setting model and listener types.
        final String adLocationCode = AdConfig.testMode ? "full_screen_test" : locationCode;

        XzRewardVideoAdSettingModel adSettingModel = new XzRewardVideoAdSettingModel();
        adSettingModel.setAdLocationCode(adLocationCode);
        adSettingModel.setCommonInfo(getCommonInfo());

        // As in loadRewardVideo, no configuration check runs first, and skip events are not
        // forwarded.
        XzAdSdkManager.get().loadFullScreenVideoAd(activity, adSettingModel, new XzRewardVideoAdListener() {


            @Override
            public void onAdError(String errorMsg) {
                JkLogUtils.e("ADM", "全屏 onError:" + errorMsg);
                if (callback != null) {
                    callback.onAdError(errorMsg);
                }

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClose() {
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onAdShow(XzAdCallbackModel callbackModel) {
                ControlManager.getInstance().changeShowStatus(locationCode);
                if (callback != null) {
                    callback.onAdShow();
                }
                reportShow(callbackModel);
            }

            @Override
            public void onAdClick(XzAdCallbackModel callbackModel) {
                reportClick(callbackModel);

            }
        });

    }

    /**
     * 获取公共参数
     *
     * @return 公共参数
     */
    public Map<String, Object> getCommonInfo() {

        // Returns AppInfo.getInfo() directly on each call; every setting model in this class gets
        // its common parameters from here.
        return AppInfo.getInfo();
    }

    /**
     * 百度内容联盟
     *
     * @param activity
     * @param locationCode 广告位
     * @param container    容器
     * @param listener     回调
     */
    public void loadCpuAd(final Activity activity, final String locationCode,
                          final ViewGroup container,
                          final CpuAdCallback listener) {
        // The content-union loader requires a configured code and reports a missing one through
        // onAdError before returning.
        if (!isLocationConfigured(locationCode)) {
            //广告位没有对应
            if (listener != null) {

                listener.onAdError("百度内容联盟 没有对应广告位");
            }
            return;
        }


        XzCpuAdSettingModel settingModel = new XzCpuAdSettingModel();
        // Content-union requests are never remapped to a test code, so the caller's code goes to
        // the SDK even in test mode.
        settingModel.setAdLocationCode(locationCode);
        settingModel.setCommonInfo(getCommonInfo());
        // The container is handed to the SDK along with the request. CpuAdCallback hears only
        // onAdError and onAdLoaded with the XzNativeCpuModel, while show and click go only to
        // ControlManager and tracking.
        XzAdSdkManager.get().loadBDNativeCpuAd(activity, settingModel, container, new XzFeedExpressAdListener() {
            @Override
            public void onAdError(String errorMsg) {
                JkLogUtils.e("ADM", "百度内容联盟 onError:" + errorMsg);
                if (listener != null) {

                    listener.onAdError(errorMsg);
                }
            }


            @Override
            public void onAdShow(XzAdCallbackModel callbackModel) {
                // Here tracking runs before the status change, the reverse of the interstitial
                // path; the two calls are independent.
                reportShow(callbackModel);
                ControlManager.getInstance().changeShowStatus(locationCode);

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdClick(XzAdCallbackModel callbackModel) {
                reportClick(callbackModel);

            }

            @Override
            public void onAdLoaded(XzNativeCpuModel cpuModel) {
                JkLogUtils.e("ADM", "百度内容联盟 加载成功:" + cpuModel);
                if (listener != null) {
                    listener.onAdLoaded(cpuModel);
                }

            }
        });

    }

    /**
     * 加载原生信息流
     *
     * @param activity
     * @param locationCode 广告位
     * @param listener     回调
     */
    public void loadFeedNativeAd(Activity activity, String locationCode, IXzFeedNativeAdListener<List<IXzFeedAd>> listener) {
        // The test-mode override runs before the emptiness check, so in test mode even an empty or
        // null code loads the test placement.
        if (AdConfig.testMode) {
            locationCode = "feed_native_test";
        }
        // An empty or null code returns without calling the listener, so the caller gets no
        // callback at all.
        if (TextUtils.isEmpty(locationCode)) {
            return;
        }
        XzFeedAdSettingModel settingModel = new XzFeedAdSettingModel();
        settingModel.setAdLocationCode(locationCode);
        settingModel.setCommonInfo(getCommonInfo());
        // The caller's listener goes to the SDK unwrapped, so this path records no show status and
        // no show or click tracking.
        XzAdSdkManager.get().loadFeedNativeAd(activity, settingModel, listener);
    }

    /**
     * 加载信息流模板
     *
     * @param activity
     * @param container    条幅
     * @param locationCode 广告位
     * @param listener     回调
     */
    public void loadFeedExpressAd2(final Activity activity, final String locationCode,
                                   final FrameLayout container,
                                   final FeedExpressCallback listener) {
        // Gated by ControlManager.canShow instead of isLocationConfigured. When canShow refuses,
        // the method returns without notifying the listener, so a caller waiting for an error or
        // show event never gets one.
        if (!ControlManager.getInstance().canShow(locationCode)) {
            //控制不展示负反馈
            return;
        }


        // Template feeds use a test code in test mode, while canShow above and changeShowStatus
        // below use the caller's code.
        final String adLocationCode = AdConfig.testMode ? "feed_draw_test" : locationCode;
        XzFeedAdSettingModel settingModel = new XzFeedAdSettingModel();
        settingModel.setAdLocationCode(adLocationCode);
        settingModel.setCommonInfo(getCommonInfo());
        // The SDK renders into the given FrameLayout. FeedExpressCallback hears only onAdError and
        // onAdShow, and close is ignored.
        XzAdSdkManager.get().loadFeedExpressAd(activity, settingModel, container, new XzFeedExpressAdListener() {
            @Override
            public void onAdError(String errorMsg) {
                JkLogUtils.w("ADM", "信息流模板 onAdError:" + errorMsg);
                if (listener != null) {

                    listener.onAdError(errorMsg);
                }
            }


            @Override
            public void onAdShow(XzAdCallbackModel callbackModel) {

                if (listener != null) {
                    listener.onAdShow();
                }
                ControlManager.getInstance().changeShowStatus(locationCode);
                reportShow(callbackModel);

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdClick(XzAdCallbackModel adCallbackModel) {
                reportClick(adCallbackModel);

            }
        });

    }

    /**
     * 预加载信息流模板
     *
     * @param context
     * @param locationCode 广告位
     * @param listener     回调
     */
    public void preloadFeedExpressAd3(final Context context, String locationCode, final IXzPreloadFeedExpressAdResultListener listener) {


        // Passes an empty sub-style to the four-argument preload.
        preloadFeedExpressAd2(context, locationCode, "", listener);
    }

    /**
     * 预加载信息流模板
     *
     * @param context
     * @param locationCode 广告位
     * @param subStyle     子广告位
     * @param callback     回调
     */
    public void preloadFeedExpressAd2(final Context context, String locationCode, String subStyle, final IXzPreloadFeedExpressAdResultListener callback) {

        // The log line runs before the configuration check, so it also appears for calls that are
        // rejected.
        JkLogUtils.e("ADM", "run 预加载信息流模板");

        // 没有回调时即使广告位不存在也继续预加载
        if (!isLocationConfigured(locationCode) && callback != null) {

            callback.preloadFailed("没有对应广告位");
            return;
        }


        // The test-mode code matches the one loadFeedExpressAd2 uses, so preload and direct load
        // share a placement in test mode.
        final String adLocationCode = AdConfig.testMode ? "feed_draw_test" : locationCode;

        XzFeedAdSettingModel settingModel = new XzFeedAdSettingModel();
        settingModel.setAdLocationCode(adLocationCode);
        // Marks the request as a preload. Besides the sub-style, this is the only field that
        // differs from the model loadFeedExpressAd2 builds.
        settingModel.setPreloadAd(true);
        settingModel.setCommonInfo(getCommonInfo());
        settingModel.setSubStyle(subStyle);

        // A new wrapping listener is always passed, even when callback is null, so both outcomes
        // are still logged.
        XzAdSdkManager.get().preloadFeedExpressAd(context, settingModel, new IXzPreloadFeedExpressAdResultListener() {
            @Override
            public void preloadFailed(String errorMsg) {
                // Passes a third argument built by string concatenation, so a null errorMsg is
                // logged as "null" instead of being passed as null.
                JkLogUtils.e("ADM", "信息流模板预加载失败", "" + errorMsg);



                if (callback != null) {

                    callback.preloadFailed(errorMsg);
                }
            }

            @Override
            public void preloadSuccess() {
                JkLogUtils.w("ADM", "信息流模板预加载成功");

                if (callback != null) {

                    callback.preloadSuccess();
                }
            }
        });

    }


    /**
     * 显示预加载信息流模板
     *
     * @param activity
     * @param container    条幅
     * @param locationCode 广告位
     * @param listener     回调
     */
    public void showPreloadFeedExpressAd2(final Activity activity, final String locationCode,
                                          final FrameLayout container,
                                          final FeedExpressCallback listener) {
        // Nothing is checked before the show: there is no configuration or canShow call.
        JkLogUtils.e("ADM", "showPreloadFeedExpressAd: locationCode : " + locationCode);
        // No location code is passed to the SDK here, so which cached template is shown is left to
        // the SDK. locationCode is used only for logging and for changeShowStatus.
        XzAdSdkManager.get().showPreloadFeedExpressAd(activity, new IXzPreloadFeedExpressAdListener() {
            @Override
            public void onAdError(String errorMsg) {
                JkLogUtils.e("ADM", "显示预加载信息流模板 onAdError:" + errorMsg);
                if (listener != null) {
                    listener.onAdError(errorMsg);
                }
            }


            @Override
            public void onAdShow(XzAdCallbackModel callbackModel) {

                if (listener != null) {

                    listener.onAdShow();
                }
                ControlManager.getInstance().changeShowStatus(locationCode);
                reportShow(callbackModel);

            }

            @Override
            public void onAdClick(XzAdCallbackModel callbackModel) {
                reportClick(callbackModel);

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdLoaded(View adView) {
                JkLogUtils.w("ADM", "显示预加载信息流模板:" + adView);
                // On load, the ad view replaces everything already in the container. A null view
                // or a null container leaves the layout untouched and raises no error to the
                // listener.
                if (adView != null && container != null) {
                    container.removeAllViews();
                    container.addView(adView);
                }
            }
        });

    }

    /**
     * 预加载激励广告
     *
     * @param context
     * @param locationCode 广告位
     * @param listener     回调
     */
    public void preloadRewardVideo(final Context context, String locationCode, final PreloadCallback listener) {

        // Passes an empty sub-style to the four-argument preload.
        preloadRewardVideo(context, locationCode, "", listener);
    }

    /**
     * 预加载激励广告
     *
     * @param context
     * @param locationCode 广告位
     * @param subStyle     子广告位
     * @param listener     回调
     */
    public void preloadRewardVideo(final Context context, final String locationCode, final String subStyle, final PreloadCallback listener) {
        JkLogUtils.e("ADM", "Run 预加载激励:" + locationCode);

        // Unlike the other preload methods, an unconfigured code returns silently, and the
        // listener never hears success or failure.
        if (!isLocationConfigured(locationCode)) {
            return;
        }

        // In test mode the preload targets the same rewarded-video test code that loadRewardVideo
        // uses.
        final String adLocationCode = AdConfig.testMode ? "reward_video_test" : locationCode;


        XzRewardVideoAdSettingModel adSettingModel = new XzRewardVideoAdSettingModel();
        adSettingModel.setAdLocationCode(adLocationCode);
        // Flags the model as a preload so it goes through preloadRewardVideoAd instead of a direct
        // load.
        adSettingModel.setPreloadAd(true);
        adSettingModel.setCommonInfo(getCommonInfo());
        adSettingModel.setSubStyle(subStyle);

        XzAdSdkManager.get().preloadRewardVideoAd(context, adSettingModel, new IXzPreloadRewardVideoResultListener() {
            @Override
            public void preloadFailed(String errorMsg) {

                // The listener is notified before logging, in both this branch and preloadSuccess.
                if (listener != null) {
                    listener.preloadFailed(errorMsg);
                }

                JkLogUtils.e("ADM", "预加载激励视频失败：" + errorMsg);
            }

            @Override
            public void preloadSuccess() {

                if (listener != null) {
                    listener.preloadSuccess();
                }
                JkLogUtils.w("ADM", "激励预加载成功");
            }
        });


    }


    /**
     * 显示预加载激励
     *
     * @param activity
     * @param locationCode 广告位
     * @param callback     回调
     */
    public void showPreloadRewardVideo(final Activity activity, final String locationCode,
                                       final RewardVideoCallback callback) {

        // Passes an empty sub-style. That sub-style is never passed to the SDK when the preloaded
        // rewarded ad is shown.
        showPreloadRewardVideo(activity, locationCode, "", callback);
    }

    /**
     * 显示预加载激励
     *
     * @param activity
     * @param locationCode 广告位
     * @param subStyle     子广告位
     * @param callback     回调
     */
    public void showPreloadRewardVideo(final Activity activity, final String locationCode,
                                       final String subStyle,
                                       final RewardVideoCallback callback) {

        JkLogUtils.e("ADM", "显示预加载激励：" + locationCode);

        // Even though the SDK call below takes no location code, an unconfigured code is still
        // rejected through onAdError.
        if (!isLocationConfigured(locationCode)) {
            if (callback != null) {

                callback.onAdError("没有对应广告位");
            }
            return;
        }

        // adLocationCode is not passed to the SDK here. It only names the status change below, so
        // in test mode the show is recorded under the test code rather than the caller's.
        final String adLocationCode = AdConfig.testMode ? "reward_video_test" : locationCode;

        // showPreloadRewardVideoAd takes only the activity and listener, so the SDK picks which
        // cached rewarded ad to show. preloadRewardVideo is the method in this class that fills
        // that cache.
        XzAdSdkManager.get().showPreloadRewardVideoAd(activity, new
                XzRewardVideoAdListener() {

                    @Override
                    public void onAdClose() {

                        if (callback != null) {
                            callback.onAdClose();
                        }
                    }

                    @Override
                    public void onAdShow(XzAdCallbackModel callbackModel) {
                        // Show status is recorded before the caller's onAdShow and before
                        // tracking.
                        ControlManager.getInstance().changeShowStatus(adLocationCode);
                        if (callback != null) {
                            callback.onAdShow();
                        }
                        reportShow(callbackModel);
                    }

                    @Override
                    public void onAdError(String errorMsg) {
                        if (callback != null) {
                            callback.onAdError(errorMsg);
                        }
                        JkLogUtils.e("ADM", "显示预加载激励 onAdError：" + errorMsg);
                    }

                    @Override
                    public void onAdClick(XzAdCallbackModel callbackModel) {
                        reportClick(callbackModel);

                    }

                    @Override
                    public void onAdSkip() {

                    }
                });

    }


    /**
     * 预加载插屏
     *
     * @param context
     * @param locationCode 广告位
     * @param listener     回调
     */
    public void preloadInteraction(final Context context, String locationCode, final IXzPreloadInteractionAdResultListener listener) {
        // Passes an empty sub-style to the four-argument preload.
        preloadInteraction(context, locationCode, "", listener);
    }

    /**
     * 预加载插屏
     *
     * @param context
     * @param locationCode 广告位
     * @param subStyle     子广告位
     * @param callback     回调
     */
    public void preloadInteraction(final Context context, final String locationCode, final String subStyle, final IXzPreloadInteractionAdResultListener callback) {
        JkLogUtils.e("ADM", "Run 预加载插屏:" + locationCode);
        // Unlike preloadRewardVideo, a missing code is reported through preloadFailed when a
        // callback is given.
        if (!isLocationConfigured(locationCode)) {
            if (callback != null) {

                callback.preloadFailed("没有对应广告位");
            }
            return;
        }

        // The preload goes to the SDK under the test code in test mode, but the cache clear below
        // and the lookup in showPreloadInteraction use the raw code.
        final String adLocationCode = AdConfig.testMode ? "interaction_test" : locationCode;

        XzInteractionAdSettingModel xzInteractionAdSettingModel = new XzInteractionAdSettingModel();
        xzInteractionAdSettingModel.setAdLocationCode(adLocationCode);
        // Marks the request as a preload, the field that separates it from loadInteraction's
        // model.
        xzInteractionAdSettingModel.setPreloadAd(true);
        xzInteractionAdSettingModel.setCommonInfo(getCommonInfo());
        xzInteractionAdSettingModel.setSubStyle(subStyle);

        // Runs right before the new preload request and is keyed by the caller's raw code, the
        // same key that checkHasPreloadInteractionAdByLocationCode and showPreloadInteractionAd
        // take.
        XzAdSdkManager.get().removeHasPreloadInteractionAdByLocationCode(locationCode);
        XzAdSdkManager.get().preloadInteractionAd(context, xzInteractionAdSettingModel, new IXzPreloadInteractionAdResultListener() {
            @Override
            public void preloadFailed(String errorMsg) {

                if (callback != null) {

                    callback.preloadFailed(errorMsg);
                }

                JkLogUtils.e("ADM", "插屏预加载失败 preloadFailed:" + errorMsg);

            }

            @Override
            public void preloadSuccess() {

                if (callback != null) {

                    callback.preloadSuccess();
                }
                JkLogUtils.w("ADM", "插屏预加载成功");

            }
        });


    }

    /**
     * 显示预加载插屏，没有预加载时直接加载插屏
     *
     * @param activity
     * @param locationCode 广告位
     * @param subStyle     子广告位
     * @param listener     回调
     */
    public void showPreloadInteraction(final Activity activity, String locationCode, String subStyle, final AdListener listener) {
        // Callers of the three-argument overload reach here with an empty sub-style.
        JkLogUtils.e("ADM", "Run 显示预加载插屏:" + locationCode);

        if (!isLocationConfigured(locationCode)) {
            if (listener != null) {

                listener.onAdError("没有对应广告位");
            }
            return;
        }

        // If the SDK reports no cached interstitial for this raw code, the method falls back to a
        // direct load with the same sub-style and listener. loadInteraction repeats the
        // configuration check, which passes because it just passed here.
        if (!XzAdSdkManager.get().checkHasPreloadInteractionAdByLocationCode(locationCode)) {
            JkLogUtils.e("ADM", "无插屏预加载");
            loadInteraction(activity, locationCode, subStyle, listener);
            return;
        }

        // The raw location code picks the cached interstitial; no test-code swap happens on this
        // path.
        XzAdSdkManager.get().showPreloadInteractionAd(activity, locationCode, new XzInterstitialAdListener() {


            @Override
            public void onAdShow(XzAdCallbackModel callbackModel) {
                // Tracking runs before the listener and the status change here; the order does not
                // matter, because none of these calls reads another's result.
                reportShow(callbackModel);

                if (listener != null) {
                    listener.onAdShow();
                }
                ControlManager.getInstance().changeShowStatus(locationCode);

            }

            @Override
            public void onAdClick(XzAdCallbackModel callbackModel) {
                reportClick(callbackModel);

            }

            @Override
            public void onAdClose() {
                // Calls the base listener's implementation first, as in loadInteraction's
                // listener, then forwards the close.
                super.onAdClose();
                JkLogUtils.e("ADM", "onAdClose: ");
                if (listener != null) {
                    listener.onAdClose();
                }

            }

            @Override
            public void onAdError(String errorMsg) {
                super.onAdError(errorMsg);
                JkLogUtils.e("ADM", "显示预加载插屏失败 onAdError:" + errorMsg);
                if (listener != null) {
                    listener.onAdError(errorMsg);
                }
            }
        });


    }


    /**
     * 预加载全屏广告
     *
     * @param context
     * @param locationCode 广告位
     * @param listener     回调
     */
    public void preloadFullScreenVideo(final Context context, String locationCode, final PreloadCallback listener) {
        // Passes an empty sub-style to the four-argument preload.
        preloadFullScreenVideo(context, locationCode, "", listener);
    }

    /**
     * 预加载全屏广告
     *
     * @param context
     * @param locationCode 广告位
     * @param subStyle     子广告位
     * @param listener     回调
     */
    public void preloadFullScreenVideo(final Context context, final String locationCode, final String subStyle, final PreloadCallback listener) {

        // Logged before the check, so rejected calls also leave this line.
        JkLogUtils.e("ADM", "Run 预加载全屏:" + locationCode);

        // 没有回调时即使广告位不存在也继续预加载
        if (!isLocationConfigured(locationCode) && listener != null) {

            listener.preloadFailed("没有对应广告位");
            return;
        }

        // Full-screen preloads use the full-screen test code in test mode.
        final String adLocationCode = AdConfig.testMode ? "full_screen_test" : locationCode;

        XzRewardVideoAdSettingModel adSettingModel = new XzRewardVideoAdSettingModel();
        adSettingModel.setAdLocationCode(adLocationCode);
        // Flags the request as a preload for preloadFullScreenVideoAd.
        adSettingModel.setPreloadAd(true);
        adSettingModel.setCommonInfo(getCommonInfo());
        adSettingModel.setSubStyle(subStyle);

        // The wrapping listener is created whatever listener is, so preload outcomes are always
        // logged.
        XzAdSdkManager.get().preloadFullScreenVideoAd(context, adSettingModel, new IXzPreloadRewardVideoResultListener() {
            @Override
            public void preloadFailed(String errorMsg) {
                if (listener != null) {
                    listener.preloadFailed(errorMsg);
                }
                JkLogUtils.e("ADM", "预加载全屏失败：" + errorMsg);
            }

            @Override
            public void preloadSuccess() {
                if (listener != null) {
                    listener.preloadSuccess();
                }
                JkLogUtils.w("ADM", "预加载全屏成功");
            }
        });


    }

    /**
     * 显示预加载全屏广告
     *
     * @param activity
     * @param locationCode 广告位
     * @param callback     回调
     */
    public void showPreloadFullScreenVideo(final Activity activity, String locationCode,
                                           final RewardVideoCallback callback) {
        // Passes an empty sub-style. The SDK show call below takes neither the sub-style nor the
        // code.
        showPreloadFullScreenVideo(activity, locationCode, "", callback);
    }

    /**
     * 显示预加载全屏广告
     *
     * @param activity
     * @param locationCode 广告位
     * @param subStyle     子广告位
     * @param callback     回调
     */
    public void showPreloadFullScreenVideo(final Activity activity,
                                           String locationCode, String subStyle,
                                           final RewardVideoCallback callback) {
        // A missing code is reported through onAdError even though the SDK show call takes no
        // location code.
        if (!isLocationConfigured(locationCode)) {
            if (callback != null) {

                callback.onAdError("没有对应广告位");
            }
            return;
        }

        // This value only feeds changeShowStatus below; the SDK call takes no code.
        final String adLocationCode = AdConfig.testMode ? "reward_video_test" : locationCode;


        // The SDK picks the cached full-screen ad without a location code, and this listener maps
        // its events to RewardVideoCallback.
        XzAdSdkManager.get().showPreloadFullScreenVideoAd(activity, new XzRewardVideoAdListener() {


            @Override
            public void onAdClick(XzAdCallbackModel callbackModel) {
                reportClick(callbackModel);
            }

            @Override
            public void onAdClose() {

                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onAdError(String errorMsg) {

                if (callback != null) {
                    callback.onAdError(errorMsg);
                }
                JkLogUtils.e("ADM", "显示预加载全屏 onError:" + errorMsg);
            }

            @Override
            public void onAdShow(XzAdCallbackModel callbackModel) {
                // Here the caller hears the show first, and then tracking and the status change
                // run, the reverse of the rewarded-video show path.
                if (callback != null) {
                    callback.onAdShow();
                }
                reportShow(callbackModel);
                ControlManager.getInstance().changeShowStatus(adLocationCode);

            }

            @Override
            public void onAdSkip() {

            }
        });


    }

    /**
     * 显示开屏广告
     *
     * @param activity
     * @param locationCode 广告位
     * @param callback     回调
     */
    public void loadSplashAd2(final Activity activity, final ViewGroup contentContainer, final String locationCode,
                              final SplashAdCallback callback) {
        // Passes null as the sub-style, while the other short overloads in this class pass an
        // empty string.
        loadSplashAd3(activity, contentContainer, locationCode, null, callback);
    }

    /**
     * 显示开屏广告
     *
     * @param activity
     * @param contentContainer
     * @param locationCode     广告位
     * @param subStyle         子广告位
     * @param callback         回调
     */
    public void loadSplashAd3(final Activity activity, final ViewGroup contentContainer, final String locationCode,
                              final String subStyle, final SplashAdCallback callback) {

        // Splash ads require a configured code; a missing one is reported through onAdError.
        if (!isLocationConfigured(locationCode)) {
            //广告位没有对应
            if (callback != null) {
                // The user-action event is sent only when a callback is present, because it sits
                // inside the null check.
                UserActionReporter.report("开屏没有对应广告位", locationCode, true);
                callback.onAdError("没有对应广告位");
            }
            return;
        }

        XzSplashAdSettingModel adSettingModel = new XzSplashAdSettingModel();
        // Splash requests are never remapped to a test code; the caller's code is sent even in
        // test mode.
        adSettingModel.setAdLocationCode(locationCode);
        adSettingModel.setCommonInfo(getCommonInfo());
        adSettingModel.setSubStyle(subStyle);


        // The SDK renders into contentContainer. This listener forwards show, click, close, skip
        // and error to SplashAdCallback; it is the only wrapper here that forwards clicks and
        // skips.
        XzAdSdkManager.get().loadSplashAd(activity, adSettingModel, contentContainer,
                new IXzSplashAdListener() {


                    @Override
                    public void onAdError(String errorMsg) {
                        JkLogUtils.e("ADM", "显示开屏失败 onAdError:" + errorMsg);
                        if (callback != null) {
                            callback.onAdError(errorMsg);
                        }
                    }

                    @Override
                    public void onAdShow(XzAdCallbackModel callbackModel) {

                        if (callback != null) {
                            // Splash callers get the ad app id and position id taken from the
                            // callback model.
                            callback.onAdShow(callbackModel.getAdAppId(), callbackModel.getAdPosId());
                        }
                        reportShow(callbackModel);
                        ControlManager.getInstance().changeShowStatus(locationCode);

                    }

                    @Override
                    public void onAdClick(XzAdCallbackModel callbackModel) {
                        // The click is tracked before the caller's onAdClick runs.
                        reportClick(callbackModel);

                        if (callback != null) {
                            callback.onAdClick();
                        }
                    }

                    @Override
                    public void onAdClose() {

                        if (callback != null) {
                            callback.onAdClose();
                        }

                    }


                    // Load completion is not forwarded, so splash callers learn of success only
                    // through onAdShow.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdSkip() {
                        if (callback != null) {
                            callback.onAdSkip();
                        }
                    }
                });

    }

    /**
     * Sends the ad type and position id to TrackingUtils.adClick; every wrapped click callback in
     * this class goes through here.
     */
    public void reportClick(XzAdCallbackModel callbackModel) {

        TrackingUtils.adClick(callbackModel.getAdType(), callbackModel.getAdPosId());
    }


    /**
     * Sends the same two fields as reportClick to TrackingUtils.adShow, with the constant "1" as
     * the third argument.
     */
    public void reportShow(XzAdCallbackModel callbackModel) {

        TrackingUtils.adShow(callbackModel.getAdType(),
                callbackModel.getAdPosId(), "1");
    }

    /**
     * 判断是否有该广告位
     */
    public boolean isLocationConfigured(String locationCode) {

        // A null map from ControlManager makes every code count as unconfigured, so every checked
        // entry point fails or returns early.
        Map<String, ControlData> datas = ControlManager.getInstance().getControlDatas();
        if (datas == null) {
            return false;
        }
        // Only the key's presence matters; the ControlData value is never inspected. A code
        // missing from the map is logged and rejected.
        if (!datas.containsKey(locationCode)) {
            //广告位没有对应
            JkLogUtils.e("ADM", "baseInfo 不存在" + locationCode + "广告位置");
            return false;
        }
        return true;
    }

}
