/*
 * Holds one process-wide Gson behind a singleton and passes JSON conversion straight through to
 * it.
 */
package com.zenreren.adsdk.utils;

import com.google.gson.Gson;

/**
 * One shared Gson.
 */
public class GsonUtils {

    /**
     * Created when the class loads, so get() needs no locking.
     */
    private static final GsonUtils INSTANCE = new GsonUtils();

    private final Gson gson = new Gson();

    public static GsonUtils get() {
        return INSTANCE;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
