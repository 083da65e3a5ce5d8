package com.zenreren.sdk.click;

import android.view.ViewGroup;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.banner.Module;
import com.zenreren.sdk.interfaces.exception.STTException;

/** Gives requests their ad container, reports clicks, and clears finished loads. */
public interface AdClickReporter extends Module {

    /** A SplashContainer for a splash request, else an AdContainerView; put into request.container when set. */
    ViewGroup createContainer(AdRequest request);

    /** Drops what the registry still holds of earlier loads of the request's slot. */
    void clear(AdRequest request) throws STTException;

    /** Sends the click report of a load. */
    void report(AdContext context);
}
