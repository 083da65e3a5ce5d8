/*
 * Drives MainActivity against StubServer after the base config has been fetched and a user
 * registered. setUp resets the ControlManager singleton and the quitting flag, builds the activity
 * and idles. The tests cover tab selection, the preloaded tab interstitial and its show count, the
 * back-press chain, and the return from background. The back-press chain runs from another tab,
 * through a detail fragment, to the two-press quit. On return from background the wallpaper check
 * comes first and the optimize guide opens after it. idle lets both the main looper's clock and
 * the ad layer's own threads move forward.
 */
package com.box.wifihomelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.box.stubserver.StubServer;
import com.box.wifihomelib.ad.out.AppOutOfActivity;
import com.box.wifihomelib.config.control.ControlManager;
import com.box.wifihomelib.view.activity.WifiOptimizeActivity;
import com.box.wifihomelib.view.main.WifiDetailFragment;
import com.zenreren.adsdk.core.XzAdSdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.base.core.startup.AppInitializer;
import app.news.fragment.NewsTabFragment;
import app.core.main.ads.config.env.AdConfig;
import app.register.RegisterManager;
import app.util.SpHelper2;
import app.wifi.core.util.net.WifiEntity;

/** MainActivity with the backend's config and a registered user: tabs, the tab interstitial, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() {
        StubServer.start();
        // Cleared so the tabclick show count asserted later counts only this test's shows.
        ControlManager.sInstance = null;
        AdConfig.isQuitting = false;
        // Both calls run before the activity exists, so MainActivity starts with config and a user
        // id in place. The asserts stop the test here if StubServer did not answer.
        assertTrue(AppInitializer.getInstance().fetchBaseConfig());
        assertNotNull(RegisterManager.register());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.vp_main_view_pager);
        idle(1000);
    }

    /**
     * Advances the main looper clock by ms, then gives other threads 20 rounds of 20 ms, about 400
     * ms of real time. After each round it runs whatever they posted back to the main looper.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        // the ad layer answers its config requests on its own threads
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void threePagesEachWithItsTab() {
        // Three pages: page 0 is the news tab, selected at start, and page 2 is the video tab.
        // Clicking the video tab moves both the pager and the selection.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.ll_news).isSelected());
        activity.findViewById(R.id.ll_video).performClick();
        idle(100);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.ll_video).isSelected());
        assertFalse(activity.findViewById(R.id.ll_news).isSelected());
    }

    @Test
    public void pageSwitchShowsThePreloadedTabInterstitial() {
        // The interstitial must already be loaded, so the page switch can show it at once. A show
        // count of 1 means the switch was recorded in ControlManager.
        assertTrue("not preloaded at start", XzAdSdkManager.get().checkHasPreloadInteractionAdByLocationCode("tabclick"));
        pager.setCurrentItem(1);
        idle(1000);
        assertNotNull("no interstitial", ShadowDialog.getLatestDialog());
        assertEquals(1, ControlManager.getInstance().getControlData("tabclick").getTotalShowCount());

        // A page switch while the ad is on still marks the news tab as shown.
        pager.setCurrentItem(0);
        assertTrue(NewsTabFragment.ready);
    }

    @Test
    public void backGoesToTheFirstTabClosesTheDetailThenHomeOnASecondPress() {
        // On a tab other than the first, back only returns to tab 0; it neither closes anything
        // nor quits.
        pager.setCurrentItem(2);
        idle(100);
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());

        Bundle args = new Bundle();
        // WifiDetailFragment reads its WifiEntity from the wifi argument. The transaction goes on
        // the back stack so the next back press pops it rather than reaching the quit logic.
        args.putSerializable("wifi", new WifiEntity("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2437, false));
        WifiDetailFragment detail = new WifiDetailFragment();
        detail.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_detail, detail).addToBackStack(null).commit();
        idle(100);
        activity.onBackPressed();
        idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_detail));

        // With no detail open and tab 0 showing, the first press only shows the toast and leaves
        // isQuitting false.
        activity.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(AdConfig.isQuitting);

        activity.onBackPressed();
        Intent quit = shadowOf(activity).getNextStartedActivity(); // the latest first
        assertEquals("com.box.QUIT", quit.getAction());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Only the second press sets isQuitting, together with the quit and home intents.
        assertTrue(AdConfig.isQuitting);

        // the app's out-of-app screen answers it and plays the "quit" reward video
        assertEquals(AppOutOfActivity.class.getName(),
                activity.getPackageManager().resolveActivity(quit, 0).activityInfo.name);
        // The activity is built from the same quit intent, so the ad position it reads comes from
        // that intent.
        AppOutOfActivity out = Robolectric.buildActivity(AppOutOfActivity.class, quit).setup().get();
        // Polls up to 50 rounds while the reward video plays and closes.
        for (int i = 0; i < 50 && !out.isFinishing(); i++) {
            idle(10);
        }
        assertEquals("quit", out.adPosition);
        assertTrue(out.adShown);
        assertTrue(out.isFinishing());
    }

    @Test
    public void returnFromTheBackgroundChecksTheWallpaperThenOpensTheOptimizeGuide() {
        // A pause then resume counts as a return from the background. The first one sends a
        // LIVE_WALL_PAPER broadcast while wall_paper_status is still unset.
        controller.pause().resume();
        assertEquals(1, liveWallpaperBroadcasts()); // not recorded yet
        idle(5400); // the wallpaper check 5 s after the resume, its record 300 ms later
        assertTrue(SpHelper2.getBoolean("wall_paper_status", false));
        // Cleared so the next assert sees only the activity started by the second resume.
        shadowOf(activity).clearNextStartedActivities();
        // With wall_paper_status now true, the second return opens WifiOptimizeActivity and sends
        // no further wallpaper broadcast, so the count stays at 1.
        controller.pause().resume();
        assertEquals(WifiOptimizeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, liveWallpaperBroadcasts());
    }

    /**
     * Counts every broadcast the application has sent with the wallpaper action since the test
     * began.
     */
    private static long liveWallpaperBroadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.box.heart.LIVE_WALL_PAPER".equals(i.getAction())).count();
    }
}
