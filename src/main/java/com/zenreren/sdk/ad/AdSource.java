/*
 * Defines the named ad sources, each with a numeric code and a label.
 */
package com.zenreren.sdk.ad;

public final class AdSource {
    public static final AdSource API;
    public static final AdSource DEFAULT;
    public static final AdSource SDK;
    public final int code;
    public final String label;

    static {
        // DEFAULT and SDK share code 2, so they must be told apart by reference or label, not by
        // code.
        DEFAULT = new AdSource(2, "DEFAULT");
        SDK = new AdSource(2, "SDK");
        API = new AdSource(1, "API");
    }

    public AdSource(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
