/*
 * Tries a list of slot ids one after another for an express reward video and stops at the first
 * one that loads. Each load call takes the next id from a shared iterator and builds a child
 * STTExpressRewardVideoAd. The child's listener relays events to the caller, except onAdError,
 * which records the error and calls load again for the next id. When the iterator runs out, the
 * caller gets the last recorded error, or code 2 if none was recorded. show uses the controller
 * kept from the child's onAdLoaded.
 */
package com.zenreren.sdk.interfaces.video;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class STTMIExpressRewardVideoAd extends STTBasicAd {
    public static final String TAG = "STTMIExpressRewardVideoAd";
    /**
     * Shared across load calls and never reset, so once every id has been tried, a new load call
     * goes straight to the final error.
     */
    public Iterator<String> codeIdIterator;
    public List codeIdList;
    public STTAdController adController;
    public STTExpressRewardVideoAdListener sttExpressRewardVideoAdListener;
    public boolean volumeOn;

    /**
     * Holds the latest child error so that the final report can return it.
     */
    public STTAdError lastAdError;



    public STTMIExpressRewardVideoAd(String[] codeIds,
                                     boolean enableVoice,
                                     STTExpressRewardVideoAdListener listener) {
        // A null codeIds array throws here; an empty one makes the first load report code 2 at
        // once.
        this.codeIdList = Arrays.asList(codeIds);
        this.codeIdIterator = this.codeIdList.iterator();
        this.volumeOn = enableVoice;
        this.sttExpressRewardVideoAdListener = listener;
    }

    /**
     * 加载广告
     * 策略：按照配置的codeId的顺序一个个加载，任意一个成功，就返回成功. 全部失败时候返回最后一次的STTAdError, 没有codeId时返回状态码为2的STTAdError
     */
    public void load(Context context) {
        Logger.log(TAG, "load");

        if (codeIdIterator.hasNext()) {

            String codeId = codeIdIterator.next();

            Logger.log(TAG, "load start , codeId = " + codeId);


            // The caller's listener is called without null checks, so it must be non-null. Example
            // with ids a and b: a fails, so lastAdError becomes a's error and load starts b. Then
            // b fails, lastAdError becomes b's error, the iterator is empty, and the caller
            // receives b's error.
            STTExpressRewardVideoAd sttExpressRewardVideoAd = new STTExpressRewardVideoAd(codeId,
                    volumeOn,
                    new STTExpressRewardVideoAdListener() {
                        @Override
                        public void onReward() {
                            Logger.log(TAG, "onReward");
                            sttExpressRewardVideoAdListener.onReward();
                        }

                        @Override
                        public void onAdClicked() {
                            Logger.log(TAG, "onAdClicked");
                            sttExpressRewardVideoAdListener.onAdClicked();
                        }

                        @Override
                        public void onAdDismissed() {
                            Logger.log(TAG, "onAdDismissed");
                            sttExpressRewardVideoAdListener.onAdDismissed();
                        }

                        @Override
                        public void onAdError(STTAdError adError) {
                            Logger.log(TAG, "onAdError codeId = " +codeId + ", code = " + adError.getCode() + " , msg = " + adError.getMessage());
                            lastAdError = adError;
                            // Child errors are not passed to the caller here; any onAdError from
                            // this child, whenever it arrives, moves on to the next id.
                            load(context);

                        }

                        @Override
                        public void onAdExposure() {
                            Logger.log(TAG, "onAdExposure");
                            sttExpressRewardVideoAdListener.onAdExposure();
                        }

                        @Override
                        public void onAdLoaded(STTAdController controller) {
                            Logger.log(TAG, "onAdLoaded");
                            // Kept so that show can display this child's ad; the ids after it are
                            // not tried.
                            adController = controller;
                            sttExpressRewardVideoAdListener.onAdLoaded(controller);
                        }

                        @Override
                        public void onAdShow() {
                            Logger.log(TAG, "onAdShow");
                            sttExpressRewardVideoAdListener.onAdShow();
                        }

                        @Override
                        public void onAdVideoCached() {
                            Logger.log(TAG, "onAdVideoCached");
                            sttExpressRewardVideoAdListener.onAdVideoCached();
                        }

                        @Override
                        public void onAdVideoCompleted() {
                            Logger.log(TAG, "onAdVideoCompleted");
                            sttExpressRewardVideoAdListener.onAdVideoCompleted();
                        }
                    });
            // Added before its load starts, so the child is tracked even when its load fails and
            // the next id is tried.
            childAds.add(sttExpressRewardVideoAd);
            // Each child gets the download confirm listener as it is set on this ad when that
            // child's id is tried.
            sttExpressRewardVideoAd.setDownloadConfirmListener(sttDownloadConfirmListener);
            sttExpressRewardVideoAd.load(context);

        } else {
            Logger.log(TAG, "end");
            if (lastAdError != null) {
                sttExpressRewardVideoAdListener.onAdError(lastAdError);
            } else {
                sttExpressRewardVideoAdListener.onAdError(new STTAdError(2,"无广告!"));
            }
        }

    }



    @Override
    public boolean recycle() {
        // The base-class recycle also recycles the ads built by load.
        return super.recycle();
    }


    /**
     * 在onLoaded回调成功时候，调用show方法。
     */
    public boolean show(Activity activity) {
        Logger.log(TAG, "show");
        // With no loaded child, an EMPTY controller or a failed show, the caller's listener
        // receives code 39 directly and this method returns false.
        if (adController != null
                && adController != STTAdController.EMPTY) {
            boolean shown = adController.show(activity);
            Logger.log(TAG, "show-sp1 rlt = %s", shown);
            if (shown) {
                return true;
            }
        }
        sttExpressRewardVideoAdListener.onAdError(new STTAdError(39,"展示失败"));
        return false;
    }


}
