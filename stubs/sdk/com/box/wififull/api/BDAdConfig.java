// Stand-in for the repackaged Baidu ad SDK's init settings: no network; init keeps the app id (appsid) that every ad load checks.
package com.box.wififull.api;

import android.content.Context;

import com.box.stubsdk.StubAds;

import java.util.function.Consumer;

public class BDAdConfig {
    static volatile String appsid;

    private final String id;

    BDAdConfig(String id) {
        this.id = id;
    }

    public void init() {
        appsid = id;
    }

    static boolean hasIds(String adPlaceId) {
        String a = appsid;
        return a != null && a.length() > 0 && adPlaceId != null && adPlaceId.length() > 0;
    }

    /** On the main looper: onLoaded, or onFailed with the reason when an id is missing. */
    static void answer(final String adPlaceId, final Consumer<String> onFailed, final Runnable onLoaded) {
        StubAds.post(() -> {
            if (!hasIds(adPlaceId)) {
                onFailed.accept("app id or ad place id is empty");
                return;
            }
            onLoaded.run();
        });
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
