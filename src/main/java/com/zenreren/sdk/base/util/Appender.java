package com.zenreren.sdk.base.util;

import org.json.JSONObject;

/** Something that collects key/value pairs for a report. */
public interface Appender {

    Appender append(String key, String value);

    Appender append(String key, int value);

    Appender append(JSONObject values);
}
