/*
 * Holds one load's AdContext, passed in through from(), and builds that ad's STTAdExtras; each
 * build call returns a new object.
 */
package com.zenreren.sdk.v.b.activity;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.interfaces.STTAdExtras;

/** Builds the extras of a loaded ad. */
public final class AdExtrasProvider {

    private final AdContext context;

    private AdExtrasProvider(AdContext context) {
        this.context = context;
    }

    public static AdExtrasProvider from(AdContext context) {
        return new AdExtrasProvider(context);
    }

    public STTAdExtras build() {
        return new STTAdExtras();
    }
}
