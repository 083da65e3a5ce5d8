// Stand-in for the GDT ad SDK's splash: no network; the "AD" block in the container, a 3 s countdown of ticks, then dismissed.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.box.stubsdk.StubAds;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MS = 3000;
    private static final long EXPIRE_MS = 30 * 60 * 1000;

    private final Context context;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean shown;
    private long left;
    private DownloadConfirmListener confirm;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this(context, null, GDTAdSdk.getAppId(), posId, listener, 0);
    }

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener,
                    int fetchDelay) {
        this((Context) activity, skipContainer, appId, posId, listener, fetchDelay);
    }

    /**
     * skipContainer and fetchDelay are ignored here; the GDT SDK uses them as a custom skip view
     * and a fetch timeout.
     */
    public SplashAD(Context context, View skipContainer, String appId, String posId, SplashADListener listener,
                    int fetchDelay) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.confirm = listener;
    }

    public void fetchFullScreenAndShowIn(ViewGroup container) {
        fetch(container);
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetch(container);
    }

    public void fetchAdOnly() {
        fetch(null);
    }

    public void showAd(ViewGroup container) {
        if (loaded && container != null) {
            present(container);
        }
    }

    private void fetch(final ViewGroup container) {
        StubAds.answer(() -> StubAds.hasIds(appId, posId), (code, msg) -> listener.onNoAD(new AdError(code, msg)), 4001,
                "app id or pos id is empty", () -> {
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + EXPIRE_MS);
            if (container != null) {
                present(container);
            }
        });
    }

    private void present(ViewGroup container) {
        if (shown) {
            return;
        }
        shown = true;
        container.addView(StubAds.block(context, new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
                left = SHOW_MS;
                tick.run();
            }
        }, () -> StubAds.gdtClick(context, confirm, listener::onADClicked)), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With no skip control, only the countdown ends the splash: ticks of 3000, 2000 and
            // 1000 ms, then onADDismissed once left reaches 0.
            if (left <= 0) {
                listener.onADDismissed();
                return;
            }
            listener.onADTick(left);
            left -= 1000;
            StubAds.postDelayed(this, 1000);
        }
    };
}
