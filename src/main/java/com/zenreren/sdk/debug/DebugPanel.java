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
 * (the nested viewers) shows one piece of state as text.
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

    /** A debug viewer: its button shows one title and the text that the viewer reads at the click. */
    abstract static class Viewer implements View.OnClickListener {

        final AdState state;
        final Activity activity;
        private final String title;

        Viewer(String title, AdState state, Activity activity) {
            this.title = title;
            this.state = state;
            this.activity = activity;
        }

        abstract String text();

        @Override
        public void onClick(View v) {
            show(activity, title, text());
        }
    }

    /** Debug viewer "LK_ADACT_SCK": shows the activity stack. */
    public static final class ActivityStackViewer extends Viewer {

        public ActivityStackViewer(Activity activity) {
            super("LK_ADACT_SCK", null, activity);
        }

        @Override
        String text() {
            return com.zenreren.sdk.activity.ActivityStack.getInstance().getStackInfo().toString();
        }
    }

    /** Debug viewer "LK_AD_LST_VW": shows the list ad's view. */
    public static final class ListAdViewViewer extends Viewer {

        public ListAdViewViewer(AdState state, Activity activity) {
            super("LK_AD_LST_VW", state, activity);
        }

        @Override
        String text() {
            return viewInfo(state == null ? null : state.getView());
        }
    }

    /** Debug viewer "LK_ADSTE": shows the ad's render state. */
    public static final class RenderStateViewer extends Viewer {

        public RenderStateViewer(AdState state, Activity activity) {
            super("LK_ADSTE", state, activity);
        }

        @Override
        String text() {
            return state == null ? "" : state.describeState();
        }
    }

    /** Debug viewer "LK_ADVW": shows the ad's view. */
    public static final class AdViewViewer extends Viewer {

        public AdViewViewer(AdState state, Activity activity) {
            super("LK_ADVW", state, activity);
        }

        @Override
        String text() {
            return viewInfo(state == null ? null : state.getView());
        }
    }

    /** Debug viewer "LK_ADRES": shows the slot config the server answered. */
    public static final class SlotConfigViewer extends Viewer {

        public SlotConfigViewer(AdState state, Activity activity) {
            super("LK_ADRES", state, activity);
        }

        @Override
        String text() {
            return contextOf(state) == null ? "" : String.valueOf(contextOf(state).request2.ads);
        }
    }

    /** Debug viewer "LK_ADREQ": shows the request. */
    public static final class RequestViewer extends Viewer {

        public RequestViewer(AdState state, Activity activity) {
            super("LK_ADREQ", state, activity);
        }

        @Override
        String text() {
            return dumpInfo(contextOf(state));
        }
    }

    /** Debug viewer "LK_ADCLK_IK_SCK": shows when the ad was last clicked. */
    public static final class ClickTimeViewer extends Viewer {

        public ClickTimeViewer(AdState state, Activity activity) {
            super("LK_ADCLK_IK_SCK", state, activity);
        }

        @Override
        String text() {
            return contextOf(state) == null ? "" : "clkt=" + com.zenreren.sdk.click.AdUtils.getClickTime(contextOf(state).request);
        }
    }

    /** Debug viewer "LK_ADREQ_IK_SCK": shows the stack trace recorded when the load was requested. */
    public static final class RequestStackViewer extends Viewer {

        public RequestStackViewer(AdState state, Activity activity) {
            super("LK_ADREQ_IK_SCK", state, activity);
        }

        @Override
        String text() {
            return tag(state, "");
        }
    }

    /** Debug viewer "CM": shows the last debug events. */
    public static final class EventsViewer extends Viewer {

        public EventsViewer(AdState state, Activity activity) {
            super("CM", state, activity);
        }

        @Override
        String text() {
            return String.valueOf(DebugHelper.getEvents());
        }
    }

    /** Debug viewer "LK_ADVWMGR": shows the activity's window. */
    public static final class WindowViewer extends Viewer {

        public WindowViewer(Activity activity) {
            super("LK_ADVWMGR", null, activity);
        }

        @Override
        String text() {
            return viewInfo(activity.getWindow().getDecorView());
        }
    }
}
