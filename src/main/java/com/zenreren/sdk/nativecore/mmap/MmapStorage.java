package com.zenreren.sdk.nativecore.mmap;

import android.content.Context;

import java.io.File;

/**
 * The native mmap key/value store. No native library exists in this project: the
 * only instance is EMPTY, which is never ready, so stores fall back to SharedPreferences.
 */
public class MmapStorage {

    public static final MmapStorage EMPTY = new MmapStorage();

    public void init(Context context, File dir, String name) {
    }

    public boolean isReady() {
        return false;
    }

    public boolean contains(String name, String key, String key2) {
        return false;
    }

    public int getInt(String name, String key, String key2, int def) {
        return def;
    }

    public String getString(String name, String key, String key2, String def) {
        return def;
    }

    public void clear(String name) {
    }
}
