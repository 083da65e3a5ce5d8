// Stand-in for the Kuaishou ad SDK's loader: no network; a load answers on the main looper with placeholder ads, or an error when the app id or pos id is empty.
package com.kwad.sdk.api;

import androidx.annotation.Nullable;

import com.box.stubsdk.StubAds;

import java.util.List;

public class KsLoadManager {
    /** Kuaishou's error code for a request it cannot serve. */
    private static final int ERROR_NO_IDS = 40003;
    private static final String NO_IDS = "app id or pos id is empty";

    KsLoadManager() {
    }

    private static boolean hasIds(KsScene scene) {
        return scene.posId > 0 && StubAds.hasIds(KsAdSDK.appId);
    }

    private static int count(KsScene scene) {
        return Math.max(1, scene.adNum);
    }

    /** On the main looper: onOk, or onError when an id is missing. */
    private static void answer(final KsScene scene, StubAds.OnError onError, Runnable onOk) {
        StubAds.answer(() -> hasIds(scene), onError, ERROR_NO_IDS, NO_IDS, onOk);
    }

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        answer(scene, (code, msg) -> listener.onError(code, msg),
                () -> listener.onFeedAdLoad(StubAds.list(count(scene), i -> new KsFeedAd())));
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        answer(scene, (code, msg) -> listener.onError(code, msg),
                () -> listener.onNativeAdLoad(StubAds.list(count(scene), i -> new KsNativeAd())));
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        answer(scene, (code, msg) -> listener.onError(code, msg), () -> {
            // The count is fixed at 1 here, whereas the Kuaishou SDK reports how many ads the
            // request returned.
            listener.onRequestResult(1);
            listener.onFullScreenVideoAdLoad(StubAds.list(1, i -> new KsFullScreenVideoAd()));
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        answer(scene, (code, msg) -> listener.onError(code, msg), () -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(StubAds.list(1, i -> new KsInterstitialAd()));
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        answer(scene, (code, msg) -> listener.onError(code, msg), () -> {
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(StubAds.list(1, i -> new KsRewardVideoAd()));
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        answer(scene, (code, msg) -> listener.onError(code, msg), () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    /** The page loads when its fragment's view is made. */
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(@Nullable List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(@Nullable List<KsNativeAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad);
    }
}
