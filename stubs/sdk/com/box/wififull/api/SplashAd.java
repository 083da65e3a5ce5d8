// Stand-in for the repackaged Baidu ad SDK's splash: no network; the "AD" block in the container, shown when on screen, dismissed after a 3 s countdown.
package com.box.wififull.api;

import android.content.Context;
import android.view.ViewGroup;

import com.box.stubsdk.StubAds;

public class SplashAd {
    private static final long SHOW_MS = 3000;

    private final Context context;
    private final String adPlaceId;
    private final SplashAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public SplashAd(Context context, String adPlaceId, SplashAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!BDAdConfig.hasIds(adPlaceId)) {
                    listener.onAdFailed("app id or ad place id is empty");
                    return;
                }
                loaded = true;
                listener.onADLoaded();
            }
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || destroyed) {
            return;
        }
        loaded = false;
        container.addView(StubAds.block(context, new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
                StubAds.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            listener.onAdDismissed();
                        }
                    }
                }, SHOW_MS);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        destroyed = true;
    }
}
