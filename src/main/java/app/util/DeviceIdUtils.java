package app.util;

import android.provider.Settings;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.UUID;

import app.wifi.home.global.AppContext;

/** The device id and calendar-day checks. */
public class DeviceIdUtils {

    private static final String KEY_DEVICE_ID = "device_id";

    /** ANDROID_ID, or an id made once and kept in prefs when the system gives none. */
    public static String getDeviceId() {
        String id = SpHelper2.getString(KEY_DEVICE_ID, "");
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        SpHelper2.putString(KEY_DEVICE_ID, id);
        return id;
    }

    /** True when the time lies before today's midnight, i.e. a day has turned since. */
    public static boolean isAfterDay(long time) {
        return time < startOfToday();
    }

    /** True when the time is on another calendar day than today. */
    public static boolean isNotToday(long time) {
        long start = startOfToday();
        return time < start || time >= start + 24L * 60 * 60 * 1000;
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
