/*
 * handle stores the request and calls the subclass's loadAds with the load's current source
 * config. feedAds is final and starts empty, so every subclass adds its native ad loaders to the
 * same list.
 */
package com.zenreren.sdk.v.b.activity;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.handler2.ThrowingExceptionHandler;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdLoader;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;

import java.util.ArrayList;
import java.util.List;

/** Base of a source's feed loader: handle() keeps the request and calls loadAds; recycling releases the ads. */
public abstract class BaseFeedLoader extends ThrowingExceptionHandler {

    public AdRequest adRequest;
    public final List<STTNativeAdLoader> feedAds = new ArrayList<>();

    @Override
    public void handle(AdContext context) throws STTException {
        // adRequest is set before loadAds, so loadAds and anything it starts can read it.
        this.adRequest = context.request;
        loadAds(context, context.request2.getRequest());
    }

    public abstract void loadAds(AdContext context, AdSourceConfig config) throws STTException;
}
