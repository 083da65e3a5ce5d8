package com.zenreren.sdk.click;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.helper.TagHelper;
import com.zenreren.sdk.platform.render.ActivityProvider;

/** Rules read from a load's values and the request's tags. */
public final class AdUtils {

    /** Value set on a load once the user skipped its ad. */
    public static final String KEY_SKIPPED = "adskip";

    private AdUtils() {
    }

    /** The user skipped this load's ad: later clicks and exposures are not passed on. */
    public static boolean isSkipped(AdContext context) {
        return context != null && context.has(KEY_SKIPPED);
    }

    /** Click capture is not built: no view is ever an overlay. */
    public static boolean isOverlayAd(ActivityProvider provider) {
        return false;
    }

    /** The slot's clicks are reported to the STT server ("clk_ste" tag). */
    public static boolean isClickConfirm(AdContext context) {
        return context != null && "true".equals(TagHelper.getStringTag(context.request, "clk_ste", "false"));
    }

    /** A click counts unless the load is marked "cc"=0. */
    public static boolean isClickCounted(AdContext context) {
        return context == null || !"0".equals(context.getString("cc", "1"));
    }

    public static boolean isEnabled(int flag) {
        return flag != 0;
    }

    public static boolean isTickReportEnabled(AdContext context) {
        return context != null && "1".equals(context.getString("tick_rpt", "0"));
    }

    public static boolean isFinishReportEnabled(AdContext context) {
        return context != null && "1".equals(context.getString("finish_rpt", "0"));
    }

    /** When the request's ad was last clicked (ms), or -1. */
    public static long getClickTime(AdRequest request) {
        return TagHelper.getLongTag(request, "clkt");
    }
}
