/*
 * Holds up to 10 entries in an Android LruCache whose entryRemoved hook logs a debug line when an
 * entry with a non-null key is pushed out to make room; remove deletes an entry directly.
 */
package com.zenreren.sdk.cache;

import android.util.LruCache;

import com.zenreren.sdk.common.log.Logger;

public class EvictingCache<Key, Value> {

    public static final String TAG = "d";

    public final LruCache<Key, Value> cache;
    public int maxSize = 10;

    public EvictingCache() {
        this((byte) 0);
    }

    public EvictingCache(byte unused) {
        maxSize = 10;
        cache = new LruCache<Key, Value>(10) {
            @Override
            public final void entryRemoved(boolean evicted, Key key, Value oldValue, Value newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                // LruCache passes evicted as false for explicit remove calls, so only removals
                // driven by the size limit are logged.
                if (evicted && key != null) {
                    try {
                        Logger.d(TAG, "eryreedad");
                    } catch (Exception e) {
                        // do nothing
                    }

                }
            }
        };
    }

    public final Value remove(Key key) {
        return cache.remove(key);
    }

}
