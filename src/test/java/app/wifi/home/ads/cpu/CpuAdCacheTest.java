/*
 * Checks that preloading CpuAdCache for the tab_bd_cpu placement ends with CpuAdCache.appId set to
 * the expected id. The base config enables the placement at rate 100 and appId is cleared first,
 * then the test polls the main looper until the id arrives.
 */
package app.wifi.home.ads.cpu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.box.stubserver.StubServer;
import com.box.wifihomelib.config.BaseConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CpuAdCacheTest {

    @Test
    public void preloadKeepsTheAppIdOfTheTabContentPlacement() throws InterruptedException {
        StubServer.start();
        BaseConfigManager.getInstance().saveBaseConfig("{\"locationInfoList\":[{\"adLocationCode\":\"tab_bd_cpu\",\"rate\":100}]}");
        // Cleared so the poll below waits for this preload rather than ending early on a value
        // left by an earlier test.
        CpuAdCache.appId = null;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        CpuAdCache.getInstance().preload(activity, new FrameLayout(activity));
        // Polls up to 500 rounds with a 10 ms sleep each, about 5 s of real time, and stops as
        // soon as appId is set.
        for (int i = 0; i < 500 && CpuAdCache.appId == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("b7a10001", CpuAdCache.appId);
    }
}
