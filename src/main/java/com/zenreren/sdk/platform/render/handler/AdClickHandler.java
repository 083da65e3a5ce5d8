package com.zenreren.sdk.platform.render.handler;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.helper.TagHelper;
import com.zenreren.sdk.platform.render.ActivityProvider;

/** Handles a real click on an ad: records its time ("clkt" tag) for the click report. */
public final class AdClickHandler {

    private AdClickHandler() {
    }

    public static void handle(ActivityProvider provider) {
        AdContext cxt = provider == null ? null : provider.getAdInfo();
        if (cxt != null && cxt.request != null) {
            TagHelper.putLongTag(cxt.request, "clkt", System.currentTimeMillis());
        }
    }
}
