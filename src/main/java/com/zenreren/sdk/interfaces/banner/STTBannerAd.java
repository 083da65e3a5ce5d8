/*
 * Requests a banner ad for one slot id and hands it to the shared dispatcher. loadAndShow first
 * builds an AdRequest from the activity, the container and the inherited download-confirm
 * listener. It stops early if either readiness check fails. Otherwise it stamps the request with
 * the banner type, start time and listener, then dispatches it. recycle and isRecycled delegate to
 * the last request built, and return false until loadAndShow has run once.
 */
package com.zenreren.sdk.interfaces.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenreren.sdk.base.callback.AdCallbackHelper;
import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdType;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.service.dispatch.AdDispatcher;
import com.zenreren.sdk.click.AdClickReporter;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

public class STTBannerAd extends STTBasicAd {

    public String codeId;
    public AdRequest adreq;
    public STTBannerAdListener bannerAdListener;

    public STTBannerAd(String codeId, STTBannerAdListener bannerAdListener) {
        this.codeId = codeId;
        this.bannerAdListener = bannerAdListener;
    }

    @Override
    public boolean recycle() {
        return adreq != null && adreq.recycle();
    }

    @Override
    public boolean isRecycled() {
        return adreq != null && adreq.isRecycled();
    }

    public void loadAndShow(Activity activity, ViewGroup container) {
        AdRequest.Builder builder = new AdRequest.Builder(activity).setSlotId(codeId);
        builder.container = container;
        builder.downloadListener = this.sttDownloadConfirmListener;
        // The request is stored before the readiness checks, so recycle can still reach it when
        // loadAndShow returns early.
        adreq = builder.build2();

        // Both checks receive the listener, and a false result from either ends the call with
        // nothing dispatched.
        if (!AdRequest.isSdkReady(this.bannerAdListener)) {
            return;
        }
        if (!adreq.checkActivity(bannerAdListener)) {
            return;
        }

        adreq.adType = AdType.BANNER;
        adreq.startTime = System.currentTimeMillis();
        adreq.listener = bannerAdListener;
        AdDispatcher adDispatcher = ModuleRegistry.getServiceUnchecked(AdDispatcher.class);

        // This replaces the container given to the builder with the one the click reporter creates
        // for this request.
        adreq.container = ((AdClickReporter) ModuleRegistry.getServiceUnchecked(AdClickReporter.class)).createContainer(adreq);

        // The dispatcher gets a wrapped listener, while the request keeps the raw one set above.
        adDispatcher.dispatch(adreq, AdCallbackHelper.wrap(bannerAdListener));
    }
}
