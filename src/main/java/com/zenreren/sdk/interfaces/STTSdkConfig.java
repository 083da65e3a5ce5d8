/*
 * Holds the app id and the debug flag, fixed once built. Builder collects them, and its copy
 * constructor starts from an existing config so that one value can be changed.
 */
package com.zenreren.sdk.interfaces;

/** The settings the app gives AdSdkManager.init. */
public final class STTSdkConfig {

    public final String appId;
    public final boolean debug;

    /**
     * Only Builder.build creates instances, copying the builder's values, so later builder calls
     * do not change a built config.
     */
    private STTSdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.debug = builder.debug;
    }

    public static final class Builder {
        private String appId;
        private boolean debug;

        public Builder() {
        }

        public Builder(STTSdkConfig config) {
            this.appId = config.appId;
            this.debug = config.debug;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public STTSdkConfig build() {
            return new STTSdkConfig(this);
        }
    }
}
