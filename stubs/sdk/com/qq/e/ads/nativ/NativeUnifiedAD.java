// Stand-in for the GDT ad SDK's native (self-render) loader: no network; a load gives the asked number of ads made from the request.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.box.stubsdk.StubAds;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String appId;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this(context, GDTAdSdk.getAppId(), posId, listener);
    }

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    /** The placeholder ads have no video, so the video settings change nothing. */
    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadData(final int count) {
        StubAds.answer(() -> StubAds.hasIds(appId, posId), (code, msg) -> listener.onNoAD(new AdError(code, msg)), 4001,
                "app id or pos id is empty", () -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 1; i <= Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData(posId, i));
            }
            listener.onADLoaded(ads);
        });
    }
}
