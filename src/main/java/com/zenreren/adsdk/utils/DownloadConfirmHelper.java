/*
 * Supplies one shared GDT download-confirm listener. It shows a plain yes/no dialog on the asking
 * activity and turns the user's answer into the confirm or cancel call on GDT's callback.
 */
package com.zenreren.adsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before a GDT ad downloads an app.
 */
public class DownloadConfirmHelper {

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack) {
            // With no live activity there is nowhere to show the dialog, so the download is
            // cancelled at once instead of being left waiting for an answer.
            if (activity == null || activity.isFinishing()) {
                if (callBack != null) callBack.onCancel();
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage("确认下载应用?")
                    .setPositiveButton("下载", (d, w) -> {
                        if (callBack != null) callBack.onConfirm();
                    })
                    .setNegativeButton("取消", (d, w) -> {
                        if (callBack != null) callBack.onCancel();
                    })
                    .setOnCancelListener(d -> {
                        // Back or a tap outside the dialog cancels it without pressing a button,
                        // and that path also tells the callback to cancel.
                        if (callBack != null) callBack.onCancel();
                    })
                    .show();
        }
    };
}
