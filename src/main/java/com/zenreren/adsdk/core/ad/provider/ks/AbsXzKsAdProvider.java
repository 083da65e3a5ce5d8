package com.zenreren.adsdk.core.ad.provider.ks;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.core.ad.provider.XzAbsAdProvider;
import com.zenreren.adsdk.net.response.AdSourceResponse.DataBean.SourceInfoListBean;
import com.zenreren.adsdk.utils.XzDataConfig;

import java.util.Map;

/**
 * Kuaishou's ad objects held between load and show, and its content page.
 */
public abstract class AbsXzKsAdProvider extends XzAbsAdProvider {

    /** Preloaded interstitials by location code; created on first use. */
    public Map<String, KsInterstitialAd> preloadInteractionAdMap;
    public KsFeedAd mKsPreloadFeedExpressAD;
    public KsFullScreenVideoAd mKsPreloadFullScreenVideoAD;
    public KsRewardVideoAd mKsPreloadRewardVideoAD;

    /** Loads the content page of the entry and hands its fragment to the listener. */
    public abstract void loadKsContentPageAd(SourceInfoListBean adBean, IXzKsContentPageAdListener listener);

    /** Kuaishou keeps no directly loaded ad; only a full release drops the preloaded ones. */
    @Override
    public void release(int adType) {
        if (adType == XzDataConfig.XZ_AD_RELEASE_AD_TYPE_ALL_AD) {
            mKsPreloadFeedExpressAD = null;
            mKsPreloadFullScreenVideoAD = null;
            mKsPreloadRewardVideoAD = null;
            if (preloadInteractionAdMap != null) {
                preloadInteractionAdMap.clear();
            }
        }
    }
}
