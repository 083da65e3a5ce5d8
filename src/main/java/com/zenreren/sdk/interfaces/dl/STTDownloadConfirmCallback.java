/*
 * Lets a download-confirm listener report the user's choice through onConfirm or onCancel.
 */
package com.zenreren.sdk.interfaces.dl;

public interface STTDownloadConfirmCallback {

        void onCancel();
        void onConfirm();
}
