/*
 * Checks the tip that WifiListFragment shows in place of its list when Wi-Fi or location is off.
 * setUp only loads the two networks, and start() builds the host later, so a test can change the
 * Wi-Fi and location shadows first. scan() posts the scan event and drains the main looper; the
 * tests rely on it to make the fragment read the current state again.
 */
package com.box.wifihomelib.view.main;

import static com.box.wifihomelib.view.main.WifiTabTestSupport.app;
import static com.box.wifihomelib.view.main.WifiTabTestSupport.startHost;
import static com.box.wifihomelib.view.main.WifiTabTestSupport.twoNetworks;
import static com.box.wifihomelib.view.main.WifiTabTestSupport.wifi;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.box.wifihomelib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;

import app.wifi.home.util.bus.MessageBus;

@RunWith(RobolectricTestRunner.class)
public class WifiListFragmentTest {

    private WifiTabTestSupport.Host host;
    private WifiListFragment fragment;

    @Before
    public void setUp() {
        twoNetworks();
    }

    private void start() {
        host = startHost();
        // The list fragment is found by its "list" tag in the host.
        fragment = (WifiListFragment) host.getSupportFragmentManager().findFragmentByTag("list");
    }

    private void scan() {
        MessageBus.getInstance().post("scan_start", true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiOffShowsTheWifiTipAndEmptiesTheList() {
        start();
        scan();
        // Wi-Fi is turned off after a first scan with rows, so the second scan must empty a list
        // that was filled.
        shadowOf(wifi()).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        scan();

        assertEquals(View.VISIBLE, fragment.mDisconnectLay.getVisibility());
        assertEquals(app().getString(R.string.wifi_disable), fragment.mTvTipTitle.getText().toString());
        assertEquals(0, fragment.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void gpsOffShowsTheGpsTipWhoseButtonOpensLocationSettings_locationOnShowsTheEmptyList() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadowLm = shadowOf(lm);
        // Both location providers are off and there are no scan results, all set before the host
        // starts.
        shadowLm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowLm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(wifi()).setScanResults(Collections.emptyList());
        start();
        scan();

        assertEquals(View.VISIBLE, fragment.mDisconnectLay.getVisibility());
        assertEquals(app().getString(R.string.gps_disable), fragment.mTvTipTitle.getText().toString());
        // The tip's enable button opens the system location settings.
        fragment.getView().findViewById(R.id.btn_enable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        // Turning on only the network provider is enough to leave the GPS tip; with no scan
        // results, the next scan hides the tip and leaves the list empty.
        shadowLm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        scan();
        assertEquals(View.GONE, fragment.mDisconnectLay.getVisibility());
        assertEquals(0, fragment.mRecyclerView.getAdapter().getItemCount());
    }
}
