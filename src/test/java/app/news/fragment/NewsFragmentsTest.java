/*
 * Robolectric tests of the news tab and its per-channel BaiduNewsFragment pages, run inside a real
 * AppCompatActivity. setUp resets the static CpuAdCache so that each test starts with an app id,
 * no cached page and the cache marked unused. Loaded titles follow the form "Channel <id> page <n>
 * item <m>", which the assertions match. The helpers add a fragment and drain the main looper, and
 * they walk view trees to collect views by type. The tests cover tab selection, paging on scroll
 * and on pull, item taps, error and retry, the channel 1022 cache handoff and the reload after a
 * long pause.
 */
package app.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.box.wififull.api.IBasicCPUData;
import com.box.wififull.api.NativeCPUManager;
import com.box.wifihomelib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.timer.TimerTaskManager;
import app.wifi.home.ads.cpu.CpuAdCache;
import app.wifi.home.ui.widget.indicator.ColorTitleView;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentsTest {

    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // CpuAdCache holds static state that outlives a single test in the same JVM, so every
        // field it uses is reset before each test.
        CpuAdCache.nativeCpuModel = null;
        // A usable app id lets page loads succeed.
        // aFailedLoadShowsTheErrorViewAndItsRetryLoadsAgain replaces it to force the error path.
        CpuAdCache.appId = "bd_app";
        CpuAdCache.cacheUsed = false;
        CpuAdCache.getInstance().cacheData(new ArrayList<IBasicCPUData>());
        // setup() drives the activity to resumed, so fragments added later run their full
        // lifecycle.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
    }

    private <T extends Fragment> T show(T fragment) {
        // commitNow attaches the fragment synchronously, and the idle that follows runs the work
        // it posted, so its first load has landed before the caller asserts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    private static void idle() {
        // Under Robolectric's paused looper, posted tasks run only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BaiduNewsFragment page(int channelId) {
        BaiduNewsFragment page = new BaiduNewsFragment();
        page.setChannelId(channelId);
        return page;
    }

    /**
     * A depth-first, pre-order walk that appends the root and every descendant that is an instance
     * of type to out, and returns out, so the views come back in layout order.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** The titles of the news rows on screen. */
    private static List<String> shownTitles(BaiduNewsFragment page) {
        List<String> titles = new ArrayList<>();
        for (TextView v : find(page.recyclerView, TextView.class, new ArrayList<TextView>())) {
            // Only each row's title view counts. The RecyclerView holds only rows that are laid
            // out, so this lists the rows on screen.
            if (v.getId() == R.id.news_title) {
                titles.add(v.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void channelTitleSelectsItsPageWhichShowsItsItems() {
        NewsTabFragment tab = show(new NewsTabFragment());
        List<ColorTitleView> titles = find(tab.indicator, ColorTitleView.class, new ArrayList<ColorTitleView>());
        // The tab has eight channels, and the indicator and the pager agree on that count.
        assertEquals(8, titles.size());
        assertEquals(8, tab.viewPager.getAdapter().getCount());

        // Clicking the title at index 3 must move the pager to page 3 and give that title the
        // selected color.
        titles.get(3).performClick();
        idle();
        assertEquals(3, tab.viewPager.getCurrentItem());
        int selected = activity.getResources().getColor(R.color.fragment_baidu_news_pager_title_selected);
        assertEquals(selected, titles.get(3).getCurrentTextColor());
        BaiduNewsFragment page = (BaiduNewsFragment) ((app.wifi.home.base.TabPagerAdapter) tab.viewPager.getAdapter()).getItem(3);
        assertEquals("Channel 1066 page 1 item 1", shownTitles(page).get(0));

        // Paging through the ViewPager rather than the indicator still moves the selected color
        // from title 3 to title 5.
        tab.viewPager.setCurrentItem(5);
        idle();
        assertEquals(selected, titles.get(5).getCurrentTextColor());
        assertFalse(selected == titles.get(3).getCurrentTextColor());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        BaiduNewsFragment page = show(page(1061));
        assertEquals(10, page.adapter.getData().size());

        // Scrolling past the last row reaches the end of the list, which triggers the load of page
        // 2.
        page.recyclerView.scrollToPosition(page.adapter.getItemCount() + 1);
        idle();
        idle();
        // Going from 10 rows to 20 and to pageIndex 2 shows that the next page was appended, not
        // swapped in.
        assertEquals(20, page.adapter.getData().size());
        assertEquals(2, page.pageIndex);
    }

    /**
     * Simulates a drag 300 px downward, from y 50 to y 350, in moves 10 ms apart, then releases.
     * refreshing must already be true on release, before the looper runs the refresh.
     */
    private static void pullDown(BaiduNewsFragment page) {
        long t = SystemClock.uptimeMillis();
        page.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        page.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 150, 0));
        page.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 350, 0));
        page.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 350, 0));
        assertTrue(page.refreshing);
        idle();
    }

    @Test
    public void pullingDownReplacesTheListWithTheNextPage() {
        // A pull loads page 2 and replaces the list, so the count stays at 10 rather than growing
        // to 20.
        BaiduNewsFragment page = show(page(1043));
        pullDown(page);

        assertFalse(page.refreshing);
        assertEquals(10, page.adapter.getData().size());
        assertEquals("Channel 1043 page 2 item 1", shownTitles(page).get(0));

        // A failed pull ends the refresh and keeps the list.
        page.cpuManager = new NativeCPUManager(activity, "", page);
        pullDown(page);
        assertFalse(page.refreshing);
        assertEquals("Channel 1043 page 2 item 1", shownTitles(page).get(0));
    }

    @Test
    public void tappingAnItemOpensIt() {
        // exploreActive is static, so it is cleared first to show that the tap is what sets it.
        TimerTaskManager.exploreActive = false;
        BaiduNewsFragment page = show(page(1008));
        View row = null;
        // Finds the on-screen row bound to adapter position 3, whatever its child index.
        for (int i = 0; i < page.recyclerView.getChildCount() && row == null; i++) {
            if (page.recyclerView.getChildAdapterPosition(page.recyclerView.getChildAt(i)) == 3) {
                row = page.recyclerView.getChildAt(i);
            }
        }
        row.performClick();

        assertTrue(TimerTaskManager.exploreActive);
        List<TextView> texts = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, new ArrayList<TextView>());
        // Position 3 opens item 2 of page 1, so adapter positions and item numbers are not
        // one-to-one. The opened item's title is the first TextView in the latest dialog's window.
        assertEquals("Channel 1008 page 1 item 2", texts.get(0).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndItsRetryLoadsAgain() {
        // The app id set here makes the first load fail, so the error view replaces the loading
        // view.
        CpuAdCache.appId = "";
        BaiduNewsFragment page = show(page(1012));
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        assertEquals(View.GONE, page.loadingView.getVisibility());

        // A manager with a working app id is swapped in before the retry. The click shows the
        // loading view at once, and the results arrive only on idle.
        page.cpuManager = new NativeCPUManager(activity, "bd_app", page);
        page.errorView.performClick();
        assertEquals(View.GONE, page.errorView.getVisibility());
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        idle();
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals("Channel 1012 page 1 item 1", shownTitles(page).get(0));
    }

    @Test
    public void firstPageOfChannel1022IsCachedAndHandedToTheNextPageOnce() {
        // Channel 1022 stores its first page in CpuAdCache. The next page of that channel takes it
        // once, and a third page gets nothing from the cache.
        show(page(1022));
        assertNotNull(CpuAdCache.getInstance().getCachedData());
        assertEquals("Channel 1022 page 1 item 1", CpuAdCache.getInstance().getCachedData().get(0).getTitle());

        BaiduNewsFragment second = page(1022);
        // setMaxLifecycle STARTED keeps the fragment from resuming, so the explicit loadData below
        // is the only load under test.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, second)
                .setMaxLifecycle(second, androidx.lifecycle.Lifecycle.State.STARTED).commitNow();
        second.loadData();
        // Taken from the cache at once, with no request in flight.
        assertTrue(CpuAdCache.cacheUsed);
        assertEquals(10, second.adapter.getData().size());
        // A zero lastLoadTime shows that the cached rows were used without a request being made.
        assertEquals(0, second.lastLoadTime);

        BaiduNewsFragment third = page(1022);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, third)
                .setMaxLifecycle(third, androidx.lifecycle.Lifecycle.State.STARTED).commitNow();
        third.loadData();
        assertEquals(0, third.adapter.getData().size());
        // With the cache used up, the third page makes a request: lastLoadTime is set, and no rows
        // exist until the looper runs.
        assertTrue(third.lastLoadTime > 0);
    }

    @Test
    public void aPageResumedMoreThan600sAfterItsLastLoadReloadsPageOneOnce() {
        NewsTabFragment tab = show(new NewsTabFragment());
        // Position 7 is channel 1080, as the last assertion shows.
        tab.viewPager.setCurrentItem(7);
        idle();
        BaiduNewsFragment page = (BaiduNewsFragment) ((app.wifi.home.base.TabPagerAdapter) tab.viewPager.getAdapter()).getItem(7);
        page.recyclerView.scrollToPosition(page.adapter.getItemCount() + 1);
        idle();
        idle();
        assertEquals(20, page.adapter.getData().size());

        // A pause and resume soon after the last load keeps both loaded pages (20 rows).
        controller.pause().resume();
        idle();
        assertEquals(20, page.adapter.getData().size());

        // Moving lastLoadTime back by 601 puts the last load just past the 600 s limit, so the
        // field counts seconds.
        page.lastLoadTime -= 601;
        controller.pause().resume();
        // The reload starts during the resume: loading shows before idle, and afterwards pageIndex
        // is back at 1 with a single page of 10 rows.
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        idle();
        assertEquals(1, page.pageIndex);
        assertEquals(10, page.adapter.getData().size());
        assertEquals("Channel 1080 page 1 item 1", shownTitles(page).get(0));
    }
}
