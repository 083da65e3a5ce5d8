/*
 * Decides per load whether to stop, and counts shows per slot in a concurrent map that initialize
 * empties. onExposure bumps the slot's counter and appends the new total to the load's context as
 * "expcnt", so each report carries the running count.
 */
package com.zenreren.sdk.service.click;

import android.content.Context;

import com.zenreren.sdk.click.AdServiceApi;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.core.service.model.ResultCode;
import com.zenreren.sdk.debug.DebugHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AdServiceApi: a load stops when its request was released (CANCELLED), when it took longer than
 * the request's timeout (TIMEOUT), or when its slot has no ad source (NO_FILL). Counts shows per slot.
 */
public final class AdDisplayTracker implements AdServiceApi {

    private static final String TAG = "ADDSPTRK";

    private final ConcurrentHashMap<String, AtomicInteger> exposures = new ConcurrentHashMap<>();

    @Override
    public void initialize(Context context) {
        exposures.clear();
    }

    @Override
    public ResultCode check(AdContext context) {
        // Cancellation is tested first, so a released request reports CANCELLED even if it has
        // also timed out.
        if (context.request.isRecycled()) {
            return ResultCode.CANCELLED;
        }
        int timeout = context.request.timeout;
        // A timeout or start time of zero or less turns this test off; with timeout 3000 and a
        // start 10 s ago the elapsed 10000 exceeds 3000, giving TIMEOUT.
        if (timeout > 0 && context.request.startTime > 0
                && System.currentTimeMillis() - context.request.startTime > timeout) {
            return ResultCode.TIMEOUT;
        }
        if (context.request2.ads.isEmpty()) {
            return ResultCode.NO_FILL;
        }
        return ResultCode.NONE;
    }

    @Override
    public void intercept(AdContext context, ResultCode code) {
        Logger.d(TAG, "intercept slot=" + context.request.slotId + " code=" + code.code);
        DebugHelper.sendEvent("intercept " + context.request.slotId + " " + code.code);
    }

    @Override
    public void onExposure(AdContext context) {
        String slot = context.request.slotId;
        AtomicInteger n = exposures.get(slot);
        // get, then putIfAbsent, then get again: if two threads race on a new slot, both end up
        // with the same counter, so no show is lost.
        if (n == null) {
            exposures.putIfAbsent(slot, new AtomicInteger());
            n = exposures.get(slot);
        }
        context.append("expcnt", n.incrementAndGet());
    }

    /** How often the slot's ads were shown since init. */
    public int getExposureCount(String slotId) {
        AtomicInteger n = exposures.get(slotId);
        return n == null ? 0 : n.get();
    }
}
