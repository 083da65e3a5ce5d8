/*
 * Holds one network's values, from a scan or from the current connection, and turns them into
 * label/value rows for a detail screen. The security type comes from the capabilities text through
 * WifiInfoUtils, and isEncrypt is based on it. The link speed, IP, gateway and DNS rows come from
 * the system's current connection, not from this object.
 */
package app.wifi.core.util.net;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.box.wifihomelib.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A network from a scan result or from the current connection.
 */
public class WifiEntity implements WifiItem, Serializable {

    private static final long serialVersionUID = 1L;

    public final String ssid;
    public final String bssid;
    public final String capabilities;
    public final int level;
    public final int frequency;
    public final boolean connected;

    public WifiEntity(String ssid, String bssid, String capabilities, int level, int frequency, boolean connected) {
        this.ssid = ssid;
        this.bssid = bssid;
        // A null capabilities becomes empty, which securityOf reads as open.
        this.capabilities = capabilities == null ? "" : capabilities;
        this.level = level;
        this.frequency = frequency;
        this.connected = connected;
    }

    @Override
    public String name() {
        return ssid;
    }

    @Override
    public String SSID() {
        // Gives the quoted form, the reverse of the quote stripping in
        // WifiInfoUtils.getConnectedSsid.
        return "\"" + ssid + "\"";
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isEncrypt() {
        // For example, "[WPA2-PSK-CCMP][ESS]" gives WPA2 and so counts as encrypted, while "[ESS]"
        // gives OPEN.
        return !WifiInfoUtils.SECURITY_OPEN.equals(security());
    }

    @Override
    public int level() {
        return level;
    }

    /** WPA3, WPA2, WPA, WEP, EAP or open, read from the scan capabilities. */
    public String security() {
        return WifiInfoUtils.securityOf(capabilities);
    }

    @Override
    public List<Pair<String, String>> createArgsList(Activity activity) {
        List<Pair<String, String>> rows = new ArrayList<>();
        rows.add(row(activity, R.string.wifi_detail_name, ssid));
        // Shows both percent and dBm: a level of -60 shows as 80 and -60.
        rows.add(row(activity, R.string.wifi_detail_signal,
                activity.getString(R.string.wifi_detail_signal_value, WifiInfoUtils.levelToPercent(level), level)));
        String security = security();
        rows.add(row(activity, R.string.wifi_detail_security,
                WifiInfoUtils.SECURITY_OPEN.equals(security) ? activity.getString(R.string.wifi_security_open) : security));
        // Frequencies of 0 or less are left out. 4900 is the cut: 5180 uses the 5G string and 2437
        // the 2G one.
        if (frequency > 0) {
            rows.add(row(activity, R.string.wifi_detail_frequency,
                    activity.getString(frequency >= 4900 ? R.string.wifi_band_5g : R.string.wifi_band_2g, frequency)));
        }
        if (!TextUtils.isEmpty(bssid)) {
            rows.add(row(activity, R.string.wifi_detail_bssid, bssid));
        }
        if (connected) {
            // Only a connected entity adds these rows, read live from WifiManager.
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                rows.add(row(activity, R.string.wifi_detail_speed,
                        activity.getString(R.string.wifi_detail_speed_value, info.getLinkSpeed())));
                // formatIp reads the int low byte first, so 0x0101A8C0 prints as 192.168.1.1.
                rows.add(row(activity, R.string.wifi_detail_ip, WifiInfoUtils.formatIp(info.getIpAddress())));
            }
            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            if (dhcp != null) {
                rows.add(row(activity, R.string.wifi_detail_gateway, WifiInfoUtils.formatIp(dhcp.gateway)));
                rows.add(row(activity, R.string.wifi_detail_dns, WifiInfoUtils.formatIp(dhcp.dns1)));
            }
        }
        return rows;
    }

    private static Pair<String, String> row(Activity activity, int label, String value) {
        return new Pair<>(activity.getString(label), value);
    }
}
