package app.core.main.ads.callback;

/** Splash ad events as AdManager passes them to the app. */
public interface SplashAdCallback {

    /** The ad is on screen; its app id and position id. */
    void onAdShow(String appId, String posId);

    void onAdClick();

    void onAdClose();

    void onAdSkip();

    void onAdError(String message);
}
