// Stand-in for the GDT ad SDK's interstitial: no network; full-screen loads give a video placeholder, half-screen loads a still one, shown in a dialog.
package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.content.Context;

import com.box.stubsdk.StubAds;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

public class ExpressInterstitialAD {
    private final String appId;
    private final String posId;
    private final ExpressInterstitialAdListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean video;
    private boolean destroyed;

    public ExpressInterstitialAD(Context context, String posId, ExpressInterstitialAdListener listener) {
        this.appId = GDTAdSdk.getAppId();
        this.posId = posId;
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        load(true);
    }

    public void loadHalfScreenAD() {
        load(false);
    }

    private void load(final boolean isVideo) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!StubAds.hasIds(appId, posId)) {
                    listener.onError(new AdError(4001, "app id or pos id is empty"));
                    return;
                }
                loaded = true;
                shown = false;
                // Here full-screen loads count as video and half-screen loads as still; the GDT
                // SDK takes this from the served ad.
                video = isVideo;
                listener.onAdLoaded();
                if (video) {
                    listener.onVideoCached();
                }
            }
        });
    }

    public VideoAdValidity checkValidity() {
        if (!loaded) {
            return VideoAdValidity.NONE_CACHE;
        }
        return shown ? VideoAdValidity.SHOWED : VideoAdValidity.VALID;
    }

    public boolean isVideoAd() {
        return video;
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    /**
     * Half and full screen show the same dialog here.
     */
    public void showHalfScreenAD(Activity activity) {
        show(activity);
    }

    private void show(Activity activity) {
        if (!loaded || shown || destroyed) {
            return;
        }
        shown = true;
        StubAds.showFullScreen(activity, () -> listener.onClick(), () -> {
            listener.onShow();
            listener.onExpose();
        }, video ? () -> listener.onVideoComplete() : null, () -> listener.onClose());
    }

    public void destroy() {
        destroyed = true;
    }
}
