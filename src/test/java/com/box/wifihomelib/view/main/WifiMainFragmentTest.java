/*
 * Tests WifiMainFragment, the header page that holds the Wi-Fi list as a child fragment, inside
 * WifiTabTestSupport's host. setUp adds the fragment to the host's LIST_ID container with
 * commitNow and drains the looper, so its views and child list exist when a test starts. Tests
 * then drive it with a network-state broadcast, message bus events, clicks and pull-to-refresh.
 */
package com.box.wifihomelib.view.main;

import static com.box.wifihomelib.view.main.WifiTabTestSupport.app;
import static com.box.wifihomelib.view.main.WifiTabTestSupport.twoNetworks;
import static com.box.wifihomelib.view.main.WifiTabTestSupport.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.activity.SettingsActivity;
import com.box.wifihomelib.view.widget.permissionrepair.NewMobilePermissionRepairActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

import app.core.main.common.params.AppInfo;
import app.wifi.home.util.bus.MessageBus;

@RunWith(RobolectricTestRunner.class)
public class WifiMainFragmentTest {

    private WifiTabTestSupport.Host host;
    private WifiMainFragment fragment;

    @Before
    public void setUp() {
        twoNetworks();
        host = Robolectric.buildActivity(WifiTabTestSupport.Host.class).setup().get();
        fragment = new WifiMainFragment();
        host.getSupportFragmentManager().beginTransaction()
                .add(WifiTabTestSupport.Host.LIST_ID, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WifiListFragment list() {
        // The list is a child fragment at R.id.fragment_wifi_list, so it is found through the
        // child fragment manager, not the host's.
        return (WifiListFragment) fragment.getChildFragmentManager().findFragmentById(R.id.fragment_wifi_list);
    }

    @Test
    public void headerShowsNameSubtitleTitleColourAndOpensPermissionsAndSettings() {
        assertEquals(AppInfo.getAppName().toString(), fragment.mTvAppName.getText().toString());
        assertEquals(app().getString(R.string.wifi_head_subtitle_1), fragment.mTvAppSubtitle.getText().toString());

        // An empty connection info plus a network-state broadcast switches the subtitle to its
        // second text.
        shadowOf(wifi()).setConnectionInfo(ShadowWifiInfo.newInstance());
        app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app().getString(R.string.wifi_head_subtitle_2), fragment.mTvAppSubtitle.getText().toString());

        // A speeded_status of false sets the title background to #E68222.
        MessageBus.getInstance().post("speeded_status", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#E68222"), ((ColorDrawable) fragment.layoutMainTopTitmeBg.getBackground()).getColor());

        // The permissions icon opens the permission repair screen, and the settings icon the
        // settings screen.
        fragment.mIvPermissions.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewMobilePermissionRepairActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        fragment.getView().findViewById(R.id.iv_home_setting).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshRescansAndFinishes() {
        // No scan has run yet, so the view model's list is still unset.
        assertNull(list().viewModel.wifiList.getValue());
        // a frame, so the page has its size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // autoRefresh starts the pull-to-refresh; 2 s of virtual time let the rescan fill both
        // rows and return the layout to RefreshState.None.
        fragment.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(2, list().mRecyclerView.getAdapter().getItemCount());
        assertEquals(RefreshState.None, fragment.refreshLayout.getState());
    }
}
