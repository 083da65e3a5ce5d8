// Stand-in for the Kuaishou ad SDK's reward video: no network; shown as a placeholder dialog that plays through, rewards and closes.
package com.kwad.sdk.api;

import android.app.Activity;

import com.box.stubsdk.StubAds;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** True until the ad has been shown. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final RewardAdInteractionListener l = listener;
        if (l == null || shown) {
            return;
        }
        shown = true;
        StubAds.showFullScreen(activity, l::onAdClicked, l::onVideoPlayStart, () -> {
            l.onVideoPlayEnd();
            l.onRewardVerify();
        }, l::onPageDismiss);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
