package com.zenreren.sdk.v.b.activity;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.base.AdBase;
import com.zenreren.sdk.core.event.ActionList;
import com.zenreren.sdk.debug.DebugHelper;
import com.zenreren.sdk.platform.render.SplashContainer;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdExtras;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;

/**
 * Base of a source's splash handler: handle() keeps the load and calls load() with the current
 * source's config. It is also the controller a load-only splash hands to the app (show() shows
 * nothing unless the subclass can).
 */
public abstract class BaseAdHandler extends AdBase implements ExceptionHandler, STTAdController {

    public ActionList eventListener;
    public AdContext adContext;
    public AdRequest adRequest;
    public volatile boolean dismissed;
    /** True from handle() until the source answered (stopAdLoad). */
    public volatile boolean loading;

    @Override
    public void handle(AdContext context) throws STTException {
        this.adContext = context;
        this.adRequest = context.request;
        loading = true;
        load(context, context.request2.getRequest());
    }

    /** The source answered: the load is over. */
    public void stopAdLoad() {
        loading = false;
    }

    /** Logs a countdown tick of the shown splash (debug only). */
    public void reportTick(SplashContainer container) {
        DebugHelper.sendEvent("tick " + (adRequest == null ? "" : adRequest.slotId) + " shown=" + container.adViewShown);
    }

    /** Loads the source's ad; results go out as events on the context. */
    public abstract void load(AdContext context, AdSourceConfig config) throws STTException;

    @Override
    public boolean show() {
        return false;
    }

    /** Puts the request's ad container into the app's view, then shows there. */
    @Override
    public boolean show(ViewGroup container) {
        ViewGroup adContainer = adRequest == null ? null : adRequest.container;
        if (container == null || adContainer == null) {
            return false;
        }
        if (adContainer.getParent() != container) {
            if (adContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) adContainer.getParent()).removeView(adContainer);
            }
            container.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return show();
    }

    @Override
    public boolean show(Activity activity) {
        return false;
    }

    @Override
    public STTAdExtras getAdExtras() {
        return null;
    }
}
