package com.zenreren.sdk.platform.render.handler;

import com.zenreren.sdk.platform.render.AdRenderer;

/** Told when AdViewFactory made a renderer. */
public class ViewFactoryCallback {

    public void onCreated(AdRenderer renderer) {
    }
}
