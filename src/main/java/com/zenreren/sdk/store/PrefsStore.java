/*
 * Defines the key-value store contract and three ways to obtain a store: getInstance lazily builds
 * a process-wide PrefsFileStore, NOOP is returned when no context is available, and create
 * prefixes the name with "stt" and picks the backend by mode. getInstance depends on init, or on
 * AdSdkManager.requireContext, to supply a context.
 */
package com.zenreren.sdk.store;

import android.content.Context;

import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.nativebridge.NativeLib;

import java.io.File;

/**
 * 保存文件
 */

public abstract class PrefsStore {

    public abstract boolean isReady();

    public abstract void clear2();

    public abstract boolean contains2(String key);

    public abstract boolean remove2(String key);

    public abstract void putString(String key, String val);

    public abstract void commitString(String key, String val);

    public abstract String getString2(String key, String defaultVal);

    public abstract void putInt(final String key, final int val);

    /**
     * Stores the current time under the key.
     *
     * @return the stored time
     */
    public abstract long putNow(final String key);

    /**
     * @return the long stored under the key
     */
    public abstract long getLong2(final String key);

    public abstract void putLong(final String key, long val);

    public abstract int getInt2(final String key, int def);

    /**
     * Increments the int stored under the key and returns the new value.
     */
    public abstract int increment(final String key);

    public abstract PrefsStore reopen();

    public abstract File getFile();

    public abstract void setName(String name);


    /**
     * Assigned once by init; later init calls keep the first store and ignore their context.
     */
    public static PrefsStore instance;
    /**
     * Discards all writes and answers reads with fixed values: getString2 gives "" and getInt2
     * gives 0 whatever default is passed, putNow returns the current time without storing it, and
     * getFile returns null.
     */
    public static PrefsStore NOOP = new PrefsStore() {
        @Override
        public boolean contains2(String key) {
            return false;
        }

        @Override
        public boolean remove2(String key) {
            return false;
        }

        @Override
        public void setName(String name) {
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void clear2() {
        }


        @Override
        public void putString(String key, String val) {
        }

        @Override
        public void commitString(String key, String val) {
        }

        @Override
        public String getString2(String key, String defaultVal) {
            return "";
        }

        @Override
        public void putInt(String key, int val) {
        }

        @Override
        public long putNow(String key) {
            return System.currentTimeMillis();
        }

        @Override
        public long getLong2(String key) {
            return 0;
        }

        @Override
        public void putLong(String key, long val) {
        }

        @Override
        public int getInt2(String key, int def) {
            return 0;
        }

        @Override
        public int increment(String key) {
            return 0;
        }

        @Override
        public PrefsStore reopen() {
            return this;
        }

        @Override
        public File getFile() {
            return null;
        }

    };

    public static void init(Context context) {
        if (instance == null) {
            instance = new PrefsFileStore(context);
        }
    }


    public static PrefsStore getInstance() {
        // When requireContext throws, NOOP is returned but not stored, so the next call tries to
        // initialize again.
        if (instance == null) {
            try {
                init(AdSdkManager.requireContext());
            } catch (STTException e) {
                e.printStackTrace();
                return NOOP;
            }
        }
        return instance;
    }

    public static boolean release(File file) {
        if (file == null) {
            return false;
        }
        // Any non-null file yields true, and NativeLib.stt4 receives only the absolute path.
        NativeLib.stt4(file.getAbsolutePath());
        return true;
    }

    public static PrefsStore open(Context context, String name) {
        return create(context, name, 4096);
    }

    // 4096 selects shared preferences, 8192 the native mmap buffer
    public static PrefsStore create(Context context, String name, int mode) {
        // String.valueOf turns a null name into "null", so a null name becomes "sttnull" and the
        // name "ads" becomes "sttads".
        String prefsName = "stt".concat(String.valueOf(name));
        PrefsStore store;
        if (4096 == mode) {
            store = new PrefsFileStore(context);
            store.setName(prefsName);
        } else if (8192 == mode) {
            // This constructor applies the name itself and appends ".mmap", so setName is not
            // called here.
            store = new NativeBufferStore(context, prefsName);
        } else {
            // Unrecognized modes, such as 0, fall back to shared preferences just as 4096 does.
            store = new PrefsFileStore(context);
            store.setName(prefsName);
        }
        return store;
    }

}
