/*
 * Wraps one full-screen video slot. load builds an AdRequest from the stored slot id, reward
 * fields and volume flag, and passes this object as the callback, so SDK events come back here and
 * are relayed to rewardVideoAdListener when that listener is set. onAdLoaded keeps the controller
 * it receives, and show later uses that controller, so show can only succeed after a load has
 * delivered a controller. recycle and isRecycled act on the request from the latest load and
 * return false before any load.
 */
package com.zenreren.sdk.interfaces.video;

import android.app.Activity;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

@Deprecated
public class STTFullScreenRewardVideoAd extends STTBasicAd implements STTFullScreenVideoAdListenerExt{
    public String codeId;
    public String rewardName;
    public int rewardAmount;
    public String userId;

    public boolean volumnOn;
    /**
     * Replaced by each load call; null until the first one.
     */
    public AdRequest adreq;
    public STTFullScreenVideoAdListener rewardVideoAdListener;
    /**
     * Null until onAdLoaded runs; show treats STTAdController.EMPTY the same as null.
     */
    public STTAdController adController;

    public STTFullScreenRewardVideoAd(String codeId, String rewardName, int rewardAmount, String userId, boolean volumnOn, STTFullScreenVideoAdListener rewardVideoAdListener) {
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

    /**
     * 可以在任何时候调用加载广告, 不必和show方法配套。  虽然load方法没有返回值，但是还是可以用广告监听其中的onAdLoaded方法来判断是否加载成功
     */
    public void load(Activity activity) {
        AdRequest.Builder builder = new AdRequest.Builder(activity).setSlotId(codeId);
        // The reward fields go to the builder under their own names; volumnOn becomes !muted.
        builder.rewardName = rewardName;
        builder.rewardAmount = rewardAmount;
        builder.userId = userId;
        // sttDownloadConfirmListener is inherited from STTBasicAd and is read at this moment, so a
        // listener set after load is not used by this request.
        builder.downloadListener = sttDownloadConfirmListener;
        builder.muted = !volumnOn;
        adreq = builder.build2();
        // Results arrive through this object's callbacks, which is why load itself returns
        // nothing.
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
        // The controller is stored before forwarding, so show works even when the listener is a
        // plain STTFullScreenVideoAdListener, which never sees onAdLoaded because only
        // STTFullScreenVideoAdListenerExt declares it.
        adController = controller;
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
        // Falls through to the error when no ad has loaded, when the controller is EMPTY, or when
        // its show returns false. The error (code 39) goes through onAdError, so with no listener
        // set it is dropped and only the false return remains.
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
