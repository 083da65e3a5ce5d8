package app.core.main.ads.callback;

/** Interstitial ad events as AdManager passes them to the app. */
public interface AdListener {

    void onAdShow();

    void onAdClose();

    void onAdError(String message);
}
