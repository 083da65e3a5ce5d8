package com.zenreren.sdk.v.b.d.interstitial;

import android.app.Activity;

import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.platform.adapter.strategy.reward.VideoAdBase;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;

/** GDT express interstitial (api 100): full screen for an overlay request (adKind 1), else half screen. */
public class GdtHalfScreenAd extends VideoAdBase {

    public ExpressInterstitialAD interstitialAD;
    public boolean fullScreenAd;

    @Override
    protected void load(AdContext context, AdSourceConfig config) {
        // These GDT ads take their app id from the SDK\'s init.
        if (config.appId != null && !config.appId.isEmpty()) {
            GDTAdSdk.init(context.request.context, config.appId);
        }
        fullScreenAd = context.request.isOverlayMode();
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
                GdtHalfScreenAd.this.onError(error.getErrorCode(), error.getErrorMsg());
            }
        });
        if (fullScreenAd) {
            interstitialAD.loadFullScreenAD();
        } else {
            interstitialAD.loadHalfScreenAD();
        }
    }

    @Override
    protected void showAd(Activity activity) {
        if (fullScreenAd) {
            interstitialAD.showFullScreenAD(activity);
        } else {
            interstitialAD.showHalfScreenAD(activity);
        }
    }

    @Override
    public boolean recycle() {
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        return super.recycle();
    }
}
