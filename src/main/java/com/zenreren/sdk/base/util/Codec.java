package com.zenreren.sdk.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes outgoing payloads: standard Base64 of the UTF-8 text. No decoder. */
public final class Codec {

    private Codec() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
