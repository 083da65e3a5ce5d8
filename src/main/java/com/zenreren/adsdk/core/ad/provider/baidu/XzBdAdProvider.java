/*
 * Connects one ad SDK's banner, native feed, interstitial, reward video, full-screen video and
 * splash ads to the app's own listener and request-callback interfaces, and logs each stage
 * through reportEvent with a type key such as "sdk_banner". The direct load methods build an SDK
 * ad object, attach an SDK listener that turns its events into app callbacks, and show the ad as
 * soon as the SDK says it is ready or cached. The preload methods keep the loaded ad instead:
 * interstitials go into a map keyed by location code, and videos go into shared fields. A later
 * showPreload call registers the app listener and shows that ad, so preload must come before show.
 * The same requestCallback gets requestSuccess or requestFailed on each path, and every failure
 * uses error code 20000.
 */
package com.zenreren.adsdk.core.ad.provider.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.box.wififull.api.AdView;
import com.box.wififull.api.AdViewListener;
import com.box.wififull.api.BaiduNativeManager;
import com.box.wififull.api.FullScreenVideoAd;
import com.box.wififull.api.InterstitialAd;
import com.box.wififull.api.InterstitialAdListener;
import com.box.wififull.api.NativeResponse;
import com.box.wififull.api.RewardVideoAd;
import com.box.wififull.api.SplashAd;
import com.box.wififull.api.SplashAdListener;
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
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Ad object fields such as mBDBannerAD and mBDPreloadRewardVideoAD are not declared in this class,
 * so they belong to the parent. They hold one ad per kind, which means a new call of the same kind
 * replaces the object the last call stored. The same holds for the preload listener fields.
 */
public class XzBdAdProvider extends AbsXzBdAdProvider {

    /**
     * Holder idiom: the JVM initialises this nested class only when get() first reads HOLDER. That
     * creates the single instance lazily and exactly once, with no explicit locking.
     */
    public static class XzBdAdHelperHolder {
        public static final XzBdAdProvider HOLDER = new XzBdAdProvider();
    }

    /**
     * Private, so get() is the only way to obtain the provider, and all callers share its maps and
     * ad fields.
     */
    private XzBdAdProvider() {}

    /**
     * Every caller gets the same instance, so preloads and shows made through different callers
     * see the same stored ads.
     */
    public static XzBdAdProvider get() {
        return XzBdAdHelperHolder.HOLDER;
    }

    /**
     * Preloaded interstitials keyed by ad location code. An entry is added only in the preload
     * listener's onAdReady, so the map never holds an ad that failed to load. A second preload for
     * the same code overwrites the first. Entries are removed only through
     * removeHasPreloadInteractionAdByLocationCode, not when the ad is shown.
     */
    public Map<String, InterstitialAd> preloadInteractionAdMap = new HashMap<>();
    /**
     * App listeners for preloaded interstitials, keyed by location code and filled by
     * showPreloadInteractionAd. The preload listener looks a code up each time an event fires, so
     * whichever listener was registered last gets the show, click, close and error callbacks, not
     * the one current at preload time.
     */
    public Map<String, IXzInterstitialAdListener> preloadInteractionAdListenerMap = new HashMap<>();


