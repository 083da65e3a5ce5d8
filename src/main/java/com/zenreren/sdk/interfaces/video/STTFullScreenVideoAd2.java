/*
 * Loads a full-screen video for one slot with a caller-supplied video config and relays every SDK
 * event to fullScreenVideoAdListener2. Each callback is logged together with whether a listener is
 * present. load builds an AdRequest from the stored Context and passes this object as the
 * callback. onAdLoaded keeps the controller, which show(Activity) then uses to display the ad.
 * Unlike the other full-screen wrappers, show reports no error and returns nothing when it cannot
 * display.
 */
package com.zenreren.sdk.interfaces.video;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

public class STTFullScreenVideoAd2 extends STTBasicAd implements STTFullScreenVideoAdListener2 {
    public static final String TAG = "STTFullScreenVideoAd2";
    public Context context;
    public String codeId;
    public STTFullScreenVideoAdListener2 fullScreenVideoAdListener2;
    public STTVideoConfig videoSettings;
    public AdRequest adreq;
    /**
     * Set in onAdLoaded; null until then.
     */
    public STTAdController sttAdController;

    public STTFullScreenVideoAd2(Context context, String codeId, STTFullScreenVideoAdListener2 fullScreenVideoAdListener2, STTVideoConfig videoSettings) {
        this.context = context;
        this.fullScreenVideoAdListener2 = fullScreenVideoAdListener2;
        this.codeId = codeId;
        this.videoSettings = videoSettings;
    }

    @Override
    public boolean isRecycled() {
        if (adreq != null) {
            return adreq.isRecycled();
        }
        return false;
    }

    /**
     * 加载全屏视频广告
     */
    public void load() {
        Logger.log(TAG,"load");
        AdRequest.Builder builder = new AdRequest.Builder(context).setSlotId(codeId);
        // skipCanShow, adKind and the two extra arguments to loadFullScreenVideoWithType are fixed
        // here, so every load of this class uses the same values and only the slot id and
        // videoSettings vary.
        builder.skipCanShow = true;
        // Reads the inherited download confirm listener at load time, so set it on this ad before
        // calling load.
        builder.downloadListener = sttDownloadConfirmListener;
        builder.videoConfig = videoSettings;
        builder.adKind = 1;
        adreq = builder.build2();
        adreq.loadFullScreenVideoWithType( this,true,2);
    }

    @Override
    public void onAdClicked() {
        Logger.log(TAG,"onAdClicked(%s)",fullScreenVideoAdListener2 != null);
        if (fullScreenVideoAdListener2 != null) {
            fullScreenVideoAdListener2.onAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        Logger.log(TAG,"onAdDismissed(%s)",fullScreenVideoAdListener2 != null);
        if (fullScreenVideoAdListener2 != null) {
            fullScreenVideoAdListener2.onAdDismissed();
        }
    }

    @Override
    public void onAdError(STTAdError adError) {
        // adError is dereferenced for logging before the listener check, so callers must pass a
        // non-null error.
        Logger.log(TAG,"onAdError(%s,%s,%s)",fullScreenVideoAdListener2 != null,adError.getCode(),adError.getMessage());
        if (fullScreenVideoAdListener2 != null) {
            fullScreenVideoAdListener2.onAdError(adError);
        }
    }

    @Override
    public void onAdExposure() {
        Logger.log(TAG,"onAdExposure(%s)",fullScreenVideoAdListener2 != null);
        if (fullScreenVideoAdListener2 != null) {
            fullScreenVideoAdListener2.onAdExposure();
        }
    }

    @Override
    public void onAdLoaded(STTAdController controller) {
        Logger.log(TAG,"onAdLoaded(%s)",fullScreenVideoAdListener2 != null);
        // Stored before forwarding, so show works even with no listener attached.
        this.sttAdController = controller;
        if (fullScreenVideoAdListener2 != null) {
            fullScreenVideoAdListener2.onAdLoaded(controller);
        }
    }

    @Override
    public void onAdVideoCached() {
        // Forwarded because this class implements STTFullScreenVideoAdListener2, the interface
        // that declares the cache callback.
        Logger.log(TAG,"onAdVideoCached(%s)",fullScreenVideoAdListener2 != null);
        if (fullScreenVideoAdListener2 != null) {
            fullScreenVideoAdListener2.onAdVideoCached();
        }
    }

    @Override
    public void onAdShow() {
        Logger.log(TAG,"onAdShow(%s)",fullScreenVideoAdListener2 != null);
        if (fullScreenVideoAdListener2 != null) {
            fullScreenVideoAdListener2.onAdShow();
        }
    }

    @Override
    public void onAdVideoCompleted() {
        Logger.log(TAG,"onAdVideoComplete(%s)",fullScreenVideoAdListener2 != null);
        if (fullScreenVideoAdListener2 != null) {
            fullScreenVideoAdListener2.onAdVideoCompleted();
        }
    }

    /**
     * 回收广告资源, 结束调用后就不用展示了
     */
    @Override
    public boolean recycle() {
        Logger.log(TAG,"recycle");
        if (adreq != null) {
            return adreq.recycle();
        }
        return false;
    }


    /**
     * 展示全屏广告, 同load一样的可以在任何时候，也可以 配合onAdLoaded方法来展示广告
     */
    public void show(Activity activity) {
        // isRecycled is only logged; a recycled request does not stop the call from reaching the
        // controller.
        Logger.log(TAG,"show arg(%s,%s)",sttAdController!=null,isRecycled());
        // A null controller or a null activity makes this a silent no-op. There is no check for
        // STTAdController.EMPTY, so an EMPTY controller is still asked to show.
        if(sttAdController!=null && activity!=null){
            sttAdController.show(activity);
        }
    }

}
