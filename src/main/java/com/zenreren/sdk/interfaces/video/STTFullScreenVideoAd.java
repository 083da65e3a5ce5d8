/*
 * Follows the same flow as the deprecated reward variant. load builds an AdRequest from the slot
 * id, reward fields and inverted volume flag, with this object as the callback. The callbacks
 * relay to rewardVideoAdListener when it is non-null, and onAdLoaded stores the controller that
 * show then uses. recycle and isRecycled delegate to the latest request and return false before
 * any load.
 */
package com.zenreren.sdk.interfaces.video;

import android.app.Activity;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

public class STTFullScreenVideoAd extends STTBasicAd implements STTFullScreenVideoAdListenerExt {
    public String codeId;
    public String rewardName;
    public int rewardAmount;
    public String userId;

    public boolean volumnOn;
    /**
     * Overwritten by each load, so recycle only reaches the most recent request.
     */
    public AdRequest adreq;
    public STTFullScreenVideoAdListener rewardVideoAdListener;
    /**
     * Set only in onAdLoaded; show needs it to be non-null and not STTAdController.EMPTY.
     */
    public STTAdController adController;

    public STTFullScreenVideoAd(String codeId, String rewardName, int rewardAmount, String userId, boolean volumnOn, STTFullScreenVideoAdListener rewardVideoAdListener) {
        this.codeId = codeId;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.userId = userId;
        this.volumnOn = volumnOn;
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    private void loadAndShow(Activity activity) {
        AdRequest.Builder builder = new AdRequest.Builder(activity).setSlotId(codeId);
        builder.rewardName = rewardName;
        builder.rewardAmount = rewardAmount;
        builder.userId = userId;
        builder.muted = !volumnOn;
        adreq = builder.build2();
        adreq.loadFullScreenVideo(this);
    }

    @Override
    public boolean isRecycled() {
        if (adreq != null) {
            return adreq.isRecycled();
        }
        return false;
    }

    public void load(Activity activity) {
        AdRequest.Builder builder = new AdRequest.Builder(activity).setSlotId(codeId);
        // The reward fields go to the builder under their own names; volumnOn becomes !muted.
        builder.rewardName = rewardName;
        builder.rewardAmount = rewardAmount;
        builder.userId = userId;
        // Takes the download confirm listener inherited from STTBasicAd as it stands at this
        // moment, so set it on this ad before calling load.
        builder.downloadListener = sttDownloadConfirmListener;
        builder.muted = !volumnOn;
        adreq = builder.build2();
        // The outcome is reported through this object's callbacks rather than as a return value.
        adreq.checkAndLoadFullScreen(this);
    }

    @Override
    public void onAdClicked() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdDismissed();
        }
    }

    @Override
    public void onAdError(STTAdError adError) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdError(adError);
        }
    }

    @Override
    public void onAdExposure() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdExposure();
        }
    }

    @Override
    public void onAdLoaded(STTAdController controller) {
        adController = controller;
        // Only listeners that implement STTFullScreenVideoAdListenerExt receive the controller.
        // The instanceof test is false for null, so it also covers the null check.
        if (rewardVideoAdListener != null && rewardVideoAdListener instanceof STTFullScreenVideoAdListenerExt) {
            ((STTFullScreenVideoAdListenerExt)rewardVideoAdListener).onAdLoaded(controller);
        }
    }

    @Override
    public void onAdShow() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdShow();
        }
    }

    @Override
    public void onAdVideoCompleted() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdVideoCompleted();
        }
    }


    @Override
    public boolean recycle() {
        if (adreq != null) {
            return adreq.recycle();
        }
        return false;
    }

    public boolean show() {
        // For example, calling show before any load leaves adController null, so show sends
        // STTAdError 39 to the listener and returns false. A loaded controller whose show returns
        // true makes this method return true with no error.
        if (adController != null && adController != STTAdController.EMPTY) {
            boolean shown = adController.show();
            if (shown) {
                return true;
            }
        }
        onAdError(new STTAdError(39,"展示失败"));
        return false;
    }
}
