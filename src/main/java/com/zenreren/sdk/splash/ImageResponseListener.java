/*
 * Receives the downloaded splash image and routes it by the request's full-screen flag. In
 * full-screen mode the bitmap is only stored and a loaded event is posted, leaving rendering to a
 * later show() call; otherwise the controller renders at once with the views it already holds.
 */
package com.zenreren.sdk.splash;

import android.graphics.Bitmap;

import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.common.net.NetworkRequest;
import com.zenreren.sdk.ad.bid.BidResponse;

/**
 * 图片加载结果接口
 */
public final class ImageResponseListener implements NetworkRequest.ResponseListener {
    public final SplashAdController controller;
    public final BidResponse response;
    public ImageResponseListener(SplashAdController controller, BidResponse response){
        this.controller = controller;
        this.response = response;
    }

    @Override
    public void onResponse(Object object) {
        // The cast throws ClassCastException if the delivered object is not a Bitmap.
        Bitmap result = (Bitmap) object;
        boolean fullScreen = response.request.request.fullScreen;
        // The flag and bitmap are stored before the loaded report is posted, so by the time that
        // report runs, show() finds imageLoaded true and the bitmap set; the non-full-screen
        // branch needs no report here because postRender posts it.
        if (fullScreen) {
            //记录图片已加载
            SplashAdController.setImageLoaded(controller);
            //记录bitmap
            SplashAdController.setBitmap(controller, result);
            //上报图片加载完成
            AsyncExecutor.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    SplashAdController.reportLoaded(controller);
                }
            });
        } else {
            //各种处理&&渲染广告
            SplashAdController.renderAd(controller, result, SplashAdController.getAdImage(controller), SplashAdController.getRenderer(controller), SplashAdController.getContainer(controller), SplashAdController.getSkipText(controller));
        }
    }
}
