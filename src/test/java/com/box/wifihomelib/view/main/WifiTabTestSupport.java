/*
 * Sets up Robolectric's shadow Wi-Fi state and a host activity for tests of the Wi-Fi list
 * fragment. twoNetworks grants fine location, turns Wi-Fi on, publishes two scan results and a
 * connection info that matches the first network's SSID, BSSID and RSSI, then pushes the main
 * looper clock forward. startHost builds Host, adds a WifiListFragment to the list container and
 * drains the main looper, so work the fragment posted has run before the test inspects it. Host
 * hands its detail container id to FragmentIds in onCreate, so that id is in place by the time
 * startHost returns.
 */
package com.box.wifihomelib.view.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import com.box.wifihomelib.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.fragment.FragmentIds;

/** Shadow Wi-Fi with two networks (HomeNet, locked and connected; CafeOpen, open) and a host. */
final class WifiTabTestSupport {

    /**
     * Robolectric gives each test its own Application, so this returns the current test's instance
     * on every call.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static WifiManager wifi() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    /** Location permission granted, Wi-Fi on, two scan results, HomeNet connected. */
    static void twoNetworks() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(wifi()).setWifiState(WifiManager.WIFI_STATE_ENABLED);
        // The capabilities string with WPA2-PSK marks HomeNet as locked, while "[ESS]" alone
        // leaves CafeOpen open. 2437 MHz is a 2.4 GHz channel and 5180 MHz a 5 GHz one.
        ScanResult home = ShadowScanResult.newInstance("HomeNet", "aa:bb:cc:00:00:01", "[WPA2-PSK-CCMP][ESS]", -55, 2437);
        ScanResult cafe = ShadowScanResult.newInstance("CafeOpen", "aa:bb:cc:00:00:02", "[ESS]", -70, 5180);
        // CafeOpen comes first in the list, so code that kept scan order would show it ahead of
        // the connected, stronger HomeNet.
        shadowOf(wifi()).setScanResults(Arrays.asList(cafe, home));
        // SSID, BSSID and RSSI repeat the HomeNet scan result, so matching the connection to a
        // scan entry by any of them finds HomeNet.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("aa:bb:cc:00:00:01");
        shadowOf(info).setRssi(-55);
        shadowOf(wifi()).setConnectionInfo(info);
        passClickGate();
    }

    /**
     * The field is static, so the count keeps growing across the tests that share this class.
     */
    private static int gates;

    /** ClickGate keeps its last tap across tests while each test's clock starts again: move past it. */
    static void passClickGate() {
        // The pre-increment makes the first call idle 1 minute, the second 2 and the third 3, so
        // each call moves further than the last and never by zero.
        ShadowLooper.idleMainLooper(++gates, TimeUnit.MINUTES);
    }

    /** Hosts WifiListFragment, with a detail container as MainActivity has. */
    static Host startHost() {
        // setup() runs create, start and resume, so onCreate has already created both containers
        // before the fragment transaction uses LIST_ID.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment synchronously. The idle that follows then runs anything
        // the fragment posted while it started.
        host.getSupportFragmentManager().beginTransaction()
                .add(Host.LIST_ID, new WifiListFragment(), "list").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    public static class Host extends AppCompatActivity {
        /**
         * generateViewId returns ids that cannot clash with resource ids. Being static, the ids
         * are assigned once and shared by every Host instance and by the tests.
         */
        static final int LIST_ID = View.generateViewId();
        static final int DETAIL_ID = View.generateViewId();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme has to be set before super.onCreate, because AppCompat reads it when it
            // sets up the window.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            FrameLayout list = new FrameLayout(this);
            list.setId(LIST_ID);
            FrameLayout detail = new FrameLayout(this);
            detail.setId(DETAIL_ID);
            // Both frames go into one FrameLayout, so the list and detail containers overlap.
            root.addView(list);
            root.addView(detail);
            setContentView(root);
            // This runs on every creation, so a recreated Host registers the same detail id again.
            FragmentIds.setContainerId(DETAIL_ID);
        }
    }

    private WifiTabTestSupport() {
    }
}
