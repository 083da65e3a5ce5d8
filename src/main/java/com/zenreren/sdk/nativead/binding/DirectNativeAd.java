package com.zenreren.sdk.nativead.binding;

import com.zenreren.sdk.ad.handler2.ThrowingExceptionHandler;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.interfaces.STTAdError;

/**
 * JD self-render feed ads (api 201). The JD SDK in this build offers no way to request an ad
 * (its native ad has no public loader), so the load ends at once with "no fill from JD".
 */
public final class DirectNativeAd extends ThrowingExceptionHandler {

    public static final int NO_LOADER = 80001;

    @Override
    public void handle(AdContext context) {
        EventRegistry.post(Event.create("error", context, new STTAdError(NO_LOADER, "广告无填充(src=201)")));
    }
}
