/*
 * String key-value store that DiskCache and FallbackCache implement, with optional per-entry
 * expiry.
 */
package com.zenreren.sdk.cache;

public interface Cache {

    void put(String key, String value);

    String get(String key);

    void putWithExpiry(String key, String value, int expirySeconds);

    void clear();

    boolean remove(String key);


}
