/*
 * Tests ControlManager.canShow against a base config of five placements. entry builds each
 * placement with its interval in seconds, hourly cap, daily cap and rate. Shows are recorded with
 * changeShowStatus. Passing time is simulated by rewriting the stored ControlData list in
 * SpHelper2 rather than by waiting, so each result depends on canShow reading that stored list.
 */
package com.box.wifihomelib.config.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.box.wifihomelib.config.BaseConfigManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.data.local.UserInfoStore;
import app.util.SpHelper2;

/** ControlManager's placement rules on a control list as the backend gives it. */
@RunWith(RobolectricTestRunner.class)
public class ControlManagerTest {

    private static final long HOUR = 60 * 60 * 1000L;

    @Before
    public void setUp() {
        // Cleared so each test starts from the config saved below rather than from an instance
        // cached by an earlier test.
        ControlManager.sInstance = null;
        BaseConfigManager.getInstance().saveBaseConfig("{\"platformList\":[],\"locationInfoList\":["
                + entry("splash", 0, 0, 0, 100) + ","
                + entry("tabclick", 30, 0, 0, 100) + ","
                + entry("quit", 0, 2, 0, 100) + ","
                + entry("clearafter", 0, 0, 3, 100) + ","
                + entry("home", 0, 0, 0, 0) + "]}");
        UserInfoStore.setUserId("whu100001");
    }

    /**
     * With all zeros, splash stays showable, so a zero interval or cap imposes no limit there. A
     * rate of 0, as for home, blocks the placement.
     */
    private static String entry(String code, int interval, int hour, int day, int rate) {
        return "{\"adLocationCode\":\"" + code + "\",\"intervalTime\":" + interval + ",\"showUpperHourLimit\":" + hour
                + ",\"showUpperDayLimit\":" + day + ",\"rate\":" + rate + "}";
    }

    /** Moves the stored show times of a placement back by ms, as if that much time had passed. */
    private static void age(String code, long ms) {
        // Expects a stored list; an empty string would make fromJson return null, so age is only
        // called after a show has been recorded.
        List<ControlData> list = new Gson().fromJson(SpHelper2.getString(ControlManager.SP_CONTROL_CONFIG, ""),
                new TypeToken<List<ControlData>>() { }.getType());
        for (ControlData d : list) {
            if (code.equals(d.getDataBean().getAdLocationCode())) {
                d.setLastShowTime(d.getLastShowTime() - ms);
                // A first show time of 0 is left alone so an unset value is not pushed negative.
                if (d.getFirstShowTime() != 0) d.setFirstShowTime(d.getFirstShowTime() - ms);
            }
        }
        SpHelper2.putString(ControlManager.SP_CONTROL_CONFIG, new Gson().toJson(list));
    }

    private static void show(String code, int times) {
        for (int i = 0; i < times; i++) {
            ControlManager.getInstance().changeShowStatus(code);
            // Ages every recorded show by 2 s after each new one, so no two shows share a
            // timestamp.
            age(code, 2000); // the shows are 2 s apart
        }
    }

    @Test
    public void canShowNeedsUserIdAndAListedPlacement() {
        assertTrue(ControlManager.getInstance().canShow("splash"));
        assertFalse(ControlManager.getInstance().canShow("hot_splash"));
        UserInfoStore.setUserId("");
        assertFalse(ControlManager.getInstance().canShow("splash"));
    }

    @Test
    public void intervalBlocksUntilItHasPassed() {
        ControlManager.getInstance().changeShowStatus("tabclick");
        assertFalse(ControlManager.getInstance().canShow("tabclick"));
        age("tabclick", 31_000);
        // tabclick's interval is 30 s; moving the show back 31 s clears it.
        assertTrue(ControlManager.getInstance().canShow("tabclick"));
    }

    @Test
    public void hourlyCapBlocksWithinTheHour() {
        show("quit", 2);
        assertFalse(ControlManager.getInstance().canShow("quit"));
        // Moving the shows back by an hour and a second takes them out of the hourly window. Two
        // fresh shows then block again, so the hourly count restarts at zero, not at two.
        age("quit", HOUR + 1000);
        assertTrue(ControlManager.getInstance().canShow("quit"));
        show("quit", 2); // the next hour lets two shows through, not three
        assertFalse(ControlManager.getInstance().canShow("quit"));
    }

    @Test
    public void dailyCapBlocksUntilTheNextDay() {
        show("clearafter", 3);
        assertFalse(ControlManager.getInstance().canShow("clearafter"));
        // 25 hours back puts the three shows on an earlier day, whatever the current time of day.
        age("clearafter", 25 * HOUR);
        assertTrue(ControlManager.getInstance().canShow("clearafter"));
    }

    @Test
    public void rateZeroNeverShows() {
        for (int i = 0; i < 20; i++) {
            assertFalse(ControlManager.getInstance().canShow("home"));
        }
    }
}
