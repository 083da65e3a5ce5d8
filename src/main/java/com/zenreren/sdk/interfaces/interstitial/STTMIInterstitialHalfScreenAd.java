/*
 * Tries several slot ids one after another. Each load() takes the next id from a shared iterator,
 * builds an STTInterstitialHalfScreenAd for it with an inner listener and starts it. A child
 * failure calls load() again, so ids are tried in array order until one loads or the iterator runs
 * out. When the iterator runs out, the last recorded error, or a code-2 error if none was
 * recorded, goes to the client. A child that loads stores its controller for show(Activity), and
 * all its other events are forwarded unchanged.
 */
package com.zenreren.sdk.interfaces.interstitial;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 多广告位依次加载的半屏插屏广告
 */

public class STTMIInterstitialHalfScreenAd extends STTBasicAd {

    public static final String TAG = "STTMIInterstitialHalfScreenAd";
    public        Context                       context;
    public        List                          codeIdList;
    /**
     * Only the constructor creates it, so each id is tried at most once per instance and a
     * repeated load() after all ids are used goes straight to the error branch.
     */
    public        Iterator<String>              codeIdIterator;
    public        STTAdController               adController;
    //client callback listener
    public        STTExpressInterstitialAdListener interstitialAdListener;
    public        boolean                       supportVideo;
    public        STTVideoConfig                sttVideoConfig;
    /**
     * Holds the newest child failure so the client gets a real cause once no id remains.
     */
    public STTAdError         lastAdError;

    public STTMIInterstitialHalfScreenAd(Context context, String[] codeIds,
                                         STTExpressInterstitialAdListener listener,
                                         boolean supportVideo, STTVideoConfig config) {
        super();
        // A null array throws here; with an empty array the first load() reports the code-2 error
        // at once.
        this.codeIdList = Arrays.asList(codeIds);
        this.context = context;
        this.codeIdIterator = codeIdList.iterator();
        this.interstitialAdListener = listener;
        this.sttVideoConfig = config;
        this.supportVideo = supportVideo;
    }

    public void load() {
        Logger.debug(TAG, "load");
        if (codeIdIterator.hasNext()) {
            String codeId = codeIdIterator.next();
            Logger.debug(TAG, "load start , codeId = " + codeId);

            STTInterstitialHalfScreenAd sttInterstitialHalfScreenAd = new STTInterstitialHalfScreenAd(context,
                    codeId, new STTExpressInterstitialAdListener() {

                @Override
                public void onAdLoaded(STTAdController ad) {
                    Logger.debug(TAG, "onAdLoaded");
                    // Kept for show(Activity). The client listener is called without a null check,
                    // here and in every other forward, so a null listener throws.
                    adController = ad;
                    interstitialAdListener.onAdLoaded(ad);
                }

                @Override
                public void onAdShow() {
                    Logger.debug(TAG, "onAdShow");
                    interstitialAdListener.onAdShow();
                }

                @Override
                public void onAdClicked() {
                    Logger.debug(TAG, "onAdClicked");
                    interstitialAdListener.onAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    Logger.debug(TAG, "onAdDismissed");
                    interstitialAdListener.onAdDismissed();
                }

                @Override
                public void onAdError(STTAdError error) {
                    Logger.debug(TAG, "onAdError code = %s, msg = %s", error.getCode(), error.getMessage());
                    // Records the error and moves on to the next id; the client sees no error
                    // until every id has failed. Example with ids {"a","b"}: "a" fails, so "b" is
                    // loaded; "b" fails, the iterator is empty, and the client gets the error from
                    // "b".
                    lastAdError = error;
                    load();
                }

                @Override
                public void onAdExposure() {
                    Logger.debug(TAG, "onAdExposure");
                    interstitialAdListener.onAdExposure();
                }

                @Override
                public void onAdVideoCached() {
                    Logger.debug(TAG, "onAdVideoCached");
                    interstitialAdListener.onAdVideoCached();
                }

                @Override
                public void onAdVideoComplete() {
                    Logger.debug(TAG, "onAdVideoComplete");
                    interstitialAdListener.onAdVideoComplete();
                }
            }, supportVideo, sttVideoConfig);
            sttInterstitialHalfScreenAd.setDownloadConfirmListener(this.sttDownloadConfirmListener);
            childAds.add(sttInterstitialHalfScreenAd);
            sttInterstitialHalfScreenAd.load();
        } else {
            Logger.debug(TAG, "end");
            if (lastAdError != null) {
                interstitialAdListener.onAdError(lastAdError);
            } else {
                // Reached when no child ever failed, for example with an empty id array or a
                // second load() after the only id had loaded.
                interstitialAdListener.onAdError(new STTAdError(2, "无广告!"));
            }
        }
    }

    @Override
    public boolean recycle() {
        return super.recycle();
    }

    public boolean show(Activity activity) {
        Logger.debug(TAG, "show");
        // EMPTY is treated like null: both fall through to the code-39 error.
        if ((adController != null) && (adController != STTAdController.EMPTY)) {
            boolean shown = adController.show(activity);
            Logger.debug(TAG, "show-sp1 rlt = %s", shown);
            if (shown) {
                return true;
            }
        }
        // Any failure to show, including a show before anything has loaded, is reported both
        // through onAdError and through the false return.
        interstitialAdListener.onAdError(new STTAdError(39, "展示失败"));
        return false;
    }
}
