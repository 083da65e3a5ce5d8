/*
 * Implements AdClickReporter. It builds the ad container view, prunes stale entries from the
 * shared ListenerRegistry list, and sends a "click" ReportEvent for a load. clear locks
 * registry.listeners while iterating, so other code that walks or changes that list has to hold
 * the same lock.
 */
package com.zenreren.sdk.click;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdType;
import com.zenreren.sdk.ad.handler.ListenerRegistry;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.platform.render.AdContainerView;
import com.zenreren.sdk.platform.render.SplashContainer;
import com.zenreren.sdk.report.ReportEvent;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/** AdClickReporter: containers, click reports and the registry's clean-up. */
public final class ClickController implements AdClickReporter {

    private static final String TAG = "CLKCTRL";

    @Override
    public void initialize(Context context) {
        Logger.d(TAG, "init");
    }

    /** The new container goes into the app's view given with the request, when there is one. */
    @Override
    public ViewGroup createContainer(AdRequest request) {
        // The activity is preferred as the view's context; request.context is used only when there
        // is no activity.
        Context context = request.activity != null ? request.activity : request.context;
        ViewGroup container = request.adType == AdType.SPLASH ? new SplashContainer(context) : new AdContainerView(context);
        if (request.container != null) {
            // The container fills the width of the app's view and wraps its height.
            request.container.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return container;
    }

    @Override
    public void clear(AdRequest request) {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        synchronized (registry.listeners) {
            Iterator<WeakReference<AdContext>> it = registry.listeners.iterator();
            while (it.hasNext()) {
                AdContext cxt = it.next().get();
                // Drops entries whose load was collected, has no request or whose request was
                // recycled, and drops entries of other requests for the same slot. The given
                // request's own entries stay. TextUtils.equals treats two null slot ids as equal.
                if (cxt == null || cxt.request == null || cxt.request.isRecycled()
                        || (cxt.request != request && TextUtils.equals(cxt.request.slotId, request.slotId))) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void report(AdContext context) {
        ReportEvent.createForRequest("click", context).send();
    }
}
