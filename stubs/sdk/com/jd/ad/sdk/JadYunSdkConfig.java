// Stand-in for the JD ad SDK's init settings: no network; the app id.
package com.jd.ad.sdk;

public class JadYunSdkConfig {
    final String appId;

    JadYunSdkConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /** The stand-in logs nothing. */
        public Builder setEnableLog(boolean enable) {
            return this;
        }

        public JadYunSdkConfig build() {
            return new JadYunSdkConfig(appId);
        }
    }
}
