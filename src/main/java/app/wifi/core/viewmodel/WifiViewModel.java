/*
 * Keeps the Wi-Fi tab's LiveData in step with the system. A broadcast receiver registered in the
 * constructor reacts to radio, scan and connection broadcasts, and public calls start scans,
 * location fixes, connects and forgets. Radio and scan changes end in publishScanResults or
 * updateConnectedWifi, which rebuild wifiList and connectedWifi from WifiManager.
 * readConnectedWifi borrows capabilities from the matching entry in wifiList, so the list must be
 * published before the connected network is read. setValue is used throughout, so calls belong on
 * the main thread, where the receiver and the location listener deliver. onCleared undoes both
 * registrations.
 */
package app.wifi.core.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.wifi.home.global.AppContext;
import app.wifi.core.util.net.GpsState;
import app.wifi.core.util.net.WifiEntity;
import app.wifi.core.util.net.WifiInfoUtils;
import app.wifi.core.util.net.WifiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's Wi-Fi for the Wi-Fi tab: radio state, nearby networks, the connected network and
 * the connection state, plus connect and forget. Activity scoped, shared by the list, the header
 * and the detail page. Works on AppContext's application context (a ViewModel of its own: the
 * AndroidViewModel factory keeps the first Application it sees for good).
 */
public class WifiViewModel extends ViewModel {

    /** ENABLED or DISABLED as the Wi-Fi radio is on or off. */
    public final MutableLiveData<GpsState> wifiState = new MutableLiveData<>();
    /** The last scan: one entry per SSID (the strongest), the connected one first, then by signal. */
    public final MutableLiveData<List<WifiItem>> wifiList = new MutableLiveData<>();
    /** The connected network, or null. */
    public final MutableLiveData<WifiItem> connectedWifi = new MutableLiveData<>();
    /**
     * The detailed connection state, taken from the network-state broadcast. It stays unset until
     * the receiver gets one, and the outcome of connect shows up here.
     */
    public final MutableLiveData<NetworkInfo.DetailedState> networkState = new MutableLiveData<>();

    private final Context context;
    private final WifiManager wifiManager;
    private final LocationManager locationManager;

    /**
     * This receiver is registered without a handler, so it runs on the main thread, where setValue
     * is allowed.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                // Only the settled ENABLED and DISABLED states are acted on. ENABLING, DISABLING
                // and UNKNOWN leave every value as it is.
                if (state == WifiManager.WIFI_STATE_ENABLED) {
                    setWifiState(GpsState.ENABLED);
                    startScan();
                } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                    setWifiState(GpsState.DISABLED);
                    // With the radio off, readConnectedWifi returns null, so this clears
                    // connectedWifi.
                    updateConnectedWifi();
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                publishScanResults();
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    networkState.setValue(info.getDetailedState());
                }
                updateConnectedWifi();
            }
        }
    };

    /**
     * Each fix starts a new scan. The provider callbacks do nothing.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            startScan();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    };

    public WifiViewModel() {
        context = AppContext.getContext();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The initial values are set before the receiver is registered, so observers see a state
        // before any broadcast. wifiList is still null here, so the connected network starts with
        // empty capabilities.
        wifiState.setValue(wifiManager.isWifiEnabled() ? GpsState.ENABLED : GpsState.DISABLED);
        connectedWifi.setValue(readConnectedWifi());
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // This uses the application context. The registration outlives any single activity and is
        // undone only in onCleared.
        context.registerReceiver(receiver, filter);
    }

    /**
     * Starts a scan and publishes the results the system already holds; the scan's own results
     * follow with SCAN_RESULTS_AVAILABLE_ACTION. With the radio off only DISABLED is published.
     */
    public void startScan() {
        if (!wifiManager.isWifiEnabled()) {
            setWifiState(GpsState.DISABLED);
            return;
        }
        setWifiState(GpsState.ENABLED);
        wifiManager.startScan();
        // The system's cached results are published at once, so the list is not empty while the
        // new scan runs.
        publishScanResults();
    }

