/*
 * Base for event listeners bound to one ad request. onEvent drops events once the handler is
 * recycled and ignores events whose context belongs to a request with a different uuid. Matching
 * events go to handleRequest with the action, the context, and the extra object unwrapped from its
 * weak reference.
 */
package com.zenreren.sdk.ad.handler2;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.base.AdBase;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.PriorityListener;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.ad.AdRequest;

import java.lang.ref.WeakReference;

public abstract class AdRequestHandler extends AdBase implements PriorityListener {
    public AdRequest request;

    public abstract boolean handleRequest(String action, AdContext adContext, Object extra, Event event);

    public AdRequestHandler(AdRequest adRequest) {
        this.request = adRequest;
    }

    // Handles only events that belong to this handler's request.
    @Override
    public final boolean onEvent(Event event) {
        if (isRecycled()) {
            Logger.d("ADLER", "recld");
            // A recycled handler answers false, while an event for another request answers true.
            return false;
        }
        String action = event.action;
        // The event parameter must be an AdContext, or this cast throws.
        AdContext adContext = (AdContext) event.getParam();
        WeakReference<Object> weakReference = event.extra;
        // extra is null when there is no extra or it has been cleared.
        Object extra = weakReference != null ? weakReference.get() : null;
        if (!adContext.request.uuid.equals(this.request.uuid)) {
            return true;
        }
        Logger.d("ADLER", "handletinIner eter , acon = " + action + " , aTpe = " + adContext.request.adType + " , reqsd = " + this.request.uuid);
        return handleRequest(action, adContext, extra, event);
    }

    @Override
    public boolean recycle() {
        super.recycle();
        return true;
    }
}
