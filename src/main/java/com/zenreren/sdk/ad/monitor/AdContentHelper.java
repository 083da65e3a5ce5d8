package com.zenreren.sdk.ad.monitor;

import com.zenreren.sdk.ad.AdRequest;

import java.util.concurrent.ConcurrentHashMap;

/** Keeps, per source code id, the load that may be told its ads are blocked or allowed. */
public final class AdContentHelper {

    public static final int AD_ERROR_CODE = 110001;
    public static final String BLOCK_MESSAGE = "广告被屏蔽";

    private static final AdContentHelper INSTANCE = new AdContentHelper();

    private final ConcurrentHashMap<String, AdCallback> callbacks = new ConcurrentHashMap<>();

    public interface AdCallback {
        void onBlocked();

        void onAllowed();

        AdRequest getAdSlot();
    }

    public static AdContentHelper getInstance() {
        return INSTANCE;
    }

    public void registerAdCallback(String codeId, AdCallback callback) {
        if (codeId != null && callback != null) {
            callbacks.put(codeId, callback);
        }
    }
}
