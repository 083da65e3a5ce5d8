// Stand-in for the GDT ad SDK's express (template) loader: no network; a load gives the asked number of placeholder ads.
package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.box.stubsdk.StubAds;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD2 {
    private final Context context;
    private final String appId;
    private final String posId;
    private final AdLoadListener listener;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.appId = GDTAdSdk.getAppId();
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption2(VideoOption2 option) {
    }

    /** The block fills the width it is given, so the size changes nothing. */
    public void setAdSize(int width, int height) {
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAd(final int count) {
        StubAds.answer(() -> StubAds.hasIds(appId, posId), (code, msg) -> listener.onNoAD(new AdError(code, msg)), 4001,
                "app id or pos id is empty", () -> {
            List<NativeExpressADData2> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeExpressADData2(context));
            }
            listener.onLoadSuccess(ads);
        });
    }

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> ads);

        void onNoAD(AdError error);
    }
}
