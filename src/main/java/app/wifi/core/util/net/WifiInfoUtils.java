package app.wifi.core.util.net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * Reads the current Wi-Fi connection from WifiManager.
 */
public class WifiInfoUtils {

    public static final String UNKNOWN_SSID = "<unknown ssid>";

    public static final String SECURITY_OPEN = "OPEN";

    /**
     * The connected network's SSID without quotes, or "<unknown ssid>" when there is none or it
     * cannot be read.
     */
    public static String getConnectedSsid(Context context) {
        WifiInfo info = connectionInfo(context);
        if (info == null) {
            return UNKNOWN_SSID;
        }
        String ssid = info.getSSID();
        if (TextUtils.isEmpty(ssid)) {
            return UNKNOWN_SSID;
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return TextUtils.isEmpty(ssid) ? UNKNOWN_SSID : ssid;
    }

    /**
     * Signal strength of the connection in percent (0 to 100), 0 when not connected.
     */
    public static int getSignalStrength(Context context) {
        if (UNKNOWN_SSID.equals(getConnectedSsid(context))) {
            return 0;
        }
        return levelToPercent(connectionInfo(context).getRssi());
    }

    /** -100 dBm and below is 0 %, -50 dBm and above is 100 %. */
    public static int levelToPercent(int rssi) {
        if (rssi <= -100) {
            return 0;
        }
        if (rssi >= -50) {
            return 100;
        }
        return 2 * (rssi + 100);
    }

    /** 0 to 4 bars. */
    public static int levelToBars(int rssi) {
        return Math.min(4, levelToPercent(rssi) / 20);
    }

    public static String securityOf(String capabilities) {
        if (capabilities == null) {
            return SECURITY_OPEN;
        }
        if (capabilities.contains("SAE")) {
            return "WPA3";
        }
        if (capabilities.contains("EAP")) {
            return "EAP";
        }
        if (capabilities.contains("WPA2") || capabilities.contains("RSN")) {
            return "WPA2";
        }
        if (capabilities.contains("WPA")) {
            return "WPA";
        }
        if (capabilities.contains("WEP")) {
            return "WEP";
        }
        return SECURITY_OPEN;
    }

    /** An IPv4 address as WifiInfo and DhcpInfo give it (little-endian int). */
    public static String formatIp(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    private static WifiInfo connectionInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }
}