    /**
     * Asks each enabled location provider for one fix and scans again when it comes: scan results
     * need location on.
     */
    public void startLocation() {
        if (locationManager == null) {
            return;
        }
        for (String provider : locationManager.getProviders(true)) {
            // The passive provider only relays fixes that other requests produce, so it is
            // skipped.
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                // The main looper is used because the listener's startScan calls setValue. A
                // provider whose request throws is skipped, and the loop goes on with the next
                // one.
                locationManager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no location permission, or the provider went away
            }
        }
    }

    /** The connected network as it is now, or null. */
    public WifiItem getConnectedWifi() {
        return readConnectedWifi();
    }

    /** Connects to an open network. */
    public boolean connect(WifiItem item) {
        return connect(item, null);
    }

    /**
     * Saves the network (with the password for a locked one) and switches to it. True when the
     * system took the request; the result arrives through networkState.
     */
    public boolean connect(WifiItem item, String password) {
        if (item == null || !wifiManager.isWifiEnabled()) {
            return false;
        }
        WifiConfiguration config = new WifiConfiguration();
        // The SSID is the quoted form, which is how saved configurations are compared in
        // findNetworkId.
        config.SSID = item.SSID();
        // When the item is not a WifiEntity, an encrypted network is treated as WPA2 and takes the
        // WPA-PSK branch. For example, isEncrypt true and password abc give KeyMgmt WPA_PSK and a
        // preSharedKey of abc in quotes.
        String security = item instanceof WifiEntity ? ((WifiEntity) item).security()
                : (item.isEncrypt() ? "WPA2" : WifiInfoUtils.SECURITY_OPEN);
        if (WifiInfoUtils.SECURITY_OPEN.equals(security)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (TextUtils.isEmpty(password)) {
            return false;
        } else if ("WEP".equals(security)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            // The quotes mark an ASCII key for WifiConfiguration. Slot 0 is also the transmit key
            // index set below.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = "\"" + password + "\"";
        }
        // Reusing a saved entry's id updates that entry in place instead of adding a second one
        // for the same SSID.
        int saved = findNetworkId(item);
        int netId;
        if (saved != -1) {
            config.networkId = saved;
            netId = wifiManager.updateNetwork(config);
        } else {
            netId = wifiManager.addNetwork(config);
        }
        // Both updateNetwork and addNetwork report failure as -1.
        if (netId == -1) {
            return false;
        }
        // With true, enableNetwork turns the other saved networks off so this one is chosen.
        // reconnect runs only if enableNetwork succeeded.
        return wifiManager.enableNetwork(netId, true) && wifiManager.reconnect();
    }

    /**
     * Removes the saved network. False when it is not saved or the system refuses (Android 10
     * lets an app remove only the networks it added).
     */
    public boolean forget(WifiItem item) {
        if (item == null) {
            return false;
        }
        int netId = findNetworkId(item);
        if (netId == -1 || !wifiManager.removeNetwork(netId)) {
            return false;
        }
        // This persists the removal. The connected network is then reread in case it was the one
        // removed.
        wifiManager.saveConfiguration();
        updateConnectedWifi();
        return true;
    }

    /**
     * First compares the quoted SSID with every configured network. If none matches, it falls back
     * to the live connection, but only for a connected item. It returns -1 when neither matches. A
     * SecurityException from getConfiguredNetworks is treated like an empty list.
     */
    private int findNetworkId(WifiItem item) {
        List<WifiConfiguration> configs;
        try {
            configs = wifiManager.getConfiguredNetworks();
        } catch (SecurityException e) {
            configs = null;
        }
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (item.SSID().equals(config.SSID)) {
                    return config.networkId;
                }
            }
        }
        if (item.isConnected()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null && item.SSID().equals(info.getSSID())) {
                return info.getNetworkId();
            }
        }
        return -1;
    }

    private void setWifiState(GpsState state) {
        // Equal values are skipped, so observers are not woken for a state they already hold.
        if (wifiState.getValue() != state) {
            wifiState.setValue(state);
        }
    }

    private void publishScanResults() {
        List<ScanResult> results;
        try {
            results = wifiManager.getScanResults();
        } catch (SecurityException e) {
            results = null;
        }
        String connectedSsid = WifiInfoUtils.getConnectedSsid(context);
        // Keeps one entry per SSID, the one with the highest level. For example, entries for Home
        // at -70 and -55 dBm leave the -55 one. Hidden networks with an empty SSID are dropped.
        Map<String, ScanResult> strongest = new LinkedHashMap<>();
        if (results != null) {
            for (ScanResult result : results) {
                if (TextUtils.isEmpty(result.SSID)) {
                    continue;
                }
                ScanResult known = strongest.get(result.SSID);
                if (known == null || result.level > known.level) {
                    strongest.put(result.SSID, result);
                }
            }
        }
        List<WifiItem> items = new ArrayList<>();
        for (ScanResult result : strongest.values()) {
            items.add(new WifiEntity(result.SSID, result.BSSID, result.capabilities, result.level,
                    result.frequency, result.SSID.equals(connectedSsid)));
        }
        // The connected network sorts first, then the strongest: -40 comes before -75.
        // Collections.sort is stable, so equal levels keep their scan order.
        Collections.sort(items, (a, b) -> {
            if (a.isConnected() != b.isConnected()) {
                return a.isConnected() ? -1 : 1;
            }
            return Integer.compare(b.level(), a.level());
        });
        wifiList.setValue(items);
        // This must follow setValue, because readConnectedWifi copies capabilities from wifiList.
        // That way the connected network picks up the new scan.
        updateConnectedWifi();
    }

    /**
     * Publishes only on a real change: another SSID, other capabilities, or a new level while
     * connected both before and after. A move from -60 to -62 dBm is published, but a change of
     * BSSID or frequency alone is not. A switch between null and a network is caught by the SSID
     * test.
     */
    private void updateConnectedWifi() {
        WifiItem now = readConnectedWifi();
        WifiItem before = connectedWifi.getValue();
        String nowSsid = now == null ? null : now.SSID();
        String beforeSsid = before == null ? null : before.SSID();
        String nowCaps = now instanceof WifiEntity ? ((WifiEntity) now).capabilities : null;
        String beforeCaps = before instanceof WifiEntity ? ((WifiEntity) before).capabilities : null;
        boolean levelChanged = now != null && before != null && now.level() != before.level();
        if (!TextUtils.equals(nowSsid, beforeSsid) || !TextUtils.equals(nowCaps, beforeCaps) || levelChanged) {
            connectedWifi.setValue(now);
        }
    }

    /**
     * Builds the connected network from WifiInfo, or returns null when the radio is off or the
     * SSID is unknown. Capabilities come from the scan entry with the same unquoted name, and stay
     * empty when the last scan lacks it. The list holds one entry per SSID, so at most one entry
     * matches.
     */
    private WifiItem readConnectedWifi() {
        if (!wifiManager.isWifiEnabled()) {
            return null;
        }
        String ssid = WifiInfoUtils.getConnectedSsid(context);
        if (WifiInfoUtils.UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        String capabilities = "";
        List<WifiItem> list = wifiList.getValue();
        if (list != null) {
            for (WifiItem item : list) {
                if (ssid.equals(item.name()) && item instanceof WifiEntity) {
                    capabilities = ((WifiEntity) item).capabilities;
                }
            }
        }
        return new WifiEntity(ssid, info.getBSSID(), capabilities, info.getRssi(), info.getFrequency(), true);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // removeUpdates also cancels any single-fix requests from startLocation that are still
        // waiting.
        context.unregisterReceiver(receiver);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
