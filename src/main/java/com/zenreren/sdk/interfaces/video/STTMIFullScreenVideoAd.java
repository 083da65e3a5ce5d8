/*
 * Loads a full-screen video ad by trying a list of code ids one after another. load takes the next
 * id, creates an STTFullScreenVideoAd2 with an inner listener and starts it; on an error, that
 * listener calls load again with the same context. A successful load stores its controller and
 * forwards onAdLoaded, and the other callbacks pass straight through to the caller's listener.
 * When the ids run out, the last error is reported, or a code 2 error if none was recorded. show
 * uses the stored controller and reports a code 39 error when nothing is displayed.
 */
package com.zenreren.sdk.interfaces.video;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 增强的IFullScreenVideo
 */
public class STTMIFullScreenVideoAd extends STTBasicAd {
    public static final String TAG = "STTMIFullScreenVideoAd";
    public STTAdController adController;
    public STTAdError lastAdError;
    public boolean volumeOn;
    /**
     * A fixed-size list view over the constructor's array. The iterator below is made once, so
     * each id is tried at most once per instance, and a later call to load goes on from wherever
     * the iterator stands.
     */
    public List codeIdList;
    public Iterator<String> codeIdIterator;
    public STTVideoConfig sttVideoConfig;
    public STTFullScreenVideoAdListener2 sttFullScreenVideoAdListener2;

    public STTMIFullScreenVideoAd(String[] codeId, STTFullScreenVideoAdListener2 sttFullScreenVideoAdListener2, STTVideoConfig sttVideoConfig) {
        // A null array makes Arrays.asList throw NullPointerException. An empty array makes the
        // first load report the no-ad error at once.
        codeIdList = Arrays.asList(codeId);
        codeIdIterator = codeIdList.iterator();
        this.sttVideoConfig = sttVideoConfig;
        this.sttFullScreenVideoAdListener2 = sttFullScreenVideoAdListener2;
    }

    public void load(final Context context) {
        Logger.log(TAG, "load");
        if (codeIdIterator.hasNext()) {
            String codeId = codeIdIterator.next();
            Logger.log(TAG, "load start , codeId = " + codeId);
            STTFullScreenVideoAd2 fullScreenVideoAd = new STTFullScreenVideoAd2(context, codeId, new STTFullScreenVideoAdListener2() {
                @Override
                public void onAdLoaded(STTAdController adController) {
                    Logger.log(TAG, "onAdLoaded");
                    STTMIFullScreenVideoAd.this.adController = adController;
                    sttFullScreenVideoAdListener2.onAdLoaded(adController);
                }

                @Override
                public void onAdError(STTAdError error) {
                    Logger.log(TAG, "onAdError code = %s, msg = %s", error.getCode(), error.getMessage());
                    // Keeps the error so that the end branch can report it instead of the generic
                    // one. Example: with ids {a, b}, a fails with E1 and load tries b; b fails
                    // with E2, load finds no id left, and the caller gets E2.
                    lastAdError = error;
                    // 当前广告位失败时尝试下一个
                    load(context);
                }

                @Override
                public void onAdExposure() {
                    Log.i(TAG, "onAdExposure");
                    sttFullScreenVideoAdListener2.onAdExposure();
                }

                @Override
                public void onAdShow() {
                    Logger.log(TAG, "onAdShow");
                    sttFullScreenVideoAdListener2.onAdShow();
                }

                @Override
                public void onAdClicked() {
                    Logger.log(TAG, "onAdShow");
                    sttFullScreenVideoAdListener2.onAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "onAdDismissed");
                    sttFullScreenVideoAdListener2.onAdDismissed();
                }

                @Override
                public void onAdVideoCompleted() {
                    Log.i(TAG, "onAdVideoCompleted");
                    sttFullScreenVideoAdListener2.onAdVideoCompleted();
                }

                @Override
                public void onAdVideoCached() {
                    Logger.log(TAG, "onAdShow");
                    sttFullScreenVideoAdListener2.onAdVideoCached();
                }
            }, sttVideoConfig);
            // Added to childAds, a list inherited from STTBasicAd, before its load is started.
            childAds.add(fullScreenVideoAd);
            fullScreenVideoAd.load();
        } else {
            Logger.log(TAG, "end");
            if (lastAdError != null) {
                sttFullScreenVideoAdListener2.onAdError(lastAdError);
            } else {
                sttFullScreenVideoAdListener2.onAdError(new STTAdError(2, "无广告!"));
            }
        }
    }

    @Override
    public boolean recycle() {
        return super.recycle();
    }

    public boolean show(Activity activity) {
        Logger.log(TAG, "show");
        // EMPTY counts as no controller. A show that returns false also falls through, so the
        // caller gets onAdError as well as the false return value.
        if (adController != null && adController != STTAdController.EMPTY) {
            boolean shown = adController.show(activity);
            Logger.log(TAG, "show-sp1 rlt = %s", shown);
            if(shown) {
                return shown;
            }
        }
        sttFullScreenVideoAdListener2.onAdError(new STTAdError(39, "展示失败"));
        return false;
    }

}
