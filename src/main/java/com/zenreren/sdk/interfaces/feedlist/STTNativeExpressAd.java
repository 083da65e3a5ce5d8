/*
 * Loads express feed-list ads for one code id by building an AdRequest and handing it to the
 * AdDispatcher service. load fills the builder from the stored settings. It dispatches only if
 * both the SDK readiness check and the activity check pass. recycle and isRecycled act on the
 * built request and return false before any load.
 */
package com.zenreren.sdk.interfaces.feedlist;

import android.app.Activity;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdType;
import com.zenreren.sdk.base.callback.AdCallbackHelper;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.common.STTBasicAd;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.service.dispatch.AdDispatcher;

public class STTNativeExpressAd extends STTBasicAd {

    public String codeId;
    public STTAdSize sttAdSize;
    public int requestCount = 1;
    public STTFeedListAdListener sttFeedListAdListener;
    public STTVideoConfig sttVideoConfig;
    public boolean supportVideo;
    public com.zenreren.sdk.ad.AdRequest adreq;

    public STTNativeExpressAd(String codeId, int count, STTAdSize sttAdSize, STTFeedListAdListener sttFeedListAdListener) {
        this(codeId, count, sttAdSize, sttFeedListAdListener, false, null);
    }

    public STTNativeExpressAd(String codeId, int count, STTAdSize sttAdSize,
                              STTFeedListAdListener sttFeedListAdListener, boolean supportVideo, STTVideoConfig config) {
        this.codeId = codeId;
        this.requestCount = count;
        this.sttAdSize = sttAdSize;
        this.sttFeedListAdListener = sttFeedListAdListener;
        this.supportVideo = supportVideo;
        this.sttVideoConfig = config != null ? config : STTVideoConfig.DEFAULT;
    }

    @Override
    public boolean isRecycled() {
        return adreq != null ? adreq.isRecycled() : false;
    }

    public void load(Activity activity) {
        com.zenreren.sdk.ad.AdRequest.Builder builder = new com.zenreren.sdk.ad.AdRequest.Builder(activity).setSlotId(codeId);
        builder.requestCount = requestCount;
        builder = builder.setAdSize(sttAdSize);
        builder.paused = supportVideo;
        builder.videoConfig = sttVideoConfig;
        builder.downloadListener = sttDownloadConfirmListener;
        // adreq is assigned before the checks, so even a request that is never dispatched is the
        // one that recycle and isRecycled act on.
        adreq = builder.build2();
        // The && short-circuits, so checkActivity runs only when isSdkReady passes.
        if (AdRequest.isSdkReady(sttFeedListAdListener)
                && adreq.checkActivity(sttFeedListAdListener)) {
            // The start time, ad type and listener are set on the request only once both checks
            // have passed, just before dispatch.
            adreq.startTime = System.currentTimeMillis();
            adreq.adType = AdType.INFORMATION_FLOW;
            adreq.listener = sttFeedListAdListener;

            AdDispatcher dispatcher = ModuleRegistry.getServiceUnchecked(AdDispatcher.class);
            // The raw listener is stored on the request, while the dispatcher gets it wrapped by
            // AdCallbackHelper.
            dispatcher.dispatch(adreq, AdCallbackHelper.wrap(sttFeedListAdListener));
        }
    }

    @Override
    public boolean recycle() {
        return adreq != null ? adreq.recycle() : false;
    }
}
