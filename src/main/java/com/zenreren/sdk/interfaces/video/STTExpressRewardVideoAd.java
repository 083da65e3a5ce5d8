/*
 * Wraps one express reward-video slot. load builds an AdRequest with the mute setting. If the SDK
 * is ready, the request is marked as full-screen reward video, timestamped, and given to the
 * AdDispatcher from ModuleRegistry with this object as the wrapped callback. onAdLoaded stores the
 * controller that show(Activity) later uses. Every callback is logged and then passed to the app's
 * listener when it is non-null.
 */
package com.zenreren.sdk.interfaces.video;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdType;
import com.zenreren.sdk.base.callback.AdCallbackHelper;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.service.dispatch.AdDispatcher;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

public class STTExpressRewardVideoAd extends STTBasicAd implements STTExpressRewardVideoAdListener {

    public static final String TAG = "STTExpressRewardVideoAd";

    public String codeId;
    /**
     * Inverted into builder.muted, so volumeOn false requests a muted video.
     */
    public boolean volumeOn;
    public STTExpressRewardVideoAdListener rewardVideoAdListener;
    public AdRequest adreq;
    public STTAdController adController;



    public STTExpressRewardVideoAd(String codeId, boolean volumeOn, STTExpressRewardVideoAdListener rewardVideoAdListener) {
        this.codeId = codeId;
        this.volumeOn = volumeOn;
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    @Override
    public boolean isRecycled() {
        if(adreq!=null){
            return adreq.isRecycled();
        }else{
            return false;
        }
    }

    public void load(Context context) {
        Logger.log(TAG, "load");
        AdRequest.Builder builder = new AdRequest.Builder(context)
                .setSlotId(codeId);
        builder.muted = !volumeOn;
        builder.downloadListener = sttDownloadConfirmListener;
        adreq = builder.build2();
        // When the SDK is not ready, the request is still built and kept in adreq, but nothing is
        // dispatched.
        if (AdRequest.isSdkReady(this)) {
            // mark the request as an express reward video and hand it to the dispatcher
            (adreq.adType = AdType.REWARD_VIDEO).extraFlags = 2;
            adreq.fullScreen = true;
            // Wall-clock milliseconds taken just before dispatch.
            adreq.startTime = System.currentTimeMillis();
            adreq.listener = this;
            ((AdDispatcher) ModuleRegistry.getServiceUnchecked(AdDispatcher.class)).dispatch(adreq, AdCallbackHelper.wrap(this));
        }
    }

    public boolean show(Activity activity) {
        // False until onAdLoaded has stored a real controller; then, as in the splash wrapper, a
        // missing or refusing controller yields error 39 and false.
        boolean hasAd = adController != null &&adController != STTAdController.EMPTY;
        Logger.log(TAG, "show arg(%s,%s)", hasAd, isRecycled());
        if (hasAd) {
            boolean shown = adController.show(activity);
            Logger.log(TAG, "show rlt(%s)", shown);
            if (shown) {
                return true;
            }
        }
        onAdError(new STTAdError(39, "展示失败"));
        return false;
    }

    @Override
    public boolean recycle() {
        Logger.log(TAG, "recycle");
        if(adreq!=null){
            return adreq.recycle();
        }else{
            return false;
        }
    }

    @Override
    public void onAdClicked() {
        Logger.log(TAG, "onAdClicked(%s)", rewardVideoAdListener != null);
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        Logger.log(TAG, "onAdDismissed(%s)", rewardVideoAdListener != null);
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdDismissed();
        }
    }

    @Override
    public void onAdError(STTAdError error) {
        // Logs the error's code and message before passing the error on.
        Logger.log(TAG, "onAdError(%s,%s,%s)", rewardVideoAdListener != null, error.getCode(), error.getMessage());
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdError(error);
        }
    }

    @Override
    public void onAdShow() {
        Logger.log(TAG, "onAdShow(%s)", rewardVideoAdListener != null);
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdShow();
        }
    }

    @Override
    public void onAdExposure() {
        Logger.log(TAG, "onAdExposure(%s)", rewardVideoAdListener != null);
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdExposure();
        }
    }

    @Override
    public void onReward() {
        Logger.log(TAG, "onReward(%s)", rewardVideoAdListener != null);
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onReward();
        }
    }

    @Override
    public void onAdVideoCompleted() {
        Logger.log(TAG, "onAdVideoCompleted(%s)", rewardVideoAdListener != null);
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdVideoCompleted();
        }
    }

    @Override
    public void onAdVideoCached() {
        Logger.log(TAG, "onAdVideoCached(%s)", rewardVideoAdListener != null);
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdVideoCached();
        }
    }

    @Override
    public void onAdLoaded(STTAdController attachedAd) {
        // The check runs before the assignment, so the log shows whether a controller was already
        // held, not the new one.
        Logger.log(TAG, "onAdLoaded(%s)", adController != null);
        this.adController = attachedAd;
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdLoaded(attachedAd);
        }
    }

}
