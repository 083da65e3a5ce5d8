package com.zenreren.sdk.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.helper.TagHelper;
import com.zenreren.sdk.platform.render.AdState;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;

/**
 * The debug dialog's read-only viewers (shown only with the SDK's debug switch on): each button
 * (DebugPanel$1..$10) shows one piece of state as text.
 */
public final class DebugPanel {

    private DebugPanel() {
    }

    /** A load's request and slot as text; "" for null. */
    public static String dumpInfo(Object o) {
        if (!(o instanceof AdContext)) {
            return o == null ? "" : String.valueOf(o);
        }
        AdContext cxt = (AdContext) o;
        AdRequest r = cxt.request;
        StringBuilder sb = new StringBuilder();
        sb.append("slot=").append(r.slotId).append("\nuuid=").append(r.uuid)
                .append("\ntype=").append(r.adType == null ? "" : r.adType.label)
                .append("\nretry=").append(cxt.retryCount).append("\nloaded=").append(cxt.loadedCount);
        AdSourceConfig src = cxt.request2.getCurrent();
        sb.append("\nsource=").append(src);
        return sb.toString();
    }

    static void show(Activity activity, String title, String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(text).show();
    }

    static AdContext contextOf(AdState state) {
        return state == null ? null : state.getAdInfo();
    }

    static String tag(AdState state, String name) {
        AdContext cxt = contextOf(state);
        return cxt == null ? "" : TagHelper.getStringTag(cxt.request, name, "");
    }

    static String viewInfo(View v) {
        if (v == null) {
            return "no view";
        }
        return v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight() + " shown=" + v.isShown();
    }
}
