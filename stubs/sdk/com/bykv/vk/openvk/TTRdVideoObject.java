// Stand-in for the CSJ ("vf" build) SDK's reward video: no network; shown as a placeholder dialog that plays through, verifies the reward and closes.
package com.bykv.vk.openvk;

import android.app.Activity;

import com.box.stubsdk.StubAds;

public class TTRdVideoObject {
    private RdVrInteractionListener listener;

    TTRdVideoObject() {
    }

    public void setShowDownLoadBar(boolean show) {
    }

    public void setRdVrInteractionListener(RdVrInteractionListener listener) {
        this.listener = listener;
    }

    public void showRdVideoVr(Activity activity) {
        final RdVrInteractionListener l = listener;
        if (l == null) {
            return;
        }
        StubAds.showFullScreen(activity, l::onVideoBarClick, l::onShow, () -> {
            l.onVideoComplete();
            l.onRdVerify(true, 0, "", 0, "");
        }, l::onClose);
    }

    public interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        /** Not every host listens for a skip; the placeholder is never skipped. */
        default void onSkippedVideo() {
        }
    }
}
