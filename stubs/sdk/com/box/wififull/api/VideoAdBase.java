// Stand-in for what the repackaged Baidu ad SDK's full-screen and reward videos share: no network; loads and caches at once, shown as a placeholder dialog that plays through and closes.
package com.box.wififull.api;

import android.content.Context;

import com.box.stubsdk.StubAds;

import java.util.function.Consumer;

abstract class VideoAdBase {
    private final Context context;
    private final String adPlaceId;
    private final Consumer<String> onFailed;
    private final Runnable onLoaded;
    private final Runnable onClick;
    private final Runnable onShow;
    private final Runnable onComplete;
    private final Runnable onClose;
    private boolean loaded;

    VideoAdBase(Context context, String adPlaceId, Consumer<String> onFailed, Runnable onLoaded, Runnable onClick,
                Runnable onShow, Runnable onComplete, Runnable onClose) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.onFailed = onFailed;
        this.onLoaded = onLoaded;
        this.onClick = onClick;
        this.onShow = onShow;
        this.onComplete = onComplete;
        this.onClose = onClose;
    }

    public void load() {
        BDAdConfig.answer(adPlaceId, onFailed, () -> {
            loaded = true;
            onLoaded.run();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StubAds.showFullScreen(context, onClick, onShow, onComplete, onClose);
    }
}
