package com.zenreren.sdk.extension.engine;

import android.content.Context;

import com.zenreren.sdk.nativecore.mmap.MmapStorage;

/**
 * The native engine's face. No native library exists: load() returns false, lookups
 * give nothing, and the mmap store is never ready; AdSdkManager and the stores then take their
 * fallback paths.
 */
public class ActionKeyFactory {

    public static final ActionKeyFactory NONE = new ActionKeyFactory();
    public static final ActionKeyFactory FALLBACK = new ActionKeyFactory();

    public boolean load(Context context) {
        return false;
    }

    public int lookup(int key, int a, int b, int c) {
        return 0;
    }

    public String lookup(long table, int index) {
        return "";
    }

    public MmapStorage getMmapStorage() {
        return MmapStorage.EMPTY;
    }
}
