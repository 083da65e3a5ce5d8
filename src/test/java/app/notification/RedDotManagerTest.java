/*
 * Tests RedDotManager's stored state, a device id paired with a step. Starting from 1, each update
 * moves through 2, 5, 11, 12 and -1, then back to 1. A value stored under another device id is
 * ignored, so the walk restarts at 1.
 */
package app.notification;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class RedDotManagerTest {

    @Test
    public void redDotWalksItsStepsForThisDevice() {
        assertEquals(1, RedDotManager.readRedDotState());
        int[] steps = {2, 5, 11, 12, -1, 1};
        for (int step : steps) {
            RedDotManager.updateRedDotState();
            assertEquals(step, RedDotManager.readRedDotState());
        }
    }

    @Test
    public void anotherDevicesStateStartsOver() {
        SpHelper.getInstance("cleaner_cache").putString("SP_KEY_NOTIFICATION_RED_DOT", "other-device,11");
        RedDotManager.updateRedDotState();
        assertEquals(1, RedDotManager.readRedDotState());
    }
}
