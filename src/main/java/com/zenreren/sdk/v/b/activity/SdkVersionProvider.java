/*
 * Turns the integrated GDT SDK's version string into a double that callers can compare; it is a
 * static utility with no instances.
 */
package com.zenreren.sdk.v.b.activity;

import com.qq.e.comm.managers.status.SDKStatus;

/** The GDT SDK's version as "major.minor" (4.253.1123 gives 4.253), or 0 when unknown. */
public final class SdkVersionProvider {

    private SdkVersionProvider() {
    }

    public static double getVersion() {
        String v = SDKStatus.getIntegrationSDKVersion();
        if (v == null) {
            return 0;
        }
        String[] parts = v.split("\\.");
        try {
            // A single part such as "5" parses as 5.0, "4.253.1123" drops its third part, and a
            // part that is not numeric lands in the catch and gives 0.
            return Double.parseDouble(parts.length > 1 ? parts[0] + "." + parts[1] : parts[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
