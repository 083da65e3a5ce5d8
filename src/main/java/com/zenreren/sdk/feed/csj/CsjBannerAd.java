/*
 * Loads one CSJ template banner, renders it and places the rendered view into the request's
 * container. Control runs from load on the main thread, to render on success, to the interaction
 * listener's callbacks. Each outcome becomes an event posted through EventRegistry with this
 * provider's adContext. The loaded ad is kept in expressObject so that recycle can destroy it.
 */
package com.zenreren.sdk.feed.csj;

import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.sdk.click.AdServiceApi;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.helper.SdkInitializer;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;
import com.zenreren.sdk.v.b.activity.AdProviderBase;
import com.zenreren.sdk.v.b.provider.TTSdkManager;

import java.util.List;

/** CSJ template banner (api 101): rendered into the request's ad container. */
public final class CsjBannerAd extends AdProviderBase {

    public TTNtExpressObject expressObject;

    @Override
    public void load(final AdContext context, final AdSourceConfig config) {
        // SDK setup and the request are handed to AsyncExecutor.runOnMain, so they run on the main
        // thread whichever thread calls load.
        AsyncExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkInitializer.initSdk(context.request.context, config.appId, config.appName);
                TTVfNative vfNative = TTSdkManager.getVfManager().createVfNative(context.request.context);
                VfSlot slot = new VfSlot.Builder().setCodeId(config.codeId).setSupportDeepLink(true).setAdCount(1).build();
                vfNative.loadBnExpressVb(slot, new TTVfNative.NtExpressVfListener() {
                    @Override
                    public void onError(int code, String message) {
                        post("error", new STTAdError(code, message));
                    }

                    @Override
                    public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                        // A null or empty list is reported as error 70000 rather than being left
                        // silent.
                        if (ads == null || ads.isEmpty()) {
                            post("error", new STTAdError(70000, "无广告"));
                            return;
                        }
                        render(ads.get(0));
                    }
                });
            }
        });
    }

    private void render(TTNtExpressObject ad) {
        // If the provider was recycled while the request was in flight, the new ad is destroyed at
        // once and never stored, so nothing outlives the recycle.
        if (isRecycled()) {
            ad.destroy();
            return;
        }
        expressObject = ad;
        ad.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
            @Override
            public void onClicked(View view, int type) {
                post("click", null);
            }

            @Override
            public void onShow(View view, int type) {
                // Exposure is both posted as an event and reported to the AdServiceApi module.
                post("exposure", null);
                ((AdServiceApi) ModuleRegistry.getServiceUnchecked(AdServiceApi.class)).onExposure(adContext);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                post("error", new STTAdError(code, msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ViewGroup container = adRequest.container;
                // Nothing is attached when there is no container, or when the provider was
                // recycled between render and this callback.
                if (container == null || isRecycled()) {
                    return;
                }
                // Clearing first leaves the banner as the container's only child.
                container.removeAllViews();
                container.addView(view);
                post("show", null);
            }
        });
        ad.render();
    }

    private void post(String action, Object extra) {
        EventRegistry.post(Event.create(action, adContext, extra));
    }

    @Override
    public boolean recycle() {
        // The SDK object is destroyed and nulled before the base recycle, so a second recycle does
        // not destroy it again.
        if (expressObject != null) {
            expressObject.destroy();
            expressObject = null;
        }
        return super.recycle();
    }
}
