/*
 * Loads a CSJ full-screen video through the VideoAdBase flow and maps the SDK's callbacks onto
 * base hooks and posted events. On load, the ad is stored and its interaction listener attached
 * before onLoaded is reported, so a later showAd plays that stored ad.
 */
package com.zenreren.sdk.feed.csj;

import android.app.Activity;

import com.bykv.vk.openvk.TTFullVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.helper.SdkInitializer;
import com.zenreren.sdk.platform.adapter.strategy.reward.VideoAdBase;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;
import com.zenreren.sdk.v.b.provider.TTSdkManager;

/** CSJ full-screen video (api 101). */
public final class CsjFullScreenVideoAd extends VideoAdBase {

    public TTFullVideoObject videoObject;

    /**
     * Supplies "video_loaded" as the loaded-event name for this ad type.
     */
    @Override
    protected String loadedEvent() {
        return "video_loaded";
    }

    @Override
    protected void load(AdContext context, AdSourceConfig config) {
        SdkInitializer.initSdk(context.request.context, config.appId, config.appName);
        TTVfNative vfNative = TTSdkManager.getVfManager().createVfNative(context.request.context);
        // No ad count is set on the slot; the callback delivers a single ad object.
        VfSlot slot = new VfSlot.Builder().setCodeId(config.codeId).setSupportDeepLink(true).build();
        vfNative.loadFullVideoVs(slot, new TTVfNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors go to the base class's onError with the SDK's code and message
                // unchanged.
                CsjFullScreenVideoAd.this.onError(code, message);
            }

            @Override
            public void onFullVideoVsLoad(TTFullVideoObject ad) {
                videoObject = ad;
                ad.setFullScreenVideoAdInteractionListener(new TTFullVideoObject.FullVideoVsInteractionListener() {
                    @Override
                    public void onShow() {
                        post("show");
                        onExposed();
                    }

                    @Override
                    public void onVideoBarClick() {
                        post("click");
                    }

                    @Override
                    public void onVideoComplete() {
                        post("video_completed");
                    }

                    // Skipping posts no event of its own.
                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onClose() {
                        post("dismiss");
                    }
                });
                onLoaded();
            }

            @Override
            public void onFullVideoCached() {
                // Caching is posted as its own event, apart from the onLoaded call made when the
                // ad object arrives.
                post("video_cached");
            }
        });
    }

    @Override
    protected void showAd(Activity activity) {
        // Needs a delivered ad first: while videoObject is still null, this call throws
        // NullPointerException.
        videoObject.showFullVideoVs(activity);
    }
}
