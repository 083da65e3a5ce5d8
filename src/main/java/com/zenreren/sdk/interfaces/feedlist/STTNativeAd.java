/*
 * Requests native feed-list ads for one code id through an AdRequest and passes the results to a
 * STTFeedListNativeAdListener. load builds the request from the stored settings and starts it.
 * isRecycled and recycle delegate to that request and return false before the first load.
 */
package com.zenreren.sdk.interfaces.feedlist;

import android.content.Context;

import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

public class STTNativeAd extends STTBasicAd {
    public String codeId;
    public int requestCount = 1;
    public STTFeedListNativeAdListener STTFeedListNativeAdListener;
    public boolean supportVideo = false;
    public com.zenreren.sdk.ad.AdRequest adreq;
    public STTVideoConfig sttVideoConfig;

    public STTNativeAd(String codeId, int requestCount, STTFeedListNativeAdListener listener) {
        this(codeId, requestCount, listener, false, null);
    }

    public STTNativeAd(String codeId, int requestCount, STTFeedListNativeAdListener listener, boolean supportVideo, STTVideoConfig config) {
        this.codeId = codeId;
        this.requestCount = requestCount;
        this.STTFeedListNativeAdListener = listener;
        this.supportVideo = supportVideo;
        this.sttVideoConfig = config != null ? config : STTVideoConfig.DEFAULT;
    }

    @Override
    public boolean isRecycled() {
        return adreq != null ? adreq.isRecycled() : false;
    }

    public void load(Context context) {
        com.zenreren.sdk.ad.AdRequest.Builder builder = new com.zenreren.sdk.ad.AdRequest.Builder(context).setSlotId(codeId);
        // supportVideo is copied into the builder's paused field. The builder also gets the count,
        // the video config and the base class's download-confirm listener.
        builder.paused = supportVideo;
        builder.requestCount = requestCount;
        builder.videoConfig = sttVideoConfig;
        builder.downloadListener = sttDownloadConfirmListener;
        // Each load replaces adreq, so recycle and isRecycled act only on the latest request.
        adreq = builder.build2();
        adreq.loadFeedList(STTFeedListNativeAdListener);
    }

    @Override
    public boolean recycle() {
        return adreq != null ? adreq.recycle() : false;
    }
}
