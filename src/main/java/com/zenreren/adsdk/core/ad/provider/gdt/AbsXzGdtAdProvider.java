/*
 * Holds the GDT SDK objects between load and show, and release drops the directly loaded ones by
 * ad type.
 */
package com.zenreren.adsdk.core.ad.provider.gdt;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.zenreren.adsdk.core.ad.provider.XzAbsAdProvider;
import com.zenreren.adsdk.utils.XzDataConfig;

/**
 * GDT's ad objects held between load and show.
 */
public abstract class AbsXzGdtAdProvider extends XzAbsAdProvider {

    public ExpressRewardVideoAD mGdtRewardVideoAD;
    /**
     * The preload fields are never touched by release, even for a full release.
     */
    public ExpressRewardVideoAD mGdtPreloadRewardVideoAD;
    public ExpressInterstitialAD mGdtInterstitialAD;
    public ExpressInterstitialAD mGdtPreloadInterstitialAD;
    public NativeExpressADData2 mPreloadGdtFeedExpressADView;
    public UnifiedBannerView mGdtBannerAD;

    /** Drops the directly loaded ads of the type; preloaded ones stay until shown or removed. */
    @Override
    public void release(int adType) {
        boolean all = adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_ALL_AD;
        // Banner and interstitial are destroyed before being dropped, while the reward video is
        // only set to null. No branch here handles the full-screen video type.
        if ((all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_BANNER_AD) && mGdtBannerAD != null) {
            mGdtBannerAD.destroy();
            mGdtBannerAD = null;
        }
        if ((all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_INTERACTION_AD) && mGdtInterstitialAD != null) {
            mGdtInterstitialAD.destroy();
            mGdtInterstitialAD = null;
        }
        if (all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_REWARD_VIDEO_AD) {
            mGdtRewardVideoAD = null;
        }
    }
}
