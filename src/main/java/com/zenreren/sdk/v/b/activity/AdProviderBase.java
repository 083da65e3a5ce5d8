/*
 * handle stores the load's context, request and current source config in public fields, then calls
 * the subclass's load with that config, so subclasses can read these fields during and after load.
 */
package com.zenreren.sdk.v.b.activity;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.handler2.ThrowingExceptionHandler;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.event.ActionList;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;

/** Base of a source's banner/express handler: handle() keeps the load and calls load(). */
public abstract class AdProviderBase extends ThrowingExceptionHandler {

    public AdContext adContext;
    public AdRequest adRequest;
    public AdSourceConfig adSlot;

    @Override
    public void handle(AdContext context) throws STTException {
        this.adContext = context;
        this.adRequest = context.request;
        this.adSlot = context.request2.getRequest();
        // The fields are set before load, so if load throws they still point at this failed load.
        load(context, adSlot);
    }

    /** The events this source posts. */
    public ActionList getAdParams() {
        return new ActionList();
    }

    public abstract void load(AdContext context, AdSourceConfig config) throws STTException;
}
