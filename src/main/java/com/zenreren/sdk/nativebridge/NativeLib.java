package com.zenreren.sdk.nativebridge;

import com.zenreren.sdk.extension.engine.ActionKeyFactory;

/**
 * Entry to the SDK's native library. No native library exists in this project:
 * create() gives an engine whose load() returns false, and the table handles stay 0.
 */
public final class NativeLib {

    public static long np;
    public static long ndp;

    private NativeLib() {
    }

    public static ActionKeyFactory create() {
        return ActionKeyFactory.NONE;
    }

    /** Releases a native store file; there is none to release. */
    public static void stt4(String path) {
    }
}
