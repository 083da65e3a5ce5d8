// Stand-in for the repackaged Baidu ad SDK's reward video: no network; loads and caches at once, shown as a placeholder dialog that plays through and closes.
package com.box.wififull.api;

import android.content.Context;

public class RewardVideoAd extends VideoAdBase {
    public RewardVideoAd(Context context, String adPlaceId, final RewardVideoAdListener listener, boolean useSurfaceView) {
        super(context, adPlaceId, reason -> listener.onAdFailed(reason), () -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        }, () -> listener.onAdClick(), () -> listener.onAdShow(), () -> listener.playCompletion(),
                () -> listener.onAdClose(1f));
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playProgress);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playProgress);
    }
}
