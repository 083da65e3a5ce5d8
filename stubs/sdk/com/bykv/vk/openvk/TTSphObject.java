// Stand-in for the CSJ ("vf" build) SDK's splash: no network; the "AD" block, shown when on screen, then a 3 s countdown to time-over unless the host runs its own.
package com.bykv.vk.openvk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.box.stubsdk.StubAds;

public class TTSphObject {
    private static final long SHOW_MS = 3000;
    /** CSJ's interaction type for an ad that opens a landing page. */
    private static final int INTERACTION_LANDING_PAGE = 3;

    private final Context context;
    private VfInteractionListener listener;
    private boolean sdkCountdown = true;
    private View view;

    TTSphObject(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(VfInteractionListener listener) {
        this.listener = listener;
    }

    /** The host counts down and skips by itself: no time-over from here. */
    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    public View getSplashView() {
        if (view == null) {
            view = StubAds.block(context, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onShow(view, INTERACTION_LANDING_PAGE);
                    }
                    if (sdkCountdown) {
                        StubAds.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onTimeOver();
                                }
                            }
                        }, SHOW_MS);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClicked(view, INTERACTION_LANDING_PAGE);
                    }
                }
            });
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public interface VfInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onSkip();

        void onTimeOver();
    }
}
