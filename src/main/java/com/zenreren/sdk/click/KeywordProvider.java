package com.zenreren.sdk.click;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.common.callback.ReportListener;
import com.zenreren.sdk.config.CidConfig;
import com.zenreren.sdk.core.banner.Module;

/** Fetches a slot's config from the STT server and picks the source handler for a load. */
public interface KeywordProvider extends Module {

    /** Fetches the config of request's slot; answers on the main thread. */
    void load(AdRequest request, ReportListener<AdContext, String> listener);

    /** The handler of the load's current source. */
    ExceptionHandler getHandler(AdContext context);

    /** The display settings of a slot whose config was loaded (EMPTY otherwise). */
    CidConfig getCidConfig(String slotId);
}
