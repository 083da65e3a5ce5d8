// Stand-in for the repackaged Baidu ad SDK's init settings: no network; init keeps the app id (appsid) that every ad load checks.
package com.box.wififull.api;

import android.content.Context;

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
