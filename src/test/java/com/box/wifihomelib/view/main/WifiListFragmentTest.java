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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
    public void setUp() throws Exception {
        twoNetworks();
    }

    private void start() {
        host = startHost();
        fragment = (WifiListFragment) host.getSupportFragmentManager().findFragmentByTag("list");
    }

    private void scan() {
        MessageBus.getInstance().post("scan_start", true);
        shadowOf(Looper.getMainLooper()).idle();
        layout(fragment.mRecyclerView);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    private String row(int i, int id) {
        View item = fragment.mRecyclerView.findViewHolderForAdapterPosition(i).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private int rowVisibility(int i, int id) {
        return fragment.mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(id).getVisibility();
    }

    @Test
    public void scanStartListsNearbyNetworksConnectedFirstWithLockAndMark() {
        start();
        scan();

        RecyclerView list = fragment.mRecyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.mDisconnectLay.getVisibility());
        assertEquals("HomeNet", row(0, R.id.tv_wifi_name));
        assertEquals(View.VISIBLE, rowVisibility(0, R.id.tv_wifi_connected));
        assertEquals(View.VISIBLE, rowVisibility(0, R.id.iv_wifi_lock));
        assertEquals("CafeOpen", row(1, R.id.tv_wifi_name));
        assertEquals(View.GONE, rowVisibility(1, R.id.tv_wifi_connected));
        assertEquals(View.INVISIBLE, rowVisibility(1, R.id.iv_wifi_lock));
    }

    @Test
    public void wifiOffShowsTheWifiTipAndEmptiesTheList() {
        start();
        scan();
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
        shadowLm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowLm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(wifi()).setScanResults(Collections.emptyList());
        start();
        scan();

        assertEquals(View.VISIBLE, fragment.mDisconnectLay.getVisibility());
        assertEquals(app().getString(R.string.gps_disable), fragment.mTvTipTitle.getText().toString());
        fragment.getView().findViewById(R.id.btn_enable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        shadowLm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        scan();
        assertEquals(View.GONE, fragment.mDisconnectLay.getVisibility());
        assertEquals(0, fragment.mRecyclerView.getAdapter().getItemCount());
    }
}
