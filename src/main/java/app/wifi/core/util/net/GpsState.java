package app.wifi.core.util.net;

/**
 * State of the Wi-Fi radio as WifiViewModel.wifiState publishes it.
 */
public enum GpsState {
    ENABLED,
    DISABLED
}
