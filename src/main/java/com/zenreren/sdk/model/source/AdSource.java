package com.zenreren.sdk.model.source;

import com.zenreren.sdk.core.base.AdBase;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventListener;

/** A source handler's own event subscriber; it takes no events once recycled. */
public class AdSource extends AdBase implements EventListener {

    @Override
    public boolean onEvent(Event event) {
        return !isRecycled();
    }
}
