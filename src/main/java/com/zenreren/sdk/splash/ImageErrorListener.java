/*
 * Handles a failed splash image request by logging the error message and passing a fixed
 * load-error code to SplashAdController, which posts it as an error event.
 */
package com.zenreren.sdk.splash;

import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.common.net.NetworkRequest;
import com.zenreren.sdk.base.net.error.NetworkError;

/**
 * 图片加载错误回调
 */
public final class ImageErrorListener implements NetworkRequest.ErrorListener {
    public final SplashAdController controller ;
    public ImageErrorListener(SplashAdController controller){
        this.controller = controller;
    }

    @Override
    public  void  onErrorResponse(NetworkError error) {
        Logger.printf("AISLSHHDLE", "error = " + error.getMessage());
        SplashAdController.handleLoadError(controller, 150006);
    }
}
