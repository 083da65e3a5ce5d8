package app.core.main.ads.callback;

/** Reward and full-screen video events as AdManager passes them to the app. */
public interface RewardVideoCallback {

    void onAdShow();

    void onAdClose();

    void onAdError(String message);
}
