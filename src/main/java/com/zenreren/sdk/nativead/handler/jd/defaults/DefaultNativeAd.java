package com.zenreren.sdk.nativead.handler.jd.defaults;

import com.zenreren.sdk.ad.handler2.ThrowingExceptionHandler;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.nativead.binding.DirectNativeAd;

/** JD splash (api 201): like the feed, it cannot be requested from the JD SDK here; ends with "no fill". */
public final class DefaultNativeAd extends ThrowingExceptionHandler {

    @Override
    public void handle(AdContext context) {
        EventRegistry.post(Event.create("error", context, new STTAdError(DirectNativeAd.NO_LOADER, "广告无填充(src=201)")));
    }
}
