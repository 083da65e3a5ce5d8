package app.core.main.ads.callback;

/** Result of an ad preload. */
public interface PreloadCallback {

    void preloadSuccess();

    void preloadFailed(String message);
}
