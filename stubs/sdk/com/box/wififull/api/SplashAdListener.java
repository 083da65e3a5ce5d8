// Stand-in for the repackaged Baidu ad SDK's splash callbacks: no network.
package com.box.wififull.api;

public interface SplashAdListener {
    void onADLoaded();

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);
}
