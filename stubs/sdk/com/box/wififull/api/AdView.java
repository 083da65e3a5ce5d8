// Stand-in for the repackaged Baidu ad SDK's banner view: no network; it loads itself once made, holding the "AD" block, shown when on screen.
package com.box.wififull.api;

import android.content.Context;
import android.widget.RelativeLayout;

import com.box.stubsdk.StubAds;

import org.json.JSONObject;

public class AdView extends RelativeLayout {
    private final String adPlaceId;
    private AdViewListener listener;
    private boolean destroyed;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    private void load() {
        if (destroyed || listener == null) {
            return;
        }
        if (!BDAdConfig.hasIds(adPlaceId)) {
            listener.onAdFailed("app id or ad place id is empty");
            return;
        }
        addView(StubAds.block(getContext(), new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdShow(new JSONObject());
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClick(new JSONObject());
                }
            }
        }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onAdReady(this);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
