/*
 * Loads feed-list express ads by trying several code ids in turn, moving to the next id whenever
 * one fails. The constructor turns the id array into a list and one iterator that every load call
 * advances, so progress through the ids carries over between calls. Each attempt builds a
 * STTNativeExpressAd with a forwarding listener. Its error callback records the error and
 * re-enters load. Only when the iterator is spent does the caller's listener get an error, the
 * last one recorded.
 */
package com.zenreren.sdk.interfaces.feedlist;

import android.app.Activity;
import android.util.Log;

import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class STTMINativeExpressAd extends STTBasicAd {

    public static final String TAG = "STTMINativeExpressAd";

    public List<String> codeIdList;
    /**
     * Shared cursor over codeIdList. It is never reset, so an id that a load has passed is not
     * tried again by this object.
     */
    public Iterator<String> codeIdIterator;
    public STTAdSize sttAdSize;
    public int requestCount = 1;
    public STTFeedListAdListener sttFeedListAdListener;
    public STTVideoConfig sttVideoConfig;
    public boolean supportVideo;
    /**
     * Error from the most recent failed id. It stays null until a failure and decides which error
     * is reported once the ids run out.
     */
    public STTAdError lastAdError;

    public STTMINativeExpressAd(String[] codeId, int count, STTAdSize sttAdSize, STTFeedListAdListener sttFeedListAdListener) {
        this(codeId, count, sttAdSize, sttFeedListAdListener, false, null);
    }

    public STTMINativeExpressAd(String[] codeId, int count, STTAdSize sttAdSize,
                                STTFeedListAdListener sttFeedListAdListener, boolean supportVideo, STTVideoConfig config) {
        // Arrays.asList throws NullPointerException for a null array. An empty array gives an
        // iterator with nothing in it, so load at once reports the code 2 error.
        this.codeIdList = Arrays.asList(codeId);
        this.codeIdIterator = this.codeIdList.iterator();
        this.requestCount = count;
        this.sttAdSize = sttAdSize;
        this.sttFeedListAdListener = sttFeedListAdListener;
        this.supportVideo = supportVideo;
        this.sttVideoConfig = config != null ? config : STTVideoConfig.DEFAULT;
    }

    @Override
    public boolean recycle() {
        return super.recycle();
    }

    /**
     * 依次尝试每个codeId，失败时加载下一个，全部失败后回调最后一次的错误
     */
    public void load(final Activity activity) {
        // Each call uses up one id. A second load after a success continues from the next id, and
        // once all ids are spent it only reports an error.
        if (this.codeIdIterator.hasNext()) {
            final String codeId = this.codeIdIterator.next();
            Log.i(TAG, "load start , codeId = " + codeId);
            STTNativeExpressAd sttNativeExpressAd = new STTNativeExpressAd(codeId, requestCount, sttAdSize, new STTFeedListAdListener() {
                @Override
                public void onADExposed(STTAdView view) {
                    sttFeedListAdListener.onADExposed(view);
                }

                @Override
                public void onAdLoaded(List<STTAdView> list) {
                    Log.i(TAG, "onAdLoaded , codeId = "+codeId);
                    // Success ends the chain, so ids after this one are not requested.
                    sttFeedListAdListener.onAdLoaded(list);
                }

                @Override
                public void onAdError(STTAdError error) {
                    Log.i(TAG, "onAdError codeId = "+codeId + ", code = "+error.getCode() + " , msg = "+error.getMessage());
                    lastAdError = error;
                    // This is how fallback works. With ids a and b, when a fails its error is
                    // stored and b is tried. If b fails too, its error replaces a's, and the next
                    // load call finds no ids left and reports b's error.
                    load(activity);
                }

                @Override
                public void onAdClicked(STTAdView view) {
                    sttFeedListAdListener.onAdClicked(view);
                }

                @Override
                public void onAdDismissed(STTAdView view) {
                    sttFeedListAdListener.onAdDismissed(view);
                }

                @Override
                public void onVideoPause() {
                    sttFeedListAdListener.onVideoPause();
                }

                @Override
                public void onVideoStart() {
                    sttFeedListAdListener.onVideoStart();
                }

                @Override
                public void onVideoLoad() {
                    sttFeedListAdListener.onVideoLoad();
                }
            }, supportVideo, sttVideoConfig);
            // The download-confirm listener held by the base class is handed to every child
            // request, so it applies to whichever id ends up serving.
            sttNativeExpressAd.setDownloadConfirmListener(sttDownloadConfirmListener);
            sttNativeExpressAd.load(activity);
        } else {
            Log.i(TAG, "codeId not found");
            // The error recorded last is preferred; the code 2 error is built only when no attempt
            // ever failed, which here means the id list was empty.
            if (lastAdError != null) {
                sttFeedListAdListener.onAdError(lastAdError);
            } else {
                sttFeedListAdListener.onAdError(new STTAdError(2, "无广告!"));
            }
        }
    }
}
