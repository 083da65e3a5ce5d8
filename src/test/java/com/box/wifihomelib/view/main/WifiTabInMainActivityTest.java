/*
 * Runs the real MainActivity against the StubServer, after fetching base config and registering,
 * and checks the Wi-Fi page end to end. The test switches the ViewPager to page 1, scans, and
 * checks the two rows and their icons. It then opens the connected network's detail, swipes until
 * its feed ad is fully on screen, and goes back. The idle helper mixes virtual time with short
 * real sleeps, because ad results arrive on other threads and must be posted back to the main
 * looper before the next check.
 */
package com.box.wifihomelib.view.main;

import static com.box.wifihomelib.view.main.WifiTabTestSupport.twoNetworks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.box.stubserver.StubServer;
import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.Screens;
import com.box.wifihomelib.config.control.ControlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.base.core.startup.AppInitializer;
import app.register.RegisterManager;
import app.wifi.home.util.bus.MessageBus;

/** The Wi-Fi page as MainActivity's page 1: the scan list (drawn to target/screens/main_wifi.png), the connected network's detail, scrolled to its feed ad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WifiTabInMainActivityTest {

    /**
     * Advances virtual time by ms, then runs 20 rounds of a 20 ms sleep and a looper drain, about
     * 400 ms of wall time for callbacks from other threads.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // the ad layer answers on its own threads
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Checks one row: the name, the visibility of the connected mark and of the lock icon, and the
     * signal drawable's level, where 10000 is a Drawable's top level.
     */
    private static void assertRow(View row, String name, int connected, int lock, int signalLevel) {
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_wifi_name)).getText().toString());
        assertEquals(connected, row.findViewById(R.id.tv_wifi_connected).getVisibility());
        assertEquals(lock, row.findViewById(R.id.iv_wifi_lock).getVisibility());
        assertEquals(signalLevel, ((ImageView) row.findViewById(R.id.iv_wifi_signal)).getDrawable().getLevel());
    }

    @Test
    public void wifiPageListsNetworksAndAnItemOpensItsDetailWithTheFeedAd() throws Exception {
        StubServer.start();
        // The ControlManager singleton is cleared so it is built again from the config fetched
        // next.
        ControlManager.sInstance = null;
        assertTrue(AppInitializer.getInstance().fetchBaseConfig());
        assertNotNull(RegisterManager.register());
        twoNetworks();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_main_view_pager);
        // Page 1 is the Wi-Fi page; false skips the smooth scroll.
        pager.setCurrentItem(1, false);
        idle(1000);
        WifiListFragment list = null;
        // WifiMainFragment is found among the activity's fragments and the list through its child
        // fragment manager; the loop keeps the last match.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WifiMainFragment) {
                list = (WifiListFragment) f.getChildFragmentManager().findFragmentById(R.id.fragment_wifi_list);
            }
        }
        MessageBus.getInstance().post("scan_start", true);
        idle(100);
        // getChildCount counts laid-out rows, so both networks are on screen.
        assertEquals(2, list.mRecyclerView.getChildCount());
        // the connected one first: name, mark, lock, signal bars
        assertRow(list.mRecyclerView.getChildAt(0), "HomeNet", View.VISIBLE, View.VISIBLE, 10000);
        // CafeOpen is not connected, its lock is INVISIBLE rather than GONE, and its signal level
        // is 8000 of 10000.
        assertRow(list.mRecyclerView.getChildAt(1), "CafeOpen", View.GONE, View.INVISIBLE, 8000);

        Screens.shot(activity, "main_wifi");

        list.mRecyclerView.getChildAt(0).performClick();
        idle(500);
        WifiDetailFragment detail = (WifiDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_detail);
        assertEquals("HomeNet", detail.wifiInfo.name());
        assertTrue("no feed ad", detail.layoutAd.getChildCount() > 0);
        // the connected network's rows push the ad below the screen; a swipe up brings it into view
        Rect seen = new Rect();
        // Before the swipe the ad is not fully visible: it is either off screen or clipped.
        assertFalse(detail.layoutAd.getGlobalVisibleRect(seen) && seen.height() == detail.layoutAd.getHeight());
        long t = SystemClock.uptimeMillis();
        // A drag at x 360, the middle of the 720 px wide xhdpi screen, from y 1100 up to y 200
        // over 1000 ms; the upward move scrolls the detail.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 1100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 360, 700, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 360, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 360, 200, 0));
        idle(1000);
        // Now the whole ad height lies within its visible rect.
        assertTrue(detail.layoutAd.getGlobalVisibleRect(seen) && seen.height() == detail.layoutAd.getHeight());
        Screens.shot(activity, "main_wifi_detail");

        // back closes the detail, which lies over the Wi-Fi page
        activity.onBackPressed();
        idle(100);
        // Back removes the detail but leaves the pager on page 1.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_detail));
        assertEquals(1, pager.getCurrentItem());
    }
}
