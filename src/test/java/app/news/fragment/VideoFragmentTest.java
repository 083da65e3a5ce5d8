/*
 * Robolectric tests that VideoFragment shows its content page only when the base config allows the
 * ks_video location. showVideoPage saves a config with the given ks_video rate and then adds the
 * page. The decision arrives asynchronously, so each test loops, idling the main looper and
 * sleeping between passes. A rate of 100 must put a visible fragment in video_fragment, and a rate
 * of 0 must leave the container empty.
 */
package app.news.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.box.stubserver.StubServer;
import com.box.wifihomelib.R;
import com.box.wifihomelib.config.BaseConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.local.UserInfoStore;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        StubServer.start();
        UserInfoStore.setUserId("u1");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private VideoFragment showVideoPage(int ksVideoRate) {
        BaseConfigManager.getInstance().saveBaseConfig(
                "{\"locationInfoList\":[{\"adLocationCode\":\"ks_video\",\"rate\":" + ksVideoRate + "}]}");
        VideoFragment page = new VideoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void allowedKsVideoShowsTheContentPageInItsContainer() throws InterruptedException {
        VideoFragment page = showVideoPage(100);
        // Polls up to 500 times with 10 ms sleeps, about 5 s in all. The sleep gives work on other
        // threads real time to run, and the idle runs whatever that work posts back to the main
        // thread.
        for (int i = 0; i < 500 && page.getChildFragmentManager().findFragmentById(R.id.video_fragment) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(page.getChildFragmentManager().findFragmentById(R.id.video_fragment));
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.video_fragment).isVisible());
    }

    @Test
    public void ksVideoNotAllowedLeavesThePageEmpty() throws InterruptedException {
        VideoFragment page = showVideoPage(0);
        // A fixed 30 passes, about 300 ms, give a denial time to arrive. There is no event to wait
        // for, so absence is checked only after the whole window.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(page.getChildFragmentManager().findFragmentById(R.id.video_fragment));
    }
}
