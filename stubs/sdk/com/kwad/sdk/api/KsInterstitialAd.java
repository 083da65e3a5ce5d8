// Stand-in for the Kuaishou ad SDK's interstitial: no network; a video placeholder in a dialog that plays through and closes.
package com.kwad.sdk.api;

import android.app.Activity;

import com.box.stubsdk.StubAds;

public class KsInterstitialAd {
    private AdInteractionListener listener;
    private boolean shown;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        final AdInteractionListener l = listener;
        if (l == null || shown) {
            return;
        }
        shown = true;
        StubAds.showFullScreen(activity, l::onAdClicked, () -> {
            l.onAdShow();
            l.onVideoPlayStart();
        }, l::onVideoPlayEnd, () -> {
            l.onAdClosed();
            l.onPageDismiss();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
