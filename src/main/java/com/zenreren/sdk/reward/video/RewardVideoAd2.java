/*
 * Reward video handler: load builds an ExpressRewardVideoAD for the source's code id, with a
 * GdtVideoListener for its callbacks, and starts fetching; showAd later shows it in the given
 * activity.
 */
package com.zenreren.sdk.reward.video;

import android.app.Activity;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.platform.adapter.strategy.reward.VideoAdBase;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;

/** GDT reward video (api 100). */
public class RewardVideoAd2 extends VideoAdBase {

    public ExpressRewardVideoAD rewardVideoAD;

    @Override
    protected void load(AdContext context, AdSourceConfig config) {
        initGdt(context, config);
        rewardVideoAD = new ExpressRewardVideoAD(context.request.context, config.codeId, new GdtVideoListener());
        rewardVideoAD.loadAD();
    }

    @Override
    protected void showAd(Activity activity) {
        // Needs load to have run first, since rewardVideoAD is only assigned there.
        rewardVideoAD.showAD(activity);
    }
}
