package com.zenreren.sdk.base.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Device facts for bid requests and reports. */
public final class DeviceInfo {

    private static volatile String deviceId;

    private DeviceInfo() {
    }

    /** Reads the device id once, so later reports need no context. */
    public static void register(Context context) {
        getDeviceId(context);
    }

    public static String getUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    /** The first non-loopback IPv4 address, or "". */
    public static String getIp(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no address
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        if (deviceId == null && context != null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = id == null ? "" : id;
        }
        return deviceId == null ? "" : deviceId;
    }

    /** No OAID provider is built in. */
    public static String getOaid(Context context) {
        return "";
    }

    /** 1 on an emulator, else 0. */
    public static int getDeviceFlag() {
        String fp = Build.FINGERPRINT;
        return fp != null && (fp.startsWith("generic") || fp.contains("robolectric")) ? 1 : 0;
    }
}
