/*
 * Render-result and close callbacks for a loaded template ad, beyond those of STTAdDataListener.
 */
package com.zenreren.sdk.interfaces.feedlist;

public interface STTNativeExpressAdListener extends STTAdDataListener {

    /**
     * 广告模板渲染成功回调
     */
    void onADRenderSuccess();

    /**
     * 广告模板渲染失败回调。
     */
    void onADRenderFail();

    /**
     * 广告关闭时回调
     */
    void onADClosed();
}
