/*
 * Base of the platform providers, with one abstract method per ad form in three kinds. load*
 * methods take a container or activity together with the caller's listener and the request
 * callback. preload* methods take only the request callback. showPreload* methods take a listener
 * for showing what a preload kept, and the three public listener fields hold such listeners.
 * release drops the ad objects a subclass keeps, and both reportEvent overloads forward to
 * XzAdReportAdEventHelper.
 */
package com.zenreren.adsdk.core.ad.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.net.response.AdSourceResponse.DataBean.SourceInfoListBean;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.util.List;

/**
 * What every platform provider offers the helpers. A load tells requestCallback whether the
 * platform answered (so the helper can move on) and the caller's listener about the ad itself.
 */
public abstract class XzAbsAdProvider {

    /** Listener of the show of a preloaded reward video. */
    public IXzRewardVideoAdListener mPreloadRewardVideoCallback;

    /** Listener of the show of a preloaded full-screen video. */
    public IXzRewardVideoAdListener mPreloadFullScreenVideoCallback;

    /** Listener of the show of a preloaded feed express ad. */
    public IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener;

    /**
     * Banner, feed express and splash loads need a container to place the ad in. Feed native takes
     * a plain Context and delivers a list of IXzFeedAd instead.
     */
    public abstract void loadBannerAd(Activity context, SourceInfoListBean adBean, ViewGroup container, IXzBannerAdListener listener, IXzAdRequestCallback callback);

    public abstract void loadFeedNativeAd(Context context, SourceInfoListBean adBean, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback callback);

    public abstract void loadFeedExpressAd(Activity context, SourceInfoListBean adBean, ViewGroup container, IXzFeedExpressAdListener listener, IXzAdRequestCallback callback);

    public abstract void loadInteractionExpressAd(Activity context, SourceInfoListBean adBean, IXzInterstitialAdListener listener, IXzAdRequestCallback callback);

    public abstract void loadRewardVideoAd(Activity context, SourceInfoListBean adBean, IXzRewardVideoAdListener listener, IXzAdRequestCallback callback);

    public abstract void loadFullScreenVideoAd(Activity context, SourceInfoListBean adBean, IXzRewardVideoAdListener listener, IXzAdRequestCallback callback);

    public abstract void loadSplashAd(Activity context, SourceInfoListBean adBean, ViewGroup container, IXzSplashAdListener listener, IXzAdRequestCallback callback);

    /**
     * Preloads receive no ad listener: their outcome reaches only the request callback, and the ad
     * is shown later through the matching showPreload* method.
     */
    public abstract void preloadFeedExpressAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback callback);

    public abstract void preloadInteractionExpressAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback callback);

    public abstract void preloadRewardVideoAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback callback);

    public abstract void preloadFullScreenVideoAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback callback);

    public abstract void showPreloadFeedExpressAd(Activity activity, SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener);

    /**
     * The only show that takes a location code, matching the check and remove methods that key
     * interstitials by location code and entry.
     */
    public abstract void showPreloadInteractionAd(Activity activity, String locationCode, SourceInfoListBean adBean, IXzInterstitialAdListener listener);

    public abstract void showPreloadRewardVideo(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener listener);

    public abstract void showPreloadFullScreenVideo(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener listener);

    /**
     * Paired with removeHasPreloadInteractionAdByLocationCode, and both take the same location
     * code and entry.
     */
    public abstract boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, SourceInfoListBean adBean);

    public abstract void removeHasPreloadInteractionAdByLocationCode(String locationCode, SourceInfoListBean adBean);

    /**
     * Drops the platform's ads of one type (XzDataConfig.XZ_AD_RELEASE_AD_TYPE_*; 0 = all).
     */
    public abstract void release(int adType);

    /**
     * Overload without the preload flag; the other overload passes its preload flag through to the
     * helper unchanged.
     */
    public void reportEvent(String action, SourceInfoListBean adBean, long reqTime, String event, String msg) {
        XzAdReportAdEventHelper.get().startReportEvent(action, adBean, reqTime, event, msg);
    }

    public void reportEvent(String action, boolean preload, SourceInfoListBean adBean, long reqTime, String event, String msg) {
        XzAdReportAdEventHelper.get().startReportEvent(action, preload, adBean, reqTime, event, msg);
    }
}
