// Stand-in for the repackaged Baidu ad SDK's full-screen video: no network; loads and caches at once, shown as a placeholder dialog that plays through and closes.
package com.box.wififull.api;

import android.content.Context;

import com.box.stubsdk.StubAds;

public class FullScreenVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        BDAdConfig.answer(adPlaceId, reason -> listener.onAdFailed(reason), () -> {
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StubAds.showFullScreen(context, () -> listener.onAdClick(), () -> listener.onAdShow(),
                () -> listener.playCompletion(), () -> listener.onAdClose(1f));
    }

    public interface FullScreenVideoAdListener {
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
