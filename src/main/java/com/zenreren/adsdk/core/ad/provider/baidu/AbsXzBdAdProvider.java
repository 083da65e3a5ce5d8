/*
 * Holds the Baidu SDK objects between load and show, and release drops the directly loaded ones by
 * ad type.
 */
package com.zenreren.adsdk.core.ad.provider.baidu;

import com.box.wififull.api.AdView;
import com.box.wififull.api.FullScreenVideoAd;
import com.box.wififull.api.InterstitialAd;
import com.box.wififull.api.RewardVideoAd;
import com.box.wififull.api.SplashAd;
import com.zenreren.adsdk.core.ad.provider.XzAbsAdProvider;
import com.zenreren.adsdk.utils.XzDataConfig;

/**
 * Baidu's ad objects held between load and show.
 */
public abstract class AbsXzBdAdProvider extends XzAbsAdProvider {

    public AdView mBDBannerAD;
    public InterstitialAd mBDInterstitialAD;
    public RewardVideoAd mBDRewardVideoAD;
    /**
     * The two preload fields are never touched by release, not even by a full release.
     */
    public RewardVideoAd mBDPreloadRewardVideoAD;
    public FullScreenVideoAd mBDFullScreenVideoAD;
    public FullScreenVideoAd mBDPreloadFullScreenVideoAD;
    public SplashAd mBDSplashAD;

    /** Drops the directly loaded ads of the type; preloaded ones stay until shown or removed. */
    @Override
    public void release(int adType) {
        // Computed once so that every branch below also runs for a full release.
        boolean all = adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_ALL_AD;
        // Splash and banner views are destroyed before being dropped. Interstitial and video ads
        // are only set to null.
        if ((all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_SPLASH_AD) && mBDSplashAD != null) {
            mBDSplashAD.destroy();
            mBDSplashAD = null;
        }
        if ((all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_BANNER_AD) && mBDBannerAD != null) {
            mBDBannerAD.destroy();
            mBDBannerAD = null;
        }
        if (all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_INTERACTION_AD) {
            mBDInterstitialAD = null;
        }
        if (all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_REWARD_VIDEO_AD) {
            mBDRewardVideoAD = null;
        }
        if (all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_FULL_SCREEN_VIDEO_AD) {
            mBDFullScreenVideoAD = null;
        }
    }
}
