package com.zenreren.sdk.config;

import org.json.JSONObject;

/** Per-slot display settings from the slot config. */
public final class CidConfig {

    public static final CidConfig EMPTY = new CidConfig();

    /** Non-zero: the splash loads its overlay renderer (inert: click capture is not built). */
    public float asyncLoad;
    public int level;
    /** Non-zero: only the button (not the whole image) opens the ad. */
    public int buttonOnly;

    public static CidConfig parse(JSONObject json) {
        if (json == null) {
            return EMPTY;
        }
        CidConfig c = new CidConfig();
        c.asyncLoad = (float) json.optDouble("asyncLoad", 0);
        c.level = json.optInt("level");
        c.buttonOnly = json.optInt("buttonOnly");
        return c;
    }
}
