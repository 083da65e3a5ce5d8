package com.zenreren.sdk.reward.video;

import android.app.Activity;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.platform.adapter.strategy.reward.VideoAdBase;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;

import java.util.Map;

/** GDT reward video (api 100). */
public class RewardVideoAd2 extends VideoAdBase {

    public ExpressRewardVideoAD rewardVideoAD;

    @Override
    protected void load(AdContext context, AdSourceConfig config) {
        // These GDT ads take their app id from the SDK\'s init.
        if (config.appId != null && !config.appId.isEmpty()) {
            GDTAdSdk.init(context.request.context, config.appId);
        }
        rewardVideoAD = new ExpressRewardVideoAD(context.request.context, config.codeId, new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                onLoaded();
            }

            @Override
            public void onVideoCached() {
                post("video_cached");
            }

            @Override
            public void onExpose() {
                onExposed();
            }

            @Override
            public void onShow() {
                post("show");
            }

            @Override
            public void onClick() {
                post("click");
            }

            @Override
            public void onClose() {
                post("dismiss");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                post("reward");
            }

            @Override
            public void onVideoComplete() {
                post("video_completed");
            }

            @Override
            public void onError(AdError error) {
                RewardVideoAd2.this.onError(error.getErrorCode(), error.getErrorMsg());
            }
        });
        rewardVideoAD.loadAD();
    }

    @Override
    protected void showAd(Activity activity) {
        rewardVideoAD.showAD(activity);
    }
}
