/*
 * Holds the CSJ SDK objects between load and show, and release drops the directly loaded ones by
 * ad type.
 */
package com.zenreren.adsdk.core.ad.provider.csj;

import com.bykv.vk.openvk.TTFullVideoObject;
import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTRdVideoObject;
import com.zenreren.adsdk.core.ad.provider.XzAbsAdProvider;
import com.zenreren.adsdk.utils.XzDataConfig;

/**
 * CSJ's ad objects held between load and show.
 */
public abstract class AbsXzCsjAdProvider extends XzAbsAdProvider {

    public TTFullVideoObject mTTFullScreenVideoAD;
    /**
     * The preload fields are never touched by release, even for a full release.
     */
    public TTFullVideoObject mTTPreloadFullScreenVideoAD;
    public TTRdVideoObject mTTRewardVideoAD;
    public TTRdVideoObject mTTPreloadRewardVideoAD;
    public TTNtExpressObject mTTNativeExpressAD;
    public TTNtExpressObject mPreloadTTFeedExpressAd;

    /** Drops the directly loaded ads of the type; preloaded ones stay until shown or removed. */
    @Override
    public void release(int adType) {
        boolean all = adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_ALL_AD;
        // The one express object is destroyed for either the feed express type or the interaction
        // type.
        if ((all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_FEED_EXPRESS_AD
                || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_INTERACTION_AD) && mTTNativeExpressAD != null) {
            mTTNativeExpressAD.destroy();
            mTTNativeExpressAD = null;
        }
        // Video objects are not destroyed here, only set to null.
        if (all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_FULL_SCREEN_VIDEO_AD) {
            mTTFullScreenVideoAD = null;
        }
        if (all || adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_REWARD_VIDEO_AD) {
            mTTRewardVideoAD = null;
        }
    }
}
