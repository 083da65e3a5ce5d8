/*
 * Exercises WifiDetailFragment as opened from rows of WifiListFragment inside WifiTabTestSupport's
 * host. The tests cover the rows it shows, the forget path for the connected network, the timed
 * connect to an open network, and the password connect to a locked one. setUp loads the two
 * networks, starts the host and posts a scan so the list has rows before any test opens one. Each
 * test then drives the main looper by hand, with exact durations where timers matter. Results are
 * read from the fragment manager, toasts and started intents.
 */
package com.box.wifihomelib.view.main;

import static com.box.wifihomelib.view.main.WifiTabTestSupport.app;
import static com.box.wifihomelib.view.main.WifiTabTestSupport.startHost;
import static com.box.wifihomelib.view.main.WifiTabTestSupport.twoNetworks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.dialog.AlertDialogFragment;
import com.box.wifihomelib.view.dialog.WifiConnectDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

import app.wifi.home.util.bus.MessageBus;

@RunWith(RobolectricTestRunner.class)
public class WifiDetailFragmentTest {

    private WifiTabTestSupport.Host host;

    @Before
    public void setUp() {
        twoNetworks();
        host = startHost();
        // The scan event is posted and the main looper drained so the list holds its rows before
        // open() runs.
        MessageBus.getInstance().post("scan_start", true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks list row i and returns the detail fragment that opens. */
    private WifiDetailFragment open(int i) {
        WifiListFragment list = (WifiListFragment) host.getSupportFragmentManager().findFragmentByTag("list");
        RecyclerView rv = list.mRecyclerView;
        // Measures and lays out the list by hand, 1080 px wide and at most 1920 px tall, so
        // findViewHolderForAdapterPosition has bound holders to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail is looked up by the host's DETAIL_ID container; null means it did not open or
        // has been removed.
        return (WifiDetailFragment) host.getSupportFragmentManager().findFragmentById(WifiTabTestSupport.Host.DETAIL_ID);
    }

    /**
     * Reads one detail row without any layout: a fresh holder of view type 0 is created and bound
     * to row, then the TextView with the given id is read.
     */
    private static String text(RecyclerView rv, int row, int id) {
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        ((RecyclerView.Adapter) adapter).onBindViewHolder(holder, row);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void connectedItemOpensItsRows_failedForgetOffersTheSystemWifiPicker() {
        WifiDetailFragment detail = open(0);

        // Row 0 holds the name and row 2 the security type of the connected HomeNet.
        assertEquals(app().getString(R.string.wifi_detail_name), text(detail.mRecyclerView, 0, R.id.tv_detail_title));
        assertEquals("HomeNet", text(detail.mRecyclerView, 0, R.id.tv_detail_value));
        assertEquals("WPA2", text(detail.mRecyclerView, 2, R.id.tv_detail_value));
        // For the connected network the button offers to forget it.
        assertEquals(app().getString(R.string.wifi_cancel_save_now), detail.mBtnOperate.getText().toString());

        // Not a network this app saved: the forget fails.
        detail.mBtnOperate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is found by its tag and accepted with the positive button.
        AlertDialogFragment dialog = (AlertDialogFragment) host.getSupportFragmentManager().findFragmentByTag(AlertDialogFragment.TAG);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The failed forget falls back to the system Wi-Fi picker and closes the detail.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(host).getNextStartedActivity().getAction());
        assertNull(host.getSupportFragmentManager().findFragmentById(WifiTabTestSupport.Host.DETAIL_ID));
    }

    @Test
    public void openNetworkConnectGivesUpAfter15Seconds() {
        WifiDetailFragment detail = open(1);
        // Row 1 is the open network, so the button offers to connect.
        assertEquals(app().getString(R.string.wifi_connect_now), detail.mBtnOperate.getText().toString());

        detail.mBtnOperate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button stays disabled while the connect is pending.
        assertFalse(detail.mBtnOperate.isEnabled());

        // At 14 s the detail is still open; one more second, 15 s in all, reaches the timeout,
        // which shows the failure toast and closes the detail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(detail, host.getSupportFragmentManager().findFragmentById(WifiTabTestSupport.Host.DETAIL_ID));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("当前路由器有误，连接失败", ShadowToast.getTextOfLatestToast());
        assertNull(host.getSupportFragmentManager().findFragmentById(WifiTabTestSupport.Host.DETAIL_ID));
    }

    @Test
    public void leavingWhileConnectingShowsNoFailureLater() {
        WifiDetailFragment detail = open(1);
        detail.mBtnOperate.performClick();
        // Going back while the connect is pending; after the full 15 s no failure toast must
        // appear.
        host.onBackPressed();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Broadcasts NETWORK_STATE_CHANGED_ACTION with a Wi-Fi NetworkInfo in the given detailed
     * state, then drains the looper so receivers have run before the caller checks anything.
     */
    private static void networkState(NetworkInfo.DetailedState state) {
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(state,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.UNKNOWN));
        app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lockedNetworkAsksThePasswordAndClosesOnceConnectedToIt() {
        // An empty connection info leaves no network connected, and the rescan refreshes the list,
        // so row 0 HomeNet is now a locked network to join.
        shadowOf(WifiTabTestSupport.wifi()).setConnectionInfo(ShadowWifiInfo.newInstance());
        MessageBus.getInstance().post("scan_start", true);
        shadowOf(Looper.getMainLooper()).idle();
        WifiDetailFragment detail = open(0);
        assertEquals("HomeNet", detail.wifiInfo.name());

        detail.mBtnOperate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WifiConnectDialog dialog = (WifiConnectDialog) host.getSupportFragmentManager().findFragmentByTag(WifiConnectDialog.TAG);
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        ((EditText) alert.findViewById(R.id.et_wifi_password)).setText("secret-pass");
        // The password in et_wifi_password is submitted with the positive button; the button then
        // stays disabled while connecting.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.mBtnOperate.isEnabled());

        networkState(NetworkInfo.DetailedState.CONNECTING);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        // The connection info is set to HomeNet between the CONNECTING and CONNECTED broadcasts,
        // so CONNECTED sees the network just joined.
        shadowOf(WifiTabTestSupport.wifi()).setConnectionInfo(info);
        networkState(NetworkInfo.DetailedState.CONNECTED);

        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertNull(host.getSupportFragmentManager().findFragmentById(WifiTabTestSupport.Host.DETAIL_ID));
    }
}
