/*
 * Adapts the com.qq.e compliance library's DownloadConfirmCallBack to STTDownloadConfirmCallback,
 * forwarding onCancel and onConfirm unchanged. A null wrapped callback turns both calls into
 * no-ops instead of throwing.
 */
package com.zenreren.sdk.interfaces.dl;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public class STTDownloadConfirmCallbackImpl implements STTDownloadConfirmCallback {
    public DownloadConfirmCallBack gdtDownloadConfirmCallback;
    public STTDownloadConfirmCallbackImpl(DownloadConfirmCallBack gdtDownloadConfirmCallback) {
        this.gdtDownloadConfirmCallback = gdtDownloadConfirmCallback;
    }
    @Override
    public void onCancel() {
        if (gdtDownloadConfirmCallback != null) {
            gdtDownloadConfirmCallback.onCancel();
        }
    }

    @Override
    public void onConfirm() {
        if (gdtDownloadConfirmCallback != null) {
            gdtDownloadConfirmCallback.onConfirm();
        }
    }
}
