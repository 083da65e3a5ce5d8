package app.core.main.ads.callback;

/** Feed express ad events as AdManager passes them to the app. */
public interface FeedExpressCallback {

    void onAdShow();

    void onAdError(String message);
}
