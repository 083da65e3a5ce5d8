// Stand-in for the GDT ad SDK's reward video: no network; shown as a placeholder dialog that plays through, rewards and closes.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import com.box.stubsdk.StubAds;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;

public class ExpressRewardVideoAD {
    private final String appId;
    private final String posId;
    private final ExpressRewardVideoAdListener listener;
    private boolean loaded;
    private boolean shown;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.appId = GDTAdSdk.getAppId();
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StubAds.answer(() -> StubAds.hasIds(appId, posId), (code, msg) -> listener.onError(new AdError(code, msg)), 4001,
                "app id or pos id is empty", () -> {
            loaded = true;
            shown = false;
            listener.onAdLoaded();
            listener.onVideoCached();
        });
    }

    /**
     * Never OVERDUE here, since loaded ads do not expire in this stub.
     */
    public VideoAdValidity checkValidity() {
        if (!loaded) {
            return VideoAdValidity.NONE_CACHE;
        }
        return shown ? VideoAdValidity.SHOWED : VideoAdValidity.VALID;
    }

    public void showAD(Activity activity) {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        StubAds.showFullScreen(activity, () -> listener.onClick(), () -> {
            listener.onShow();
            listener.onExpose();
        }, () -> {
            listener.onVideoComplete();
            // The reward map is empty here, whereas the GDT SDK passes reward details in it.
            listener.onReward(new HashMap<String, Object>());
        }, () -> listener.onClose());
    }
}
