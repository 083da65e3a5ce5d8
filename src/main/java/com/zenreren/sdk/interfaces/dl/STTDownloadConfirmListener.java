/*
 * Hook asked to approve an app download, given the activity, the app's details, a callback to
 * answer with and an untyped map. EMPTY does nothing, so its callback is never answered. DEFAULT
 * confirms at once without showing anything.
 */
package com.zenreren.sdk.interfaces.dl;

import android.app.Activity;

import java.util.Map;

public interface STTDownloadConfirmListener {

        public static final STTDownloadConfirmListener EMPTY = new STTDownloadConfirmListener() {
                @Override
                public final void onDownloadConfirm(Activity activity, STTAPKData sttapkData, STTDownloadConfirmCallback sttDownloadConfirmCallback, Map map) {

                }

                @Override
                public final String toString() {
                        return "STTDownloadConfirmListenerEmpty";
                }
        };

        public static final STTDownloadConfirmListener DEFAULT = new STTDownloadConfirmListener() {
                @Override
                public final void onDownloadConfirm(Activity activity, STTAPKData sttapkData, STTDownloadConfirmCallback sttDownloadConfirmCallback, Map map) {
                        // A null callback makes this throw NullPointerException.
                        sttDownloadConfirmCallback.onConfirm();
                }
        };

        public void onDownloadConfirm(Activity activity, STTAPKData sttapkData, STTDownloadConfirmCallback sttDownloadConfirmCallback, Map map);
}
