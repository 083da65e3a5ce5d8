// Stand-in for the GDT ad SDK's express (template) ad: no network; render() makes the "AD" block, exposed when on screen.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;

import com.box.stubsdk.StubAds;
import com.qq.e.comm.compliance.DownloadConfirmListener;

public class NativeExpressADData2 {
    private final Context context;
    private AdEventListener listener;
    private View adView;
    private DownloadConfirmListener confirm;

    NativeExpressADData2(Context context) {
        this.context = context;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.confirm = listener;
    }

    /**
     * Render always succeeds and no close button is drawn here, so onRenderFail and onAdClosed are
     * never called, unlike the GDT SDK.
     */
    public void render() {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                adView = StubAds.block(context, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onExposed();
                        }
                    }
                }, () -> StubAds.gdtClick(context, confirm, () -> {
                    if (listener != null) {
                        listener.onClick();
                    }
                }));
                if (listener != null) {
                    listener.onRenderSuccess();
                }
            }
        });
    }

    /** The rendered view, or null before render succeeds. */
    public View getAdView() {
        return adView;
    }
}
