/*
 * Does the same id-by-id fallback for ads loaded with a Context, reporting to a
 * STTNativeExpressLoadListener instead of the feed-list listener. One shared iterator walks the
 * ids across load calls. A child STTNativeExpressAd3 is built per id, and its error callback
 * stores the error and calls load again. When no ids remain, the caller receives the last error,
 * or a code 2 error if none was recorded.
 */
package com.zenreren.sdk.interfaces.feedlist;

import android.content.Context;
import android.util.Log;

import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class STTMINativeExpressAd3 extends STTBasicAd {

    public static final String TAG = "STTNativeExpressAd3";

    public List<String> codeIdList;
    public Iterator<String> codeIdIterator;
    public STTAdSize sttAdSize;
    public int requestCount = 1;
    public STTNativeExpressLoadListener sttFeedListAdListener;
    public STTVideoConfig sttVideoConfig;
    public boolean supportVideo;
    public STTAdError lastAdError;

    public STTMINativeExpressAd3(String[] codeId, int count, STTAdSize sttAdSize, STTNativeExpressLoadListener sttFeedListAdListener) {
        this(codeId, count, sttAdSize, sttFeedListAdListener, false, null);
    }

    public STTMINativeExpressAd3(String[] codeId, int count, STTAdSize sttAdSize,
                                 STTNativeExpressLoadListener sttFeedListAdListener, boolean supportVideo, STTVideoConfig config) {
        this.codeIdList = Arrays.asList(codeId);
        // The iterator is created once here and never rewound, so each id is tried at most once
        // over the object's life.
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
    public void load(final Context context) {
        if (this.codeIdIterator.hasNext()) {
            final String codeId = this.codeIdIterator.next();
            Log.i(TAG, "load start , codeId = " + codeId);
            // The child listener forwards only two events: the loaded list of
            // STTNativeExpressAdData, and errors, which drive the fallback.
            STTNativeExpressAd3 sttNativeExpressAd = new STTNativeExpressAd3(codeId, requestCount, sttAdSize, new STTNativeExpressLoadListener() {
                @Override
                public void onAdLoaded(List<STTNativeExpressAdData> list) {
                    sttFeedListAdListener.onAdLoaded(list);
                }

                @Override
                public void onAdError(STTAdError error) {
                    Log.i(TAG, "onAdError codeId = "+codeId + ", code = "+error.getCode() + " , msg = "+error.getMessage());
                    lastAdError = error;
                    // Recursing through load picks the next id. For ids a, b and c, a fail on a
                    // and b tries c, and a fail on c reports c's error.
                    load(context);
                }
            }, supportVideo, sttVideoConfig);
            sttNativeExpressAd.setDownloadConfirmListener(sttDownloadConfirmListener);
            sttNativeExpressAd.load(context);
        } else {
            Log.i(TAG, "codeId not found");
            // Reached for an empty id array, or after every id has failed. In the second case
            // lastAdError holds the final failure.
            if (lastAdError != null) {
                sttFeedListAdListener.onAdError(lastAdError);
            } else {
                sttFeedListAdListener.onAdError(new STTAdError(2, "无广告!"));
            }
        }
    }
}
