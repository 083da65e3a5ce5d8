package com.zenreren.sdk.service.dispatch;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.core.banner.Module;
import com.zenreren.sdk.interfaces.STTAdListener;

/** Sends a request to the loader for its ad type and listener. */
public interface AdDispatcher extends Module {

    void dispatch(AdRequest request, STTAdListener listener);
}
