// Stand-in for the GDT ad SDK's interstitial callbacks: no network.
package com.qq.e.ads.interstitial3;

import com.qq.e.comm.util.AdError;

public interface ExpressInterstitialAdListener {
    void onAdLoaded();

    void onVideoCached();

    void onExpose();

    void onShow();

    void onClick();

    void onClose();

    void onVideoComplete();

    void onError(AdError error);
}
