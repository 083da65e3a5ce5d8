/*
 * Extends the shared-preferences store with a native memory-mapped buffer, taken from the SDK's
 * native engine when AdSdkManager reports ready. Int and string reads, and increment, use the
 * buffer only when it is ready and contains the key; otherwise they use the inherited preferences
 * file, which also receives every string and int put. clear2 clears only whichever single backend
 * is ready, and long access throws.
 */
package com.zenreren.sdk.store;

import android.content.Context;

import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.interfaces.exception.STTRuntimeException;
import com.zenreren.sdk.nativecore.mmap.MmapStorage;

import java.io.File;

public final class NativeBufferStore extends PrefsFileStore {

    /**
     * Stays EMPTY when the SDK is not ready, and bufferDir and bufferFile then stay null.
     */
    public MmapStorage buffer = MmapStorage.EMPTY;

    public File bufferDir = null;
    public File bufferFile = null;

    public NativeBufferStore(Context context, String name) {
        super(context);
        // Set first because the preferences fallback also opens this suffixed name, so "sttfoo"
        // becomes "sttfoo.mmap" for both backends.
        this.name = name + ".mmap";
        if (AdSdkManager.isReady()) {
            this.buffer = AdSdkManager.getNativeEngine().getMmapStorage();
            File prefsPath = new File(context.getCacheDir(), "sttnvemp");
            bufferDir = new File(prefsPath, "ci_cache");
            bufferFile = new File(bufferDir, this.name);
            // The buffer is initialized on the sttnvemp directory, while bufferDir, which getFile
            // returns, is its ci_cache subdirectory.
            buffer.init(context, prefsPath, this.name);
            Logger.d("MPPEDDAPVIDER", "init nativeBuffer isReady = " + buffer.isReady());
        }
    }

    public final boolean isReady() {
        Logger.d("MPPEDDAPVIDER", "raetr");
        return buffer.isReady();
    }


    public final void clear2() {
        if (buffer.isReady()) {
            buffer.clear(name);
        } else {
            super.clear2();
        }
    }


    public final synchronized int increment(final String key) {
        Logger.d("MPPEDDAPVIDER", "inandgetcetr");
        if (buffer.isReady() && buffer.contains(name, key, key)) {
            return buffer.getInt(name, key, key, -1);
        }
        return super.increment(key);
    }

    public final File getFile() {
        return bufferDir;
    }

    public final File getPrefsFile() {
        return bufferFile;
    }


    /**
     * Long access is unsupported here, and the inherited putNow throws as well because it calls
     * putLong.
     */
    public final long getLong2(final String key) {
        throw new STTRuntimeException("glong nsupot");
    }

    public final void putLong(final String key, long val) {
        throw new STTRuntimeException("ilong nsupot");
    }

    /**
     * Reads from the buffer when it is ready and holds the key, otherwise from the shared
     * preferences under the suffixed name.
     */
    public final synchronized int getInt2(final String key, int def) {
        Logger.d("MPPEDDAPVIDER", "gintetr, k = " + key);
        if (buffer.isReady() && buffer.contains(name, key, key)) {
            return buffer.getInt(name, key, key, def);
        }
        return super.getInt2(key, def);
    }

    public final synchronized String getString2(final String key, String defaultVal) {
        Logger.d("MPPEDDAPVIDER", "gstringstr, k = " + key);
        if (buffer.isReady() && buffer.contains(name, key, key)) {
            return buffer.getString(name, key, key, defaultVal);
        }
        return super.getString2(key, defaultVal);
    }

}
