// Stand-in for the GDT ad SDK's banner view: no network; a load puts the "AD" block inside it, exposure when the block is on screen.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.box.stubsdk.StubAds;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String appId;
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;
    private DownloadConfirmListener confirm;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, GDTAdSdk.getAppId(), posId, listener);
    }

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /** The placeholder never rotates, so the interval is not used. */
    public void setRefresh(int seconds) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.confirm = listener;
    }

    public void loadAD() {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!StubAds.hasIds(appId, posId)) {
                    listener.onNoAD(new AdError(4001, "app id or pos id is empty"));
                    return;
                }
                removeAllViews();
                // No close button is drawn here, so onADClosed is never called, unlike the GDT
                // banner, which has one that calls it.
                addView(StubAds.block(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            listener.onADExposure();
                        }
                    }
                }, () -> StubAds.gdtClick(getContext(), confirm, listener::onADClicked)));
                listener.onADReceive();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
