/*
 * Wraps one reward video slot. load builds an AdRequest from the stored slot id, reward name and
 * amount, user id and volume flag, then passes this object as the listener to loadRewardVideo. As
 * that listener, it keeps the controller from onAdLoaded and relays each callback to the caller's
 * listener when that listener is non-null. onAdLoaded is relayed only when the caller's listener
 * also implements STTRewardVideoAdListener2. show depends on the stored controller, while recycle
 * and isRecycled act on the request built by the latest load.
 */
package com.zenreren.sdk.interfaces.video;

import android.app.Activity;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

/**
 * STTRewardVideoAd, 用以处理激励视频广告加载.
 */
public class STTRewardVideoAd extends STTBasicAd implements STTRewardVideoAdListener2 {

    public String codeId;
    public String rewardName;
    public int rewardAmount;
    public String userId;
    public boolean volumnOn;
    public STTRewardVideoAdListener rewardVideoAdListener;
    /**
     * Assigned only when a request is built. Until then it is null, which makes recycle and
     * isRecycled return false.
     */
    public AdRequest adreq;

    public STTRewardVideoAd(String codeId, String rewardName, int rewardAmount, String userId, boolean volumnOn,
                     STTRewardVideoAdListener rewardVideoAdListener) {
        this.codeId = codeId;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.userId = userId;
        this.volumnOn = volumnOn;
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    /**
     * @param activity 传上下文信息,必须传当前Activity
     */
    public void load(Activity activity) {
        AdRequest.Builder builder = new AdRequest.Builder(activity)
                .setSlotId(codeId);
        builder.rewardName = rewardName;
        builder.rewardAmount = rewardAmount;
        builder.userId = userId;
        // Attaches the download-confirm listener inherited from STTBasicAd. muted is the inverse
        // of the volume flag, so volumnOn true gives muted false.
        builder.downloadListener = sttDownloadConfirmListener;
        builder.muted = !volumnOn;
        adreq = builder.build2();
        // The second argument is true here and false in loadAndShow. Apart from it, the two
        // methods differ only in the download listener.
        adreq.loadRewardVideo(this, true);
    }

    private void loadAndShow(Activity activity) {
        AdRequest.Builder builder = new AdRequest.Builder(activity)
                .setSlotId(codeId);
        builder.rewardName = rewardName;
        builder.rewardAmount = rewardAmount;
        builder.userId = userId;
        builder.muted = !volumnOn;
        adreq = builder.build2();
        adreq.loadRewardVideo(this, false);
    }


    public STTAdController adController;
    @Override
    public void onAdLoaded(STTAdController adController) {
        this.adController = adController;
        // A plain STTRewardVideoAdListener gets no load notice, but the controller is stored
        // either way for show.
        if(rewardVideoAdListener != null && rewardVideoAdListener instanceof STTRewardVideoAdListener2) {
            ((STTRewardVideoAdListener2)rewardVideoAdListener).onAdLoaded(adController);
        }
    }

    @Override
    public void onAdError(STTAdError sttAdError) {
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdError(sttAdError);
        }
    }

    @Override
    public void onAdExposure() {
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdExposure();
        }
    }

    @Override
    public void onAdShow() {
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdDismissed();
        }
    }

    @Override
    public void onAdVideoCompleted() {
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdVideoCompleted();
        }
    }

    @Override
    public void onReward() {
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onReward();
        }
    }

    @Override
    public boolean recycle() {
        if(adreq != null) {
            return adreq.recycle();
        } else {
            return false;
        }
    }

    @Override
    public boolean isRecycled() {
        if(adreq != null) {
            return adreq.isRecycled();
        } else {
            return false;
        }
    }

    public boolean show() {
        // Returns true only when a stored, non-EMPTY controller reports a successful show.
        // Otherwise onAdError relays a code 39 error to the caller's listener, and then false is
        // returned.
        if(adController != null && adController != STTAdController.EMPTY) {
            if(adController.show()) {
                return true;
            }

        }
        onAdError(new STTAdError(39, "展示失败"));
        return false;
    }
}
