/*
 * Implements Cache on a PrefsStore named "chespsple". Each value sits under its own key, and
 * putWithExpiry adds a companion entry under key + "_savetime" holding "<seconds>_<write millis>".
 * get reads that companion first and deletes both entries once the time has passed, while plain
 * put removes the companion so the value never expires. Both put methods ignore empty keys and
 * empty values.
 */
package com.zenreren.sdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.store.PrefsStore;

public class FallbackCache implements Cache {

    public static final String TAG = "b";

    public PrefsStore spStore;

    public FallbackCache(Context context) {
        super();
        spStore = PrefsStore.open(context, "chespsple");
    }

    public static String expiryKey(String key) {
        return key + "_savetime";
    }

    @Override
    public final void put(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            Logger.d(TAG, "petr , k = " + key);
            spStore.remove2(expiryKey(key));
            spStore.putString(key, value);
        }
    }

    @Override
    public final void clear() {
        spStore.clear2();
    }

    @Override
    public final boolean remove(String key) {
        // Removes the value and its expiry entry, and reports true whether or not either existed.
        spStore.remove2(key);
        spStore.remove2(expiryKey(key));
        return true;
    }

    @Override
    public final void putWithExpiry(String key, String value, int expirySeconds) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return;
        Logger.d(TAG, "petr , k = " + key + " , st = " + expirySeconds);
        long timestamp = System.currentTimeMillis();
        String expiryKey = expiryKey(key);
        // For 60 seconds written at 1000000000000, the companion holds "60_1000000000000".
        String expiryValue = expirySeconds + "_" + timestamp;
        spStore.putString(expiryKey, expiryValue);
        spStore.putString(key, value);
    }

    @Override
    public final String get(String key) {
        String value = spStore.getString2(expiryKey(key), "");
        long[] timeLongArray = null;
        if (!TextUtils.isEmpty(value) && value.contains("_")) {
            // The first part is the lifetime in seconds, despite the variable name timestamp, and
            // the second is the write time; non-digit text makes Long.valueOf throw
            // NumberFormatException.
            String[] splitArray = value.split("_");
            if (splitArray != null && (splitArray == null || splitArray.length != 0)) {
                String timestamp = splitArray[0];
                String save = splitArray[1];
                if (!TextUtils.isEmpty(timestamp) && !TextUtils.isEmpty(save))
                    timeLongArray = new long[]{Long.valueOf(timestamp), Long.valueOf(save)};
            }

        }

        Logger.d(TAG, "gadetr , k = " + key);
        if (null == timeLongArray) {
            value = spStore.getString2(key, null);
        } else {
            long currentTime = System.currentTimeMillis();
            long savetime = timeLongArray[0];
            long deltaTime = currentTime - timeLongArray[1];
            Logger.d(TAG, key + " , ssds = " + savetime + " , dff = " + deltaTime);
            // Elapsed milliseconds are compared with seconds times 1000: with lifetime 60 and
            // 61,000 ms elapsed, 61,000 > 60,000, so both entries are removed and null is
            // returned.
            if (deltaTime > 1000L * savetime) {
                Logger.d(TAG, "ce(" + key + ")");
                remove(key);
                return null;
            }
            Logger.d(TAG, "cehit(" + key + ")");
            value = spStore.getString2(key, null);
        }
        return value;
    }
}
