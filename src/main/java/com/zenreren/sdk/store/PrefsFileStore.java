/*
 * Implements PrefsStore on Android SharedPreferences and looks the preferences up by the current
 * name on every call, so a later setName redirects all following reads and writes. String, int and
 * long writes go through commitEdit, while remove2 and clear2 always commit synchronously.
 * getPrefsFile derives the XML path from the application data directory and the name.
 */
package com.zenreren.sdk.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class PrefsFileStore extends PrefsStore {

    public Context context;
    public String name = "STT.DAPRODER";
    public int commitMode = 1;

    public PrefsFileStore(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isReady() {
        return prefs() != null;
    }

    // 1 commits synchronously, 2 applies asynchronously
    private void commitEdit(SharedPreferences.Editor editor) {
        // Any mode other than 1 or 2 also commits synchronously, and the boolean result of commit
        // is discarded.
        if (commitMode == 1) {
            editor.commit();
        } else if (commitMode == 2) {
            editor.apply();
        } else {
            editor.commit();
        }
    }


    /**
     * Performs the same steps as putString.
     */
    public final void commitString(String key, String val) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString(key, val);
        commitEdit(editor);
    }

    public String getString2(String key, String defaultVal) {
        return prefs().getString(key, defaultVal);
    }

    public final boolean contains2(String key) {
        return prefs().contains(key);
    }

    public final boolean remove2(String key) {
        return prefs().edit().remove(key).commit();
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void putString(String key, String val) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString(key, val);
        commitEdit(editor);
    }

    public final void putInt(final String key, final int val) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putInt(key, val);
        commitEdit(editor);
    }

    public final long putNow(final String key) {
        long currentTime = System.currentTimeMillis();
        // Returns the exact millisecond value that was written, so callers can reuse it without
        // reading it back.
        putLong(key, currentTime);
        return currentTime;
    }

    public void clear2() {
        prefs().edit().clear().commit();
    }

    public void putLong(final String key, long val) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putLong(key, val);
        commitEdit(editor);
    }

    public long getLong2(final String key) {
        return prefs().getLong(key, 0);
    }

    public int getInt2(final String key, int def) {
        return prefs().getInt(key, def);
    }

    public int increment(final String key) {
        try {
            // A missing key reads as 0, so the first call stores and returns 1, and a stored 4
            // becomes 5. The read and the write are separate preference calls, and -1 signals an
            // exception in either of them.
            int value = getInt2(key, 0) + 1;
            putInt(key, value);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public final PrefsStore reopen() {
        prefs();
        return this;
    }

    public File getFile() {
        return getPrefsFile().getParentFile();
    }

    public File getPrefsFile() {
        String dataDir = context.getApplicationInfo().dataDir;
        File prefsDir = new File(dataDir, "shared_prefs");
        // For the name "sttfoo" this yields dataDir/shared_prefs/sttfoo.xml, and getFile returns
        // the shared_prefs directory.
        return new File(prefsDir, name + ".xml");
    }
}