    /**
     * 加载Banner广告
     */
    @Override
    public void loadBannerAd(Activity context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final ViewGroup container, final IXzBannerAdListener bannerAdListener, final IXzAdRequestCallback requestCallback) {
        // Request start time. The ad_request_success event reports the elapsed milliseconds, for
        // example 1350 − 1000 = 350 when the ad is ready 350 ms after the start.
        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_banner", adBean, 0,"ad_request_start", "请求开始: ");
        // The earlier banner is destroyed before the field is replaced, so this provider keeps at
        // most one live banner object.
        if (mBDBannerAD != null) {
            mBDBannerAD.destroy();
        }
        // Appending the id to a string gives the text form that the SDK constructor takes,
        // whatever type getCodeId returns.
        mBDBannerAD = new AdView(context, adBean.getCodeId() + "");
        mBDBannerAD.setListener(new AdViewListener() {
            // Readiness only counts as request success here. The banner listener has no loaded
            // callback, so bannerAdListener first hears from the ad at onAdShow.
            public void onAdReady(AdView adView) {
                long currentTimeMillis = System.currentTimeMillis();
                reportEvent("sdk_banner", adBean, (currentTimeMillis-startReqTime),"ad_request_success", "请求成功: ");
                JkLogUtils.d("请求百度Banner广告 onAdReady: ");
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }

            // Each show and click builds a new callback model from the source tag, app id and code
            // id, so the app can tell which source produced the event.
            public void onAdShow(JSONObject info) {
                JkLogUtils.d("请求百度Banner广告 onAdShow: ");
                reportEvent("sdk_banner", adBean, 0,"ad_show", "广告展示: ");
                if (bannerAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    bannerAdListener.onAdShow(xzAdCallbackModel);
                }
            }

            // On failure the error is reported and passed on. The container is then cleared, so
            // the failed banner view no longer takes space in the layout.
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度Banner广告 onAdFailed: " + reason);
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度Banner广告>" + reason + "]");
                reportEvent("sdk_banner", adBean, 0,"ad_request_failed",xzAdError.toString());
                if (requestCallback != null) {
                    requestCallback.requestFailed(xzAdError.toString());
                }
                container.removeAllViews();
            }

            // Only logged; no event is reported and no app callback is made.
            public void onAdSwitch() {
                JkLogUtils.d("请求百度Banner广告 onAdSwitch: ");
            }

            public void onAdClick(JSONObject object) {
                JkLogUtils.d("请求百度Banner广告 onAdClick: ");
                reportEvent("sdk_banner", adBean, 0,"ad_click", "广告点击: ");
                if (bannerAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    bannerAdListener.onAdClick(xzAdCallbackModel);
                }
            }

            // Close is only forwarded to bannerAdListener. No reportEvent call is made for it,
            // unlike show and click.
            public void onAdClose(JSONObject observer) {
                JkLogUtils.d("请求百度Banner广告 onAdClose: ");
                if (bannerAdListener != null) {
                    bannerAdListener.onAdClose();
                }
            }
        });

        // The banner keeps a 20:3 shape at full screen width. For example, 1080 px wide gives 1080
        // * 3 / 20 = 162 px high. Multiplying before dividing keeps integer rounding to a single
        // step.
        int width = PxUtils.getDeviceWidthInPixel(context);
        int height = width * 3 / 20;
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(width, height);
        // Any earlier content is removed, so the container holds only this banner.
        container.removeAllViews();
        container.addView(mBDBannerAD, adParams);
    }

    /**
     * 加载百度 信息流自渲染
     */
    @Override
    public void loadFeedNativeAd(final Context context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzFeedNativeAdListener<List<IXzFeedAd>> nativeAdListener, final IXzAdRequestCallback requestCallback) {
        // Start time for the latency reported with ad_request_success.
        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_feed_native", adBean, 0,"ad_request_start", "请求开始: ");
        // A new manager is created for each call and is not kept in a field. The ads it returns
        // stay reachable only through the wrapped list handed to nativeAdListener.
        BaiduNativeManager BdFeedNativeAd = new BaiduNativeManager(context, adBean.getCodeId() + "");
        BaiduNativeManager.FeedAdListener feedAdListener = new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int reason, String message) {
                JkLogUtils.d("请求百度信息流自渲染广告 onNativeFail: code="+reason+",msg="+message);
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>code:"+reason+",msg="+message+"]");
                reportEvent("sdk_feed_native", adBean, 0,"ad_request_failed",xzAdError.toString());
                if (requestCallback != null) {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> ads) {
                JkLogUtils.d("请求百度信息流自渲染广告 onNativeLoad: ");
                long currentTimeMillis = System.currentTimeMillis();
                // A load with a null or empty list counts as a failure. Success, and the list
                // handed to the listener, require at least one ad.
                if(ads!=null && ads.size()>0){
                    // The success event and requestSuccess come before the listener gets the ads,
                    // so the caller learns of success before the app sees the list.
                    reportEvent("sdk_feed_native", adBean, (currentTimeMillis-startReqTime),"ad_request_success", "请求成功: ");
                    if (requestCallback != null) {
                        requestCallback.requestSuccess();
                    }
                    List<IXzFeedAd> list = new ArrayList<>();
                    // Each SDK response is wrapped in XzFeedNativeAdImpl together with adBean and
                    // the source tag. The list keeps the SDK's order and has one entry per
                    // response.
                    for (NativeResponse nativeResponse: ads) {
                        list.add(new XzFeedNativeAdImpl("baidu",adBean, nativeResponse));
                    }
                    if (nativeAdListener != null) {
                        nativeAdListener.onAdLoaded(list);
                    }
                }else{
                    XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>广告请求成功,但是广告返回数据为空]");
                    reportEvent("sdk_feed_native", adBean, 0,"ad_request_failed",xzAdError.toString());
                    if (requestCallback != null) {
                        requestCallback.requestFailed(xzAdError.toString());
                    }
                }
            }

            @Override
            public void onNoAd(int reason, String message) {
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>广告请求失败,没有广告code="+reason+",msg="+message+"]");
                reportEvent("sdk_feed_native", adBean, 0,"ad_request_failed",xzAdError.toString());
                if (requestCallback != null) {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onLpClosed() {
                JkLogUtils.d("请求百度信息流自渲染广告 onLpClosed: ");
            }

            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度信息流自渲染广告 onVideoDownloadSuccess: ");
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度信息流自渲染广告 onVideoDownloadFailed: ");
            }
        };
        // Starts the request. The outcome arrives only through feedAdListener, by calling
        // onNativeLoad, onNativeFail or onNoAd.
        BdFeedNativeAd.loadFeedAd(null, feedAdListener);
    }

    /**
     * 加载百度 信息流模板
     *
     * 百度不支持信息流模板
     */
    @Override
    public void loadFeedExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, ViewGroup adContainer, IXzFeedExpressAdListener adListener, IXzAdRequestCallback requestCallback) {
        // Fails right away, before returning. No event is reported and adListener is never called,
        // so the only signal is requestFailed.
        if(requestCallback!=null){
            requestCallback.requestFailed("百度不支持信息流模板");
        }
    }

    /**
     * 加载百度 插屏广告
     */
    @Override
    public void loadInteractionExpressAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzInterstitialAdListener adListener, final IXzAdRequestCallback requestCallback) {
        // Start time for the ad_request_success latency.
        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_interstitial", adBean, 0,"ad_request_start", "请求开始: ");
        // The new interstitial is stored in the shared field because onAdReady shows it through
        // that field. A later call to this method replaces it.
        mBDInterstitialAD = new InterstitialAd(activity, adBean.getCodeId() + "");
        mBDInterstitialAD.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                JkLogUtils.d("请求百度信息插屏广告 onAdReady: ");
                long currentTimeMillis = System.currentTimeMillis();
                reportEvent("sdk_interstitial", adBean, (currentTimeMillis-startReqTime),"ad_request_success", "请求成功: ");
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
                if (mBDInterstitialAD != null) {
                    mBDInterstitialAD.showAd();
                }
            }

            @Override
            public void onAdPresent() {
                JkLogUtils.d("请求百度信息插屏广告 onAdPresent: ");
                reportEvent("sdk_interstitial", adBean, 0,"ad_show", "广告展示: ");
                if (adListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdShow(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求百度信息插屏广告 onAdDismissed: ");
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度信息插屏广告 onAdFailed: " + reason);
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度插屏广告>msg:" + reason + "]");
                reportEvent("sdk_interstitial", adBean, 0,"ad_request_failed",reason);
                if (requestCallback != null) {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                JkLogUtils.d("请求百度信息插屏广告 onAdClick: ");
                reportEvent("sdk_interstitial", adBean, 0,"ad_click", "广告点击: ");
                if (adListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdClick(xzAdCallbackModel);
                }
            }
        });
        // Starts loading. All further steps, including the show, run from the listener above.
        mBDInterstitialAD.loadAd();
    }

    /**
     * 加载百度 激励视频
     */
    @Override
    public void loadRewardVideoAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener rewardVideoAdListener, final IXzAdRequestCallback requestCallback) {
        // Start time for the latency reported when the SDK calls onAdLoaded.
        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_rewarded_video", adBean, 0,"ad_request_start", "请求开始: ");
        // The SDK listener lives inside the reward video object kept in mBDRewardVideoAD, and its
        // callbacks refer back to that field to show or reload.
        mBDRewardVideoAD = new RewardVideoAd(activity, adBean.getCodeId() + "", new RewardVideoAd.RewardVideoAdListener() {
            // Per-listener flag, false at the start. Each call to loadRewardVideoAd creates a new
            // listener, so each request gets its own single reload.
            private boolean cacheRetried;

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度激励视频广告 onAdShow: ");
                reportEvent("sdk_rewarded_video", adBean, 0,"ad_show", "广告展示: ");
                if (rewardVideoAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    rewardVideoAdListener.onAdShow(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度激励视频广告 onAdClick: ");
                reportEvent("sdk_rewarded_video", adBean, 0,"ad_click", "广告点击: ");
                if (rewardVideoAdListener != null) {
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    rewardVideoAdListener.onAdClick(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度激励视频广告 onAdFailed: ");
                XzAdError xzAdError = new XzAdError(20000, "广告错误: [百度激励视频广告>广告加载失败msg:" + reason + "]");
                reportEvent("sdk_rewarded_video", adBean, 0,"ad_error", xzAdError.toString());
                if (requestCallback != null) {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度激励视频广告 onVideoDownloadSuccess: ");
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onVideoCached();
                }
                if (mBDRewardVideoAD != null) {
                    //加载成功后展示
                    mBDRewardVideoAD.show();
                }
            }

            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度激励视频广告 playCompletion: ");
                reportEvent("sdk_rewarded_video", adBean, 0,"ad_video_complete", "广告播放完成: ");
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onVideoComplete();
                }
            }

            @Override
            public void onAdClose(float playProgress) {
                JkLogUtils.d("请求百度激励视频广告 onAdClose: ");
                reportEvent("sdk_rewarded_video", adBean, 0,"ad_close", "广告关闭: ");
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClose();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度激励视频广告 onVideoDownloadFailed: ");
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度激励视频广告>广告缓存失败]");
                reportEvent("sdk_rewarded_video", adBean, 0,"ad_request_failed", xzAdError.toString());
                // A cache failure loads once more; a second one hands over to the next source.
                if (!cacheRetried && mBDRewardVideoAD != null) {
                    cacheRetried = true;
                    mBDRewardVideoAD.load();
                } else if (requestCallback != null) {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdSkip(float playProgress) {
                JkLogUtils.d("请求百度激励视频广告 onAdSkip: ");
                reportEvent("sdk_rewarded_video", adBean, 0,"ad_skip", "广告跳过: ");
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdSkip();
                }
            }

            @Override
            public void onAdLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                reportEvent("sdk_rewarded_video", adBean, (currentTimeMillis-startReqTime),"ad_request_success", "请求成功: ");
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdLoaded();
                }
            }
        }, false);
        // Starts loading. The chain continues with onAdLoaded, then onVideoDownloadSuccess, which
        // shows the ad.
        mBDRewardVideoAD.load();
    }

    /**
     * 加载百度 全屏视频
     */
    @Override
    public void loadFullScreenVideoAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener rewardVideoAdListener, final IXzAdRequestCallback requestCallback) {
        // Start time for the latency reported at onAdLoaded.
        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_full_screen_video", adBean, 0,"ad_request_start", "请求开始: ");
        // Same flow as loadRewardVideoAd, using the full-screen ad class and the
        // mBDFullScreenVideoAD field. It reuses the reward video listener interface for the app
        // callbacks.
        mBDFullScreenVideoAD = new FullScreenVideoAd(activity, adBean.getCodeId() + "", new FullScreenVideoAd.FullScreenVideoAdListener() {
            // One reload per call, because every call creates a new listener with the flag false.
            private boolean cacheRetried;

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度全屏视频广告 onAdShow: ");
                reportEvent("sdk_full_screen_video", adBean, 0,"ad_show", "广告展示: ");
                if(rewardVideoAdListener!=null){
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    rewardVideoAdListener.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度全屏视频广告 onAdClick: ");
                reportEvent("sdk_full_screen_video", adBean, 0,"ad_click", "广告点击: ");
                if(rewardVideoAdListener!=null){
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    rewardVideoAdListener.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度全屏视频广告 onAdFailed: ");
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频广告>广告加载失败msg:" + reason + "]");
                reportEvent("sdk_full_screen_video", adBean, 0,"ad_error", xzAdError.toString());
                if (requestCallback != null) {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onVideoCached();
                }
                JkLogUtils.d("请求百度全屏视频广告 onVideoDownloadSuccess: ");
                if (mBDFullScreenVideoAD != null) {
                    //加载成功后展示
                    mBDFullScreenVideoAD.show();
                }
            }

            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度全屏视频广告 playCompletion: ");
                reportEvent("sdk_full_screen_video", adBean, 0,"ad_video_complete", "广告播放完成: ");
                if(rewardVideoAdListener!=null){
                    rewardVideoAdListener.onVideoComplete();
                }
            }

            @Override
            public void onAdClose(float playProgress) {
                JkLogUtils.d("请求百度全屏视频广告 onAdClose: ");
                reportEvent("sdk_full_screen_video", adBean, 0,"ad_close", "广告关闭: ");
                if(rewardVideoAdListener!=null){
                    rewardVideoAdListener.onAdClose();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度全屏视频广告 onVideoDownloadFailed: ");
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频广告>广告缓存失败]");
                reportEvent("sdk_full_screen_video", adBean, 0,"ad_request_failed", xzAdError.toString());
                // A cache failure loads once more; a second one hands over to the next source.
                if (!cacheRetried && mBDFullScreenVideoAD != null) {
                    cacheRetried = true;
                    mBDFullScreenVideoAD.load();
                } else if (requestCallback != null) {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdSkip(float playProgress) {
                JkLogUtils.d("请求百度全屏视频广告 onAdSkip: ");
                reportEvent("sdk_full_screen_video", adBean, 0,"ad_skip", "广告跳过: ");
                if(rewardVideoAdListener!=null){
                    rewardVideoAdListener.onAdSkip();
                }
            }

            @Override
            public void onAdLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                reportEvent("sdk_full_screen_video", adBean, (currentTimeMillis-startReqTime),"ad_request_success", "请求成功: ");
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdLoaded();
                }
            }
        });
        // Starts loading; the show happens inside the listener.
        mBDFullScreenVideoAD.load();
    }

    /**
     * 加载百度 开屏广告
     */
    @Override
    public void loadSplashAd(Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final ViewGroup container, final IXzSplashAdListener splashAdListener, final IXzAdRequestCallback requestCallback) {
        // Start time for the ad_request_success latency.
        final long startReqTime = System.currentTimeMillis();
        // An earlier splash is destroyed and cleared before a new one is built, so the field never
        // points at an ad that has already been destroyed.
        if (mBDSplashAD != null) {
            mBDSplashAD.destroy();
            mBDSplashAD = null;
        }
        reportEvent("sdk_splash", adBean, 0,"ad_request_start", "请求开始: ");
        // The splash is stored in the field before load(), because onADLoaded reads the field to
        // show it.
        mBDSplashAD = new SplashAd(activity, adBean.getCodeId() + "", new SplashAdListener() {
            @Override
            public void onAdPresent() {
                JkLogUtils.d("请求百度开屏广告 onAdPresent: ");
                reportEvent("sdk_splash", adBean, 0,"ad_show","广告展示: ");
                if (splashAdListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    splashAdListener.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求百度开屏广告 onAdDismissed: ");
                if (splashAdListener != null) {
                    splashAdListener.onAdClose();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度开屏广告 onAdFailed: " + reason);
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度开屏广告>广告请求失败msg:" + reason + "]");
                reportEvent("sdk_splash", adBean, 0,"ad_request_failed", xzAdError.toString());
                if (requestCallback != null) {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度开屏广告 onAdClick: ");
                reportEvent("sdk_splash", adBean, 0,"ad_click","广告点击: ");
                if (splashAdListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    splashAdListener.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onADLoaded() {
                JkLogUtils.d("请求百度开屏广告 onADLoaded: ");
                long currentTimeMillis = System.currentTimeMillis();
                reportEvent("sdk_splash", adBean, (currentTimeMillis-startReqTime),"ad_request_success","请求成功: ");
                if (mBDSplashAD != null && container != null) {
                    mBDSplashAD.show(container);
                    if (splashAdListener != null) {
                        splashAdListener.onAdLoaded();
                    }
                    if (requestCallback != null) {
                        requestCallback.requestSuccess();
                    }
                } else {
                    XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度开屏广告>广告容器为空]");
                    if (requestCallback != null) {
                        requestCallback.requestFailed(xzAdError.toString());
                    }
                }
            }
        });
        // Starts loading. The show happens in onADLoaded, not here.
        mBDSplashAD.load();
    }

    /**
     * 预加载  百度 信息流模板广告
     *
     * 百度不支持信息流模板广告
     */
    @Override
    public void preloadFeedExpressAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzAdRequestCallback requestCallback) {
        // Fails right away, before returning, with no event reported.
        if(requestCallback!=null){
            requestCallback.requestFailed("百度不支持信息流模板广告");
        }
    }

    /**
     * 预加载  百度 插屏广告
     */
    @Override
    public void preloadInteractionExpressAd(final Context context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
        // The map field is public and can be replaced from outside. Creating it again here keeps
        // the lookups in the listener below from failing on null.
        if(preloadInteractionAdListenerMap==null){
            preloadInteractionAdListenerMap = new HashMap<>();
        }
        // Start time for the preload's success latency.
        final long startReqTime = System.currentTimeMillis();
        // Preload paths use the reportEvent overload that takes true. The show-preloaded methods
        // further down use it as well.
        reportEvent("sdk_interstitial", true, adBean, 0,"ad_request_start", "请求开始: ");
        // A local object rather than a field, so several location codes can be preloaded at the
        // same time. The listener captures it, and onAdReady stores it in the map.
        final InterstitialAd interstitial = new InterstitialAd(context, adBean.getCodeId() + "");
        interstitial.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdReady: ");
                long currentTimeMillis = System.currentTimeMillis();
                reportEvent("sdk_interstitial", true, adBean, (currentTimeMillis-startReqTime),"ad_request_success", "请求成功: ");
                //保存
                if(preloadInteractionAdMap==null){
                    preloadInteractionAdMap = new HashMap<>();
                }
                // Keyed by adBean's location code. A second preload for the same code replaces the
                // stored ad.
                preloadInteractionAdMap.put(adBean.getAdLocationCode(),interstitial);
                JkLogUtils.d("请求百度信息插屏预加载广告 保存Map:size="+preloadInteractionAdMap.size());
                if(requestCallback!=null){
                    requestCallback.requestSuccess();
                }
                // If showPreloadInteractionAd has already registered a listener for this code,
                // that listener is told the ad has loaded.
                IXzInterstitialAdListener xzInterstitialAdListener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if(xzInterstitialAdListener!=null){
                    xzInterstitialAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdPresent() {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdPresent: ");
                reportEvent("sdk_interstitial", true, adBean, 0,"ad_show", "广告展示: ");
                IXzInterstitialAdListener xzInterstitialAdListener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if(xzInterstitialAdListener!=null){
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    xzInterstitialAdListener.onAdShow(xzAdCallbackModel);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdDismissed: ");
               IXzInterstitialAdListener xzInterstitialAdListener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if(xzInterstitialAdListener!=null){
                    xzInterstitialAdListener.onAdClose();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdPresent: " + reason);
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度插屏预加载广告>msg:" + reason + "]");
                reportEvent("sdk_interstitial", true, adBean, 0,"ad_request_failed", xzAdError.toString());
                IXzInterstitialAdListener xzInterstitialAdListener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if(xzInterstitialAdListener!=null){
                    xzInterstitialAdListener.onAdError(xzAdError.toString());
                }
                if(requestCallback!=null){
                    requestCallback.requestFailed(reason);
                }
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdClick: ");
                reportEvent("sdk_interstitial", true, adBean, 0,"ad_click", "广告点击: ");
                IXzInterstitialAdListener xzInterstitialAdListener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if(xzInterstitialAdListener!=null){
                    XzAdCallbackModel xzAdCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    xzInterstitialAdListener.onAdClick(xzAdCallbackModel);
                }
            }
        });
        // Starts loading. The result is either a map entry in onAdReady or a failure in
        // onAdFailed.
        interstitial.loadAd();
    }


    /**
     * 预加载  百度 激励视频
     */
    @Override
    public void preloadRewardVideoAd(final Context activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
        // Start time for the preload latency reported at onAdLoaded.
        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_rewarded_video", true, adBean, 0,"ad_request_start", "请求开始: ");
        // Clears the app listener, so events from this new preload reach no app listener until
        // showPreloadRewardVideo sets one.
        mPreloadRewardVideoCallback = null;
        // Replaces the stored preloaded ad. After this, showPreloadRewardVideo can only reach the
        // newest preload.
        mBDPreloadRewardVideoAD = new RewardVideoAd(activity, adBean.getCodeId() + "", new RewardVideoAd.RewardVideoAdListener() {
            // One reload per preload call, the same rule as the direct reward video path.
            private boolean cacheRetried;
            // The listener in place when this ad was shown, kept for the rest of its playback.
            private IXzRewardVideoAdListener shownCallback;

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdShow: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0,"ad_show", "广告展示: ");
                shownCallback = mPreloadRewardVideoCallback;
                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdClick: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0,"ad_click", "广告点击: ");
                if (shownCallback != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    shownCallback.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdFailed: " + reason);
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度激励视频预加载广告>广告加载失败msg:" + reason + "]");
                reportEvent("sdk_rewarded_video", true, adBean, 0,"ad_error", xzAdError.toString());
                if (requestCallback != null) {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度预加载激励视频广告 onVideoDownloadSuccess: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度预加载激励视频广告 playCompletion: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0,"ad_video_complete", "广告播放完成:");
                if (shownCallback != null) {
                    shownCallback.onVideoComplete();
                }
            }

            @Override
            public void onAdClose(float playProgress) {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdClose: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0,"ad_close", "广告关闭: ");
                if (shownCallback != null) {
                    shownCallback.onAdClose();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度预加载激励视频广告 onVideoDownloadFailed: ");
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度激励视频预加载广告>广告缓存失败]");
                reportEvent("sdk_rewarded_video", true, adBean, 0,"ad_request_failed", xzAdError.toString());
                // A cache failure loads once more; a second one hands over to the next source.
                if (!cacheRetried && mBDPreloadRewardVideoAD != null) {
                    cacheRetried = true;
                    mBDPreloadRewardVideoAD.load();
                } else if (requestCallback != null) {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdSkip(float playProgress) {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdSkip: ");
                if (shownCallback != null) {
                    shownCallback.onAdSkip();
                }

            }

            @Override
            public void onAdLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                reportEvent("sdk_rewarded_video", true, adBean, (currentTimeMillis-startReqTime),"ad_request_success", "请求成功: ");
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdLoaded();
                }
            }
        }, false);
        // Starts loading. The ad stays in mBDPreloadRewardVideoAD until it is shown or replaced.
        mBDPreloadRewardVideoAD.load();
    }

    /**
     * 预加载  百度 全屏视频广告
     */
    @Override
    public void preloadFullScreenVideoAd(final Context activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
        // Start time for the latency reported at onAdLoaded.
        final long startReqTime = System.currentTimeMillis();
        reportEvent("sdk_full_screen_video", true, adBean, 0,"ad_request_start", "请求开始: ");
        // Clears the app listener, so the new preload's events reach no app listener until
        // showPreloadFullScreenVideo sets one.
        mPreloadFullScreenVideoCallback = null;
        // Same flow as preloadRewardVideoAd, stored in mBDPreloadFullScreenVideoAD.
        mBDPreloadFullScreenVideoAD = new FullScreenVideoAd(activity, adBean.getCodeId() + "", new FullScreenVideoAd.FullScreenVideoAdListener() {
            private boolean cacheRetried;
            // The listener in place when this ad was shown, kept for the rest of its playback.
            private IXzRewardVideoAdListener shownCallback;

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdShow: ");
                reportEvent("sdk_full_screen_video", true, adBean, 0,"ad_show", "广告展示: ");
                shownCallback = mPreloadFullScreenVideoCallback;
                if(mPreloadFullScreenVideoCallback!=null){
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    mPreloadFullScreenVideoCallback.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdClick: ");
                reportEvent("sdk_full_screen_video", true, adBean, 0,"ad_click", "广告点击: ");
                if(shownCallback!=null){
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    shownCallback.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdFailed: ");
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频预加载广告>广告加载失败msg:" + reason + "]");
                reportEvent("sdk_full_screen_video", true, adBean, 0,"ad_error", xzAdError.toString());
                if (requestCallback != null) {
                    requestCallback.requestFailed(reason);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoCached();
                }
                JkLogUtils.d("请求百度预加载全屏视频广告 onVideoDownloadSuccess: ");
            }

            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度预加载全屏视频广告 playCompletion: ");
                reportEvent("sdk_full_screen_video", true, adBean, 0,"ad_video_complete", "广告播放完成: ");
                if (shownCallback != null) {
                    shownCallback.onVideoComplete();
                }
            }

            @Override
            public void onAdClose(float playProgress) {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdClose: ");
                reportEvent("sdk_full_screen_video", true, adBean, 0,"ad_close", "广告关闭: ");
                if (shownCallback != null) {
                    shownCallback.onAdClose();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度预加载全屏视频广告 onVideoDownloadFailed: ");
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频预加载广告>广告缓存失败]");
                reportEvent("sdk_full_screen_video", true, adBean, 0,"ad_request_failed", xzAdError.toString());
                // A cache failure loads once more; a second one hands over to the next source.
                if (!cacheRetried && mBDPreloadFullScreenVideoAD != null) {
                    cacheRetried = true;
                    mBDPreloadFullScreenVideoAD.load();
                } else if (requestCallback != null) {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdSkip(float playProgress) {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdSkip: ");
                reportEvent("sdk_full_screen_video", true, adBean, 0,"ad_skip", "广告跳过: ");
                if (shownCallback != null) {
                    shownCallback.onAdSkip();
                }
            }

            @Override
            public void onAdLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                reportEvent("sdk_full_screen_video", true, adBean, (currentTimeMillis-startReqTime),"ad_request_success", "请求成功: ");
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdLoaded();
                }
            }
        });
        // Starts loading. The ad waits in mBDPreloadFullScreenVideoAD for
        // showPreloadFullScreenVideo.
        mBDPreloadFullScreenVideoAD.load();
    }

    /******************************展示预加载的广告******************************************************************/

    @Override
    public void showPreloadFeedExpressAd(Activity context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener preloadExpressAdListener) {
        // Always reports an error to the listener, with no event reported and nothing shown.
        if(preloadExpressAdListener!=null){
            preloadExpressAdListener.onAdError("百度不支持信息流模板广告");
        }
    }

    @Override
    public void showPreloadInteractionAd(Activity activity, String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzInterstitialAdListener preloadInteractionAdListener) {
        if(preloadInteractionAdListenerMap==null){
            preloadInteractionAdListenerMap = new HashMap<>();
        }
        preloadInteractionAdListenerMap.put(adLocationCode,preloadInteractionAdListener);
        // An empty map and a missing or unready entry give two different error texts. The entry is
        // shown only if the SDK reports it as ready.
        if(preloadInteractionAdMap!=null && preloadInteractionAdMap.size()>0){
            InterstitialAd mBDPreloadInterstitialAD = preloadInteractionAdMap.get(adLocationCode);
            if (mBDPreloadInterstitialAD != null &&  mBDPreloadInterstitialAD.isAdReady()) {
                mBDPreloadInterstitialAD.showAd();
            } else {
                XzAdError xzAdError = new XzAdError(20000, "广告错误: [百度插屏预加载广告>广告已被释放mBDPreloadInterstitialAD=null]");
                reportEvent("sdk_interstitial", true, adBean, 0,"ad_error", xzAdError.toString());
                if (preloadInteractionAdListener != null) {
                    preloadInteractionAdListener.onAdError(xzAdError.toString());
                }
            }
        }else{
            XzAdError xzAdError = new XzAdError(20000, "广告错误: [百度插屏预加载广告>预加载广告数据空]");
            reportEvent("sdk_interstitial", true, adBean, 0,"ad_error", xzAdError.toString());
            if (preloadInteractionAdListener != null) {
                preloadInteractionAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    @Override
    public void showPreloadRewardVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener preloadRewardVideoAdListener) {
        // The listener is stored before show() because the preloaded reward video reads this
        // field when its show event arrives. If it were set after show(), the show and
        // click events could reach the old value. It stays in place until the next preload clears
        // it.
        mPreloadRewardVideoCallback = preloadRewardVideoAdListener;
        // The field is null only when no preload has stored an ad.
        if (mBDPreloadRewardVideoAD != null) {
            mBDPreloadRewardVideoAD.show();
        } else {
            JkLogUtils.d("显示百度预加载激励视频广告 失败: 百度穿激励视频预加载广告数据为空");
            XzAdError xzAdError = new XzAdError(20000, "广告错误: [百度激励视频预加载广告>预加载广告数据为空mBDPreloadRewardVideoAD=null]");
            reportEvent("sdk_rewarded_video", true, adBean, 0,"ad_error", xzAdError.toString());
            // The error goes to the listener that this call has just stored.
            if (mPreloadRewardVideoCallback != null) {
                mPreloadRewardVideoCallback.onAdError(xzAdError.toString());
            }
        }
    }

    @Override
    public void showPreloadFullScreenVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener preloadFullScreenVideoAdListener) {
        // Stored before show() because the preloaded full screen callbacks read this field when
        // the show event arrives, not when the ad was loaded.
        mPreloadFullScreenVideoCallback = preloadFullScreenVideoAdListener;
        // The field is null only when no preload has stored a full-screen ad.
        if (mBDPreloadFullScreenVideoAD != null) {
            mBDPreloadFullScreenVideoAD.show();
        } else {
            JkLogUtils.d("显示百度预加载全屏视频广告 失败: 百度全屏视频预加载广告数据为空");
            XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频预加载广告>预加载全屏视频数据为空mBDPreloadFullScreenVideoAD=null]");
            reportEvent("sdk_full_screen_video", true, adBean, 0,"ad_error", xzAdError.toString());
            if (mPreloadFullScreenVideoCallback != null) {
                mPreloadFullScreenVideoCallback.onAdError(xzAdError.toString());
            }
        }
    }


    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        boolean result = false;
        if(preloadInteractionAdMap!=null && preloadInteractionAdMap.size()>0){
            for(String key:preloadInteractionAdMap.keySet()){
                JkLogUtils.d("根据locationCode 查询百度广告 --> key"+key+", value = "+preloadInteractionAdMap.get(key));
            }
            InterstitialAd interstitialAd = preloadInteractionAdMap.get(adLocationCode);
            if(interstitialAd!=null){
                result = true;
            }
        }
        return result;
    }

    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if(preloadInteractionAdMap!=null && preloadInteractionAdMap.size()>0){
            if(preloadInteractionAdMap.containsKey(adLocationCode)){
                preloadInteractionAdMap.remove(adLocationCode);
            }
        }
    }
}
