// Stand-in for the Kuaishou ad SDK's loader: no network; a load answers on the main looper with placeholder ads, or an error when the app id or pos id is empty.
package com.kwad.sdk.api;

import androidx.annotation.Nullable;

import com.box.stubsdk.StubAds;

import java.util.ArrayList;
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

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (!hasIds(scene)) {
                    listener.onError(ERROR_NO_IDS, NO_IDS);
                    return;
                }
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count(scene); i++) {
                    ads.add(new KsFeedAd());
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (!hasIds(scene)) {
                    listener.onError(ERROR_NO_IDS, NO_IDS);
                    return;
                }
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count(scene); i++) {
                    ads.add(new KsNativeAd());
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (!hasIds(scene)) {
                    listener.onError(ERROR_NO_IDS, NO_IDS);
                    return;
                }
                List<KsFullScreenVideoAd> ads = new ArrayList<>();
                ads.add(new KsFullScreenVideoAd());
                listener.onRequestResult(ads.size());
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (!hasIds(scene)) {
                    listener.onError(ERROR_NO_IDS, NO_IDS);
                    return;
                }
                List<KsInterstitialAd> ads = new ArrayList<>();
                ads.add(new KsInterstitialAd());
                listener.onRequestResult(ads.size());
                listener.onInterstitialAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (!hasIds(scene)) {
                    listener.onError(ERROR_NO_IDS, NO_IDS);
                    return;
                }
                List<KsRewardVideoAd> ads = new ArrayList<>();
                ads.add(new KsRewardVideoAd());
                listener.onRequestResult(ads.size());
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (!hasIds(scene)) {
                    listener.onError(ERROR_NO_IDS, NO_IDS);
                    return;
                }
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            }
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
