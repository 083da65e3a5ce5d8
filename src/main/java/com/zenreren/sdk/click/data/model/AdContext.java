package com.zenreren.sdk.click.data.model;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.helper.TagHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One load of one request: the app's request, the slot config the server gave for it, and values
 * the sources and reports add on the way.
 */
public final class AdContext {

    public final AdRequest request;
    public final AdRequest2 request2;
    public int retryCount;
    public int loadedCount;
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public AdContext(AdRequest request, AdRequest2 request2) {
        this.request = request;
        this.request2 = request2 == null ? new AdRequest2() : request2;
    }

    /** A context for a request that has no slot config (yet). */
    public static AdContext create(AdRequest request) {
        return new AdContext(request, null);
    }

    /** The context of a retry request, from the slot config its retry policy stored in it. */
    public static AdContext find(AdRequest request) {
        AdRequest2 r2 = request.extras.get(TagHelper.tagKey(request, "arequesresponsedata"));
        return r2 == null ? null : new AdContext(request, r2);
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public String getString(String key, String def) {
        String v = values.get(key);
        return v == null ? def : v;
    }

    public void remove(String key) {
        values.remove(key);
    }

    public AdContext append(String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
        return this;
    }

    public AdContext append(String key, long value) {
        return append(key, String.valueOf(value));
    }

    public String getEcpm() {
        return getString("ecpm", "");
    }
}
