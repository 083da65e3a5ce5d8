package com.zenreren.sdk.platform.adapter.strategy.reward;

import android.app.Activity;

import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;

/** GDT full-screen video (api 100): the full-screen form of the express interstitial. */
public class RewardVideoAdLite extends VideoAdBase {

    public ExpressInterstitialAD interstitialAD;

    @Override
    protected String loadedEvent() {
        return "video_loaded";
    }

    @Override
    protected void load(AdContext context, AdSourceConfig config) {
        // These GDT ads take their app id from the SDK\'s init.
        if (config.appId != null && !config.appId.isEmpty()) {
            GDTAdSdk.init(context.request.context, config.appId);
        }
        interstitialAD = new ExpressInterstitialAD(context.request.context, config.codeId, new ExpressInterstitialAdListener() {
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
            public void onVideoComplete() {
                post("video_completed");
            }

            @Override
            public void onError(AdError error) {
                RewardVideoAdLite.this.onError(error.getErrorCode(), error.getErrorMsg());
            }
        });
        interstitialAD.loadFullScreenAD();
    }

    @Override
    protected void showAd(Activity activity) {
        interstitialAD.showFullScreenAD(activity);
    }

    @Override
    public boolean recycle() {
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        return super.recycle();
    }
}
