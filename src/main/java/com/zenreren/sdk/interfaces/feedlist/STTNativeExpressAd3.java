/*
 * Requests feed-list express ads for one slot id through the SDK's dispatcher. load copies the
 * stored settings into an AdRequest builder and builds the request. If the SDK is ready, it stamps
 * the request as information-flow and hands it to AdDispatcher with the listener wrapped by
 * AdCallbackHelper. The built request is kept in adRequest so recycle and isRecycled can act on
 * it; before the first load both return false.
 */
package com.zenreren.sdk.interfaces.feedlist;

import android.content.Context;

import com.zenreren.sdk.base.callback.AdCallbackHelper;
import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdType;
import com.zenreren.sdk.service.dispatch.AdDispatcher;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

public class STTNativeExpressAd3 extends STTBasicAd {

    public String codeId;
    public STTAdSize sttAdSize;
    public int requestCount = 1;
    public STTNativeExpressLoadListener sttFeedListAdListener;
    public boolean supportVideo;
    public STTVideoConfig sttVideoConfig;
    public AdRequest adRequest;

    public STTNativeExpressAd3(String codeId, int requestCount, STTNativeExpressLoadListener sttFeedListAdListener) {
        // Shortest form: automatic size, no video support, default video config.
        this(codeId, requestCount, STTAdSize.AUTO, sttFeedListAdListener, false, null);
    }

    public STTNativeExpressAd3(String codeId, int requestCount, STTAdSize sttAdSize,
                               STTNativeExpressLoadListener sttFeedListAdListener) {
        this(codeId, requestCount, sttAdSize, sttFeedListAdListener, false, null);
    }

    public STTNativeExpressAd3(String codeId, int requestCount, STTAdSize sttAdSize,
                               STTNativeExpressLoadListener sttFeedListAdListener,
                               boolean supportVideo, STTVideoConfig sttVideoConfig) {
        this.codeId = codeId;
        this.requestCount = requestCount;
        this.sttAdSize = sttAdSize;
        this.sttFeedListAdListener = sttFeedListAdListener;
        this.supportVideo = supportVideo;
        // Null falls back to STTVideoConfig.DEFAULT, so the builder never receives a null config.
        this.sttVideoConfig = sttVideoConfig != null ? sttVideoConfig : STTVideoConfig.DEFAULT;
    }

    public void load(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder(context).setSlotId(codeId);
        builder.requestCount = requestCount;
        builder = builder.setAdSize(sttAdSize);
        // The video flag is carried in the builder's paused field.
        builder.paused = supportVideo;
        builder.videoConfig = sttVideoConfig;
        builder.downloadListener = sttDownloadConfirmListener;
        // The request is stored before the readiness check, so adRequest is set even when nothing
        // is dispatched.
        adRequest = builder.build2();
        // When the SDK is not ready, no request is dispatched and no start time is recorded.
        if (AdRequest.isSdkReady(sttFeedListAdListener)) {
            // The start time is taken just before dispatch, not when the request is built.
            adRequest.startTime = System.currentTimeMillis();
            adRequest.adType = AdType.INFORMATION_FLOW;
            adRequest.listener = sttFeedListAdListener;
            ((AdDispatcher) ModuleRegistry.getServiceUnchecked(AdDispatcher.class))
                    .dispatch(adRequest, AdCallbackHelper.wrap(sttFeedListAdListener));
        }
    }

    @Override
    public boolean recycle() {
        return adRequest != null ? adRequest.recycle() : false;
    }

    @Override
    public boolean isRecycled() {
        return adRequest != null ? adRequest.isRecycled() : false;
    }
}
