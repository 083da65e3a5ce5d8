/*
 * Loads a CSJ template interstitial through VideoAdBase and reports it as loaded only after the
 * template has rendered. The first ad of the returned list is kept, given an interaction listener
 * and rendered. Render success calls onLoaded; render failure and load failure both go to onError.
 * showAd later displays the stored ad over the given activity.
 */
package com.zenreren.sdk.feed.csj;

import android.app.Activity;
import android.view.View;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.helper.SdkInitializer;
import com.zenreren.sdk.platform.adapter.strategy.reward.VideoAdBase;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;
import com.zenreren.sdk.v.b.provider.TTSdkManager;

import java.util.List;

/** CSJ template interstitial (api 101): loaded once its template has rendered. */
public final class CsjInterstitialAd extends VideoAdBase {

    public TTNtExpressObject expressObject;

    @Override
    protected void load(AdContext context, AdSourceConfig config) {
        SdkInitializer.initSdk(context.request.context, config.appId, config.appName);
        TTVfNative vfNative = TTSdkManager.getVfManager().createVfNative(context.request.context);
        // One ad is requested; any further ads in the returned list are ignored, since only index
        // 0 is used.
        VfSlot slot = new VfSlot.Builder().setCodeId(config.codeId).setSupportDeepLink(true).setAdCount(1).build();
        vfNative.loadItExpressVi(slot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String message) {
                CsjInterstitialAd.this.onError(code, message);
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                if (ads == null || ads.isEmpty()) {
                    // A null or empty list becomes error 70000, the same code the banner uses when
                    // no ad comes back.
                    CsjInterstitialAd.this.onError(70000, "无广告");
                    return;
                }
                expressObject = ads.get(0);
                expressObject.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                    @Override
                    public void onClicked(View view, int type) {
                        post("click");
                    }

                    @Override
                    public void onShow(View view, int type) {
                        post("show");
                        // Exposure is counted at onShow, after the "show" event is posted.
                        onExposed();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        CsjInterstitialAd.this.onError(code, msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // onLoaded waits for render success, so a failed render ends the load
                        // through onError instead.
                        onLoaded();
                    }

                    @Override
                    public void onDismiss() {
                        post("dismiss");
                    }
                });
                expressObject.render();
            }
        });
    }

    @Override
    protected void showAd(Activity activity) {
        // While expressObject is still null, before any ad arrives, this call throws
        // NullPointerException.
        expressObject.showInteractionExpressAd(activity);
    }

    @Override
    public boolean recycle() {
        // The SDK ad, if any, is freed before the base class recycles the rest.
        if (expressObject != null) {
            expressObject.destroy();
        }
        return super.recycle();
    }
}
