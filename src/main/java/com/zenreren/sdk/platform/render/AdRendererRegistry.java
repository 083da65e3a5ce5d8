package com.zenreren.sdk.platform.render;

import com.zenreren.sdk.click.data.model.AdContext;

/** Gives the renderer for a load: always the one that renders nothing, as click capture is not built. */
public final class AdRendererRegistry {

    private static final AdRendererRegistry INSTANCE = new AdRendererRegistry();

    public static AdRendererRegistry getInstance() {
        return INSTANCE;
    }

    public AdRenderer getRenderer(AdContext context) {
        return AdRenderer.NONE;
    }
}
