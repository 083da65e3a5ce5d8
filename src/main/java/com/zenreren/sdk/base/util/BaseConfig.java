package com.zenreren.sdk.base.util;

import com.zenreren.sdk.cache.Recyclable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Key/value pairs appended to an event or a report, kept as a JSON object. */
public abstract class BaseConfig implements Appender, Recyclable {

    private JSONObject values;

    private JSONObject values() {
        if (values == null) {
            values = new JSONObject();
        }
        return values;
    }

    private void put(String key, Object value) {
        try {
            values().put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Appender append(String key, String value) {
        put(key, value);
        return this;
    }

    @Override
    public Appender append(String key, int value) {
        put(key, value);
        return this;
    }

    @Override
    public Appender append(JSONObject json) {
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(key, json.opt(key));
            }
        }
        return this;
    }

    /** The int appended under key, or def when there is none. */
    public int getInt(String key, int def) {
        return values == null ? def : values.optInt(key, def);
    }

    /** The appended pairs, or null when nothing was appended. */
    public JSONObject getJSONAppender() {
        return values;
    }

    @Override
    public boolean recycle() {
        values = null;
        return true;
    }
}
