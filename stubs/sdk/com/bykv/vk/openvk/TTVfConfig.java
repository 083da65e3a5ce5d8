// Stand-in for the CSJ ("vf" build) SDK's init settings: no network; the app id and name.
package com.bykv.vk.openvk;

public class TTVfConfig {
    final String appId;

    TTVfConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /** The name is shown nowhere by the stand-in. */
        public Builder appName(String appName) {
            return this;
        }

        public TTVfConfig build() {
            return new TTVfConfig(appId);
        }
    }
}
