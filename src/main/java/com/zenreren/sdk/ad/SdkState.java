/*
 * Marked deprecated; its shared INSTANCE is the default platform value in AdRequest and its
 * Builder.
 */
package com.zenreren.sdk.ad;

import java.util.HashMap;

@Deprecated
public final class SdkState {

    public static final SdkState INSTANCE;
    public boolean ready;
    public int errorCode;
    public HashMap<String, Object> cache;

    static {
        INSTANCE = new SdkState();
    }

    public SdkState() {
        this.ready = false;
        // Starts as not ready, with error code -1 and an empty cache map.
        this.errorCode = -1;
        this.cache = new HashMap<>();
    }
}
