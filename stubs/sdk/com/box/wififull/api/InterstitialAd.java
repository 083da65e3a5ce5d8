// Stand-in for the repackaged Baidu ad SDK's interstitial: no network; a still placeholder in a dialog over the activity it was made with, dismissed by the user.
package com.box.wififull.api;

import android.content.Context;

import com.box.stubsdk.StubAds;

public class InterstitialAd {
    private final Context context;
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!BDAdConfig.hasIds(adPlaceId)) {
                    listener.onAdFailed("app id or ad place id is empty");
                    return;
                }
                ready = true;
                listener.onAdReady();
            }
        });
    }

    /** Loaded and not shown yet. */
    public boolean isAdReady() {
        return ready;
    }

    public void showAd() {
        final InterstitialAdListener l = listener;
        if (!ready || l == null) {
            return;
        }
        ready = false;
        StubAds.showFullScreen(context, new Runnable() {
            @Override
            public void run() {
                l.onAdClick(InterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                l.onAdPresent();
            }
        }, null, new Runnable() {
            @Override
            public void run() {
                l.onAdDismissed();
            }
        });
    }
}
