// Stand-in for the GDT ad SDK's version query: no network; reports the version the stand-in mirrors.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getIntegrationSDKVersion() {
        return "4.500.1370";
    }
}
