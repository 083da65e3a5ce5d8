package com.zenreren.sdk.click;

import android.content.Context;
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

    @Override
    public ViewGroup createContainer(AdRequest request) {
        Context context = request.activity != null ? request.activity : request.context;
        if (request.adType == AdType.SPLASH) {
            return new SplashContainer(context);
        }
        return new AdContainerView(context);
    }

    @Override
    public void clear(AdRequest request) {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        synchronized (registry.listeners) {
            Iterator<WeakReference<AdContext>> it = registry.listeners.iterator();
            while (it.hasNext()) {
                AdContext cxt = it.next().get();
                if (cxt == null || cxt.request == null || cxt.request.isRecycled()) {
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
