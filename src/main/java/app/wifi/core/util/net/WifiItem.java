package app.wifi.core.util.net;

import android.app.Activity;

import androidx.core.util.Pair;

import java.util.List;

/**
 * One nearby or connected Wi-Fi network.
 */
public interface WifiItem {

    /** The SSID as shown to the user, without quotes. */
    String name();

    /** The SSID in quotes, as WifiConfiguration stores it. */
    String SSID();

    boolean isConnected();

    boolean isEncrypt();

    /** Signal level in dBm. */
    int level();

    /** The detail rows: label and value. */
    List<Pair<String, String>> createArgsList(Activity activity);
}
