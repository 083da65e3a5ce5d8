package com.zenreren.sdk.platform.render.handler;

import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.platform.render.ActivityProvider;
import com.zenreren.sdk.platform.render.AdRenderer;

/**
 * Would build the renderer laid over a splash's skip view. Click capture is not built:
 * create always fails, so nothing is laid over the skip control.
 */
public final class AdViewFactory {

    private AdViewFactory() {
    }

    public static AdRenderer create(ActivityProvider provider, ViewFactoryCallback callback) throws STTException {
        throw new STTException(-1, "no renderer");
    }
}
