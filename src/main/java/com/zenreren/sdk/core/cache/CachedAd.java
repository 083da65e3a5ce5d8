package com.zenreren.sdk.core.cache;

/** One cached ad with when it was cached, its cache time (s) and how often it may be shown. */
public final class CachedAd<T> {

    public long timestamp;
    public int maxExposure;
    /** Seconds the ad may stay cached; 0 = no limit. */
    public int timeout;
    public T data;

    public static <T> CachedAd<T> obtain() {
        return new CachedAd<>();
    }

    /** Past its cache time: it must not be served again. */
    public boolean isExposed() {
        return timeout > 0 && System.currentTimeMillis() - timestamp > timeout * 1000L;
    }
}
