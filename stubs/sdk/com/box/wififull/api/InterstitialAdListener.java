// Stand-in for the repackaged Baidu ad SDK's interstitial callbacks: no network.
package com.box.wififull.api;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
