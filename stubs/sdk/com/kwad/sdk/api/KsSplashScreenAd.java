// Stand-in for the Kuaishou ad SDK's splash: no network; the "AD" block, shown when on screen, ending after a 3 s countdown.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.box.stubsdk.StubAds;

public class KsSplashScreenAd {
    private static final long SHOW_MS = 3000;

    KsSplashScreenAd() {
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        // No skip control is drawn here, so onSkippedAd is never called; the Kuaishou splash has a
        // skip button that calls it.
        View view = StubAds.block(context, new Runnable() {
            @Override
            public void run() {
                listener.onAdShowStart();
                StubAds.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShowEnd();
                    }
                }, SHOW_MS);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        });
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }
}
