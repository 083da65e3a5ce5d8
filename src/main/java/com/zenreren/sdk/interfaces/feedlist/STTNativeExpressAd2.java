/*
 * Loads a feed-list express ad by trying several slot ids one after another. Each load call takes
 * the next id from a shared iterator, builds an STTNativeExpressAd for it with a forwarding
 * listener, and starts it. An error makes that listener record the error and call load again, so
 * the next id is tried. Success and all other events go straight to the caller's listener. When no
 * ids are left, the caller gets the last recorded error, or a new error with code 2 if none was
 * recorded (an empty id array).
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

/**
 * 一个广告位配置多个codeId时，按顺序逐个尝试获取广告。
 */
public class STTNativeExpressAd2 extends STTBasicAd {

    public static final String TAG = "STTNativeExpressAd2";

    /**
     * Fixed-size list view of the constructor's array; only its iterator is used after
     * construction.
     */
    public List<String> codeIdList;
    /**
     * Cursor shared by every retry and created once, so calling load after all ids are used goes
     * straight to the error branch.
     */
    public Iterator<String> codeIdIterator;
    public STTAdSize sttAdSize;
    public int requestCount = 1;
    public STTFeedListAdListener sttFeedListAdListener;
    public boolean supportVideo;
    public STTVideoConfig sttVideoConfig;
    /**
     * Most recent failure, reported to the caller only once every id has been tried.
     */
    public STTAdError lastAdError;

    public STTNativeExpressAd2(String[] codeIds, int requestCount, STTAdSize sttAdSize,
                               STTFeedListAdListener sttFeedListAdListener) {
        // Delegates without video support; the null config becomes STTVideoConfig.DEFAULT below.
        this(codeIds, requestCount, sttAdSize, sttFeedListAdListener, false, null);
    }

    public STTNativeExpressAd2(String[] codeIds, int requestCount, STTAdSize sttAdSize,
                               STTFeedListAdListener sttFeedListAdListener,
                               boolean supportVideo, STTVideoConfig sttVideoConfig) {
        codeIdList = Arrays.asList(codeIds);
        codeIdIterator = codeIdList.iterator();
        this.requestCount = requestCount;
        this.sttAdSize = sttAdSize;
        this.sttFeedListAdListener = sttFeedListAdListener;
        this.supportVideo = supportVideo;
        // Replacing null with DEFAULT means each inner ad always receives a non-null config.
        this.sttVideoConfig = sttVideoConfig != null ? sttVideoConfig : STTVideoConfig.DEFAULT;
    }

    public void load(final Activity activity){
        // Each call consumes exactly one id, whether that attempt later succeeds or fails.
        if(codeIdIterator.hasNext()){
            // Final, so the anonymous listener can name this id in its log messages.
            final String codeId = codeIdIterator.next();
            Log.i(TAG, "load start , codeId = " + codeId);
            STTNativeExpressAd sttNativeExpressAd = new STTNativeExpressAd(
                    codeId, requestCount, sttAdSize,
                    new STTFeedListAdListener() {

                        @Override
                        public void onADExposed(STTAdView sttAdView) {
                            sttFeedListAdListener.onADExposed(sttAdView);
                        }

                        @Override
                        public void onAdClicked(STTAdView sttAdView) {
                            sttFeedListAdListener.onAdClicked(sttAdView);
                        }

                        @Override
                        public void onAdDismissed(STTAdView sttAdView) {
                            sttFeedListAdListener.onAdDismissed(sttAdView);
                        }

                        // Example with ids {"a","b"}: "a" fails, so load tries "b"; "b" fails, the
                        // iterator is empty, and the caller gets "b"'s error.
                        @Override
                        public void onAdError(STTAdError sttAdError) {
                            String errorMsg = "onAdError codeId = " + codeId
                                    + ", code = " + sttAdError.getCode() + " , msg = " + sttAdError.getMessage();
                            Log.i(TAG,errorMsg);
                            lastAdError = sttAdError;
                            // The error is stored before retrying, so the exhausted branch reports
                            // this failure if it was the last id.
                            load(activity);
                        }

                        @Override
                        public void onAdLoaded(List<STTAdView> adList) {
                            Log.i(TAG,  "onAdLoaded , codeId = " + codeId);
                            // Success ends the chain; any remaining ids are never requested.
                            sttFeedListAdListener.onAdLoaded(adList);
                        }

                        @Override
                        public void onVideoLoad() {
                            sttFeedListAdListener.onVideoLoad();
                        }

                        @Override
                        public void onVideoStart() {
                            sttFeedListAdListener.onVideoStart();
                        }

                        @Override
                        public void onVideoPause() {
                            sttFeedListAdListener.onVideoPause();
                        }
                    }, supportVideo, sttVideoConfig);
            // Passes the inherited download listener as it is at this moment, so every attempt
            // gets the current value.
            sttNativeExpressAd.setDownloadConfirmListener(sttDownloadConfirmListener);
            sttNativeExpressAd.load(activity);
        } else {
            Log.i(TAG, "codeId not found");
            // lastAdError is null only when no attempt ever reported an error.
            if(lastAdError != null) {
                sttFeedListAdListener.onAdError(lastAdError);
            } else{
                sttFeedListAdListener.onAdError(new STTAdError(2, "无广告!"));
            }
        }
    }

    @Override
    public boolean recycle() {
        // Only the base class state is recycled; the inner ads exist only inside load and are not
        // stored here.
        return super.recycle();
    }
}
