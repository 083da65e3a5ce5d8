// Stand-in for the CSJ ("vf" build) SDK's full-screen video: no network; shown as a placeholder dialog that plays through and closes.
package com.bykv.vk.openvk;

import android.app.Activity;

import com.box.stubsdk.StubAds;

public class TTFullVideoObject {
    private FullVideoVsInteractionListener listener;

    TTFullVideoObject() {
    }

    public void setShowDownLoadBar(boolean show) {
    }

    public void setFullScreenVideoAdInteractionListener(FullVideoVsInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullVideoVs(Activity activity) {
        final FullVideoVsInteractionListener l = listener;
        if (l == null) {
            return;
        }
        StubAds.showFullScreen(activity, l::onVideoBarClick, l::onShow, l::onVideoComplete, l::onClose);
    }

    public interface FullVideoVsInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onVideoComplete();

        void onSkippedVideo();

        void onClose();
    }
}
