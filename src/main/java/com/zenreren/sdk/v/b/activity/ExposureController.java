package com.zenreren.sdk.v.b.activity;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.click.AdServiceApi;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.platform.render.ActivityProvider;
import com.zenreren.sdk.platform.render.AdRenderer;
import com.zenreren.sdk.report.ReportEvent;

import java.util.UUID;

/**
 * Exposure and click bookkeeping of one self-render ad: the first exposure is reported and passed
 * to the app; later ones are not. Every click is reported and passed on.
 */
public final class ExposureController {

    public final AdContext request;
    public final Object ad;
    public final int dataSource;
    public final String exposureId = UUID.randomUUID().toString();
    public volatile boolean exposureState;
    /** The activity the ad was last rendered in. */
    public Activity activity;

    public ExposureController(AdContext request, Object ad, int dataSource) {
        this.request = request;
        this.ad = ad;
        this.dataSource = dataSource;
    }

    public ExposureResult<ReportEvent> reportExposure() {
        if (exposureState || request == null) {
            return ExposureResult.empty();
        }
        exposureState = true;
        ((AdServiceApi) ModuleRegistry.getServiceUnchecked(AdServiceApi.class)).onExposure(request);
        return new ExposureResult<>(ReportEvent.createForRequest("exposure", request).putString("expsid", exposureId), true);
    }

    public ExposureResult<ReportEvent> reportClick(ActivityProvider provider) {
        if (request == null) {
            return ExposureResult.empty();
        }
        return new ExposureResult<>(ReportEvent.createForRequest("click", request).putString("expsid", exposureId), true);
    }

    /** Keeps the activity; nothing is rendered over the ad, as click capture is not built. */
    public AdRenderer createRenderer(Activity activity, View adView, boolean passive) {
        this.activity = activity;
        return AdRenderer.NONE;
    }

    /** What to report and whether to tell the app; empty when there is nothing to do. */
    public static final class ExposureResult<T> {
        public final T event;
        public final boolean notifyListener;

        public ExposureResult(T event, boolean notifyListener) {
            this.event = event;
            this.notifyListener = notifyListener;
        }

        static <T> ExposureResult<T> empty() {
            return new ExposureResult<>(null, false);
        }

        public boolean isEmpty() {
            return event == null;
        }
    }
}
