/*
 * Loads a CSJ reward video through VideoAdBase, storing the ad and attaching its interaction
 * listener before onLoaded; showAd then plays the stored ad. Show, click, close, completion and
 * caching become posted events. A playback error ends in onError, and a reward event is posted
 * only for a verified reward.
 */
package com.zenreren.sdk.feed.csj;

import android.app.Activity;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.helper.SdkInitializer;
import com.zenreren.sdk.platform.adapter.strategy.reward.VideoAdBase;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;
import com.zenreren.sdk.v.b.provider.TTSdkManager;

/** CSJ reward video (api 101). */
public final class CsjRewardVideoAd extends VideoAdBase {

    public TTRdVideoObject videoObject;

    @Override
    protected void load(AdContext context, AdSourceConfig config) {
        SdkInitializer.initSdk(context.request.context, config.appId, config.appName);
        TTVfNative vfNative = TTSdkManager.getVfManager().createVfNative(context.request.context);
        VfSlot slot = new VfSlot.Builder().setCodeId(config.codeId).setSupportDeepLink(true).build();
        vfNative.loadRdVideoVr(slot, new TTVfNative.RdVideoVfListener() {
            @Override
            public void onError(int code, String message) {
                CsjRewardVideoAd.this.onError(code, message);
            }

            @Override
            public void onRdVideoVrLoad(TTRdVideoObject ad) {
                videoObject = ad;
                ad.setRdVrInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {
                    @Override
                    public void onShow() {
                        post("show");
                        // Exposure is counted when the video is shown, after the "show" event.
                        onExposed();
                    }

                    @Override
                    public void onVideoBarClick() {
                        post("click");
                    }

                    @Override
                    public void onClose() {
                        post("dismiss");
                    }

                    @Override
                    public void onVideoComplete() {
                        post("video_completed");
                    }

                    @Override
                    public void onVideoError() {
                        // A playback failure goes through the same onError as load errors, with
                        // the fixed code 70004 and a message naming source 101.
                        CsjRewardVideoAd.this.onError(70004, "视频播放失败(src=101)");
                    }

                    @Override
                    public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        // Only a verified reward posts "reward". The amount, name, code and
                        // message are dropped, and an unverified result posts nothing.
                        if (rewardVerify) {
                            post("reward");
                        }
                    }
                });
                onLoaded();
            }

            @Override
            public void onRdVideoCached() {
                post("video_cached");
            }
        });
    }

    @Override
    protected void showAd(Activity activity) {
        // Needs a delivered ad: while videoObject is still null, this call throws
        // NullPointerException.
        videoObject.showRdVideoVr(activity);
    }
}
