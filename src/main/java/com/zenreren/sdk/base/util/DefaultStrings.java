package com.zenreren.sdk.base.util;

/** Fallback texts for values the server did not give. */
public final class DefaultStrings {

    private DefaultStrings() {
    }

    /** The request type used when a slot names none. */
    public static String getDefault() {
        return "default";
    }
}
