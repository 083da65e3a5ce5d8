package com.zenreren.sdk.config;

/** The SDK's switches: debug logging and panel, lifecycle tracking, and its version for reports. */
public final class SdkConfig {

    private static volatile SdkConfig instance;

    public boolean sdkEnabled;
    public boolean showDebugDialog;
    public boolean lifecycleDisabled;
    public String integrationVersion = "3.4.0";

    public static SdkConfig getInstance() {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    /** Back to the defaults (debug off, lifecycle tracking on). */
    public static synchronized void reset() {
        instance = new SdkConfig();
    }
}
