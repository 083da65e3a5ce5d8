/*
 * Stores request extras in two places: a Bundle for ints and strings, and an insertion-ordered map
 * for any other object. contains and remove look in the Bundle first.
 */
package com.zenreren.sdk.ad;

import android.os.Bundle;

import java.util.LinkedHashMap;

public final class ExtraData {
    public final Bundle bundle;
    public final LinkedHashMap<String, Object> objects;

    public ExtraData() {
        this.bundle = new Bundle();
        this.objects = new LinkedHashMap<>();
    }

    /**
     * Builds new containers but copies the mappings only, so the object values are shared with the
     * source.
     */
    public ExtraData(ExtraData other) {
        this();
        this.bundle.putAll(other.bundle);
        this.objects.putAll(other.objects);
    }

    public final void putInt(String key, int value) {
        this.bundle.putInt(key, value);
    }

    public final void putString(String key, String value) {
        this.bundle.putString(key, value);
    }

    public final void put(String key, Object value) {
        objects.put(key, value);
    }

    /**
     * When a key is in both stores, only the Bundle entry is removed.
     */
    public final void remove(String key) {
        if (this.bundle.containsKey(key)) {
            this.bundle.remove(key);
        } else if (this.objects.containsKey(key)) {
            this.objects.remove(key);
        }
    }

    /**
     * Returns -1 when the key is absent, which hasFlag reads as all bits set.
     */
    public final int getInt(String key) {
        return this.bundle.getInt(key, -1);
    }

    public final String getString(String key, String defaultValue) {
        return this.bundle.getString(key, defaultValue);
    }

    /**
     * The cast is unchecked, so a wrong type fails with ClassCastException where the caller uses
     * the value.
     */
    public final <T> T get(String key) {
        return (T) this.objects.get(key);
    }

    public final boolean contains(String key) {
        if (this.bundle.containsKey(key)) {
            return true;
        }
        return this.objects.containsKey(key);
    }
}
