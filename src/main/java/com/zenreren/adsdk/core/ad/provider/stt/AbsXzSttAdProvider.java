/*
 * Holds the STT SDK objects between load and show. release recycles each directly loaded object of
 * the given type and nulls it, so a second release for the same type does nothing.
 */
package com.zenreren.adsdk.core.ad.provider.stt;

import com.zenreren.adsdk.core.ad.provider.XzAbsAdProvider;
import com.zenreren.adsdk.utils.XzDataConfig;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressAdData;
import com.zenreren.sdk.interfaces.interstitial.STTInterstitialFullScreenAd;
import com.zenreren.sdk.interfaces.interstitial.STTInterstitialHalfScreenAd;
import com.zenreren.sdk.interfaces.splash.STTSplashAd;
import com.zenreren.sdk.interfaces.video.STTExpressRewardVideoAd;
import com.zenreren.sdk.interfaces.video.STTFullScreenVideoAd2;

/**
 * The STT SDK's ad objects held between load and show.
 */
public abstract class AbsXzSttAdProvider extends XzAbsAdProvider {

    public STTSplashAd mSttSplashAD;
    public STTExpressRewardVideoAd mSttRewardVideoAD;
    /**
     * The preload fields are never touched by release, even for a full release.
     */
    public STTExpressRewardVideoAd mSttPreloadRewardVideoAD;
    public STTFullScreenVideoAd2 mSTTFullScreenVideoAD;
    public STTFullScreenVideoAd2 mSTTPreloadFullScreenVideoAD;
    public STTInterstitialFullScreenAd mSttInteractionFullAD;
    public STTInterstitialHalfScreenAd mSttInteractionHalfAD;
    public STTNativeExpressAdData mSttPreloadFeedExpressAD;

    /** Recycles the directly loaded ads of the type; preloaded ones stay until shown or removed. */
    @Override
    public void release(int adType) {
        boolean all = adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_ALL_AD;
        if ((all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_SPLASH_AD) && mSttSplashAD != null) {
            mSttSplashAD.recycle();
            mSttSplashAD = null;
        }
        // The interaction type covers both the full-screen and half-screen interstitials. Each has
        // its own null check, so one missing ad does not stop the other from being recycled.
        if (all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_INTERACTION_AD) {
            if (mSttInteractionFullAD != null) {
                mSttInteractionFullAD.recycle();
                mSttInteractionFullAD = null;
            }
            if (mSttInteractionHalfAD != null) {
                mSttInteractionHalfAD.recycle();
                mSttInteractionHalfAD = null;
            }
        }
        // Each recycle is guarded by a null check, so releasing a type that was never loaded is
        // harmless.
        if ((all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_REWARD_VIDEO_AD) && mSttRewardVideoAD != null) {
            mSttRewardVideoAD.recycle();
            mSttRewardVideoAD = null;
        }
        if ((all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_FULL_SCREEN_VIDEO_AD) && mSTTFullScreenVideoAD != null) {
            mSTTFullScreenVideoAD.recycle();
            mSTTFullScreenVideoAD = null;
        }
    }
}
