/*
 * Lets a long press on an ad view open a debug dialog with the ad's info and buttons that open
 * more diagnostic viewers. Callers set two ad targets through chained setters and feed touch
 * events to handleTouch, whose GestureDetector calls back onLongPress. The dialog needs both
 * targets still alive, the SDK and debug-dialog flags on, and a top activity. A long press that
 * finds both targets alive then clears them, so the setters must be called again before the next
 * press does anything.
 */
package com.zenreren.sdk.click;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.activity.ActivityStack;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.config.SdkConfig;
import com.zenreren.sdk.debug.DebugPanel;
import com.zenreren.sdk.core.service.model.ResultCode;
import com.zenreren.sdk.platform.render.AdState;
import com.zenreren.sdk.view.ad.gesture.BaseGestureListener;

import java.lang.ref.WeakReference;

public final class DebugGestureListener extends BaseGestureListener {

    /**
     * Held weakly so this listener does not keep ad state alive; the first target drives the info
     * text and most buttons, the second only the list-view button.
     */
    public WeakReference<AdState> firstTarget, secondTarget;

    /**
     * Returns this so both setters can be chained on one line.
     */
    public final DebugGestureListener setFirstTarget(AdState adState) {
        firstTarget = new WeakReference<>(adState);
        return this;
    }

    public final DebugGestureListener setSecondTarget(AdState adState) {
        secondTarget = new WeakReference<>(adState);
        return this;
    }

    /**
     * Only ever reset to null here, at the end of onLongPress.
     */
    public ResultCode pendingTarget;

    public GestureDetector gestureDetector = null;

    public DebugGestureListener() {
        super();
        // The detector routes events back to this listener's callbacks, which is how handleTouch
        // ends up in onLongPress; it is built from the application context, so it works before any
        // activity is known.
        gestureDetector = new GestureDetector(AdSdkManager.getAppContext(), this);
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        // The base behaviour runs before any check, so it happens even when no dialog is shown.
        super.onLongPress(e);
        // Both setters must have been called; otherwise the press is ignored and nothing is
        // cleared.
        if (firstTarget != null && secondTarget != null) {
            final AdState adState = firstTarget.get();
            final AdState adListAdState = secondTarget.get();
            // If either ad state has been collected, nothing happens and the stale references stay
            // set.
            if (adState != null && adListAdState != null) {
                if (SdkConfig.getInstance().sdkEnabled) {
                    // The one-pass loop lets each failed check break straight to the cleanup below
                    // without showing a dialog.
                    do {

                        if (!SdkConfig.getInstance().showDebugDialog) {
                            break;
                        }

                        Logger.d("DebugDialog", "*******************try show enter");
                        // The dialog and its views need an activity context, so a missing top
                        // activity ends the attempt.
                        final Activity topActivity = ActivityStack.getInstance().getTopActivity();
                        if (topActivity == null) {
                            Logger.d("DebugDialog", "*******************try show fail , topActivity not found");
                            break;
                        }

                        // The scroll view wraps the whole layout because the info text plus up to
                        // ten buttons can be taller than the screen.
                        final ScrollView sv = new ScrollView(topActivity);
                        sv.setVerticalScrollBarEnabled(true);

                        LinearLayout linearLayout = new LinearLayout(topActivity);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.setBackgroundColor(Color.WHITE);
                        final TextView infoTV = new TextView(topActivity);
                        infoTV.setPadding(15, 5, 5, 15);
                        infoTV.setTextColor(Color.BLACK);
                        linearLayout.addView(infoTV);

                        // Each button gets a DebugPanel listener bound to the ad state and
                        // activity; setAllCaps(false) keeps its label exactly as written.
                        Button button = new Button(topActivity);
                        button.setText("LK_ADCLK_IK_SCK");
                        button.setAllCaps(false);
                        button.setOnClickListener(new DebugPanel.ClickTimeViewer(adState, topActivity));
                        linearLayout.addView(button);

                        button = new Button(topActivity);
                        button.setText("LK_ADREQ_IK_SCK");
                        button.setAllCaps(false);
                        button.setOnClickListener(new DebugPanel.RequestStackViewer(adState, topActivity));
                        linearLayout.addView(button);

                        button = new Button(topActivity);
                        button.setText("LK_ADREQ");
                        button.setAllCaps(false);
                        button.setOnClickListener(new DebugPanel.RequestViewer(adState, topActivity));
                        linearLayout.addView(button);

                        button = new Button(topActivity);
                        button.setText("LK_ADRES");
                        button.setAllCaps(false);
                        button.setOnClickListener(new DebugPanel.SlotConfigViewer(adState, topActivity));
                        linearLayout.addView(button);

                        button = new Button(topActivity);
                        button.setText("CM");
                        button.setAllCaps(false);
                        button.setOnClickListener(new DebugPanel.EventsViewer(adState, topActivity));
                        linearLayout.addView(button);

                        if (adState != null) {
                            button = new Button(topActivity);
                            button.setText("LK_ADSTE");
                            button.setAllCaps(false);
                            button.setOnClickListener(new DebugPanel.RenderStateViewer(adState, topActivity));
                            linearLayout.addView(button);

                            button = new Button(topActivity);
                            button.setText("LK_ADVW");
                            button.setAllCaps(false);
                            button.setOnClickListener(new DebugPanel.AdViewViewer(adState, topActivity));
                            linearLayout.addView(button);
                        }

                        button = new Button(topActivity);
                        button.setText("LK_ADVWMGR");
                        button.setAllCaps(false);
                        // This viewer and the activity-stack viewer take only the activity, so
                        // they do not depend on either ad target.
                        button.setOnClickListener(new DebugPanel.WindowViewer(topActivity));
                        linearLayout.addView(button);

                        if (adListAdState != null) {
                            button = new Button(topActivity);
                            button.setText("LK_AD_LST_VW");
                            button.setAllCaps(false);
                            // The only place the second target is used.
                            button.setOnClickListener(new DebugPanel.ListAdViewViewer(adListAdState, topActivity));
                            linearLayout.addView(button);
                        }

                        button = new Button(topActivity);
                        button.setText("LK_ADACT_SCK");
                        button.setAllCaps(false);
                        button.setOnClickListener(new DebugPanel.ActivityStackViewer(topActivity));
                        linearLayout.addView(button);


                        final StringBuffer sb = new StringBuffer();
                        // The text shown above the buttons is whatever dumpInfo returns for the
                        // first target's ad info.
                        String sbStr = DebugPanel.dumpInfo(adState.getAdInfo());
                        sbStr = sb.append(sbStr).toString();

                        // The scroll view, not the layout, becomes the dialog's content, so the
                        // layout must be added to it first.
                        sv.addView(linearLayout);
                        infoTV.setText(sbStr);
                        new AlertDialog.Builder(topActivity).setTitle("ADINFOS")
                                .setView(sv)
                                .create().show();

                    } while (false);
                }
                // Cleanup runs whether or not the dialog was shown, as long as both targets were
                // alive.
                pendingTarget = null;
                if (firstTarget != null) {
                    // Clearing and dropping both references means a later press does nothing until
                    // both setters are called again.
                    firstTarget.clear();
                    firstTarget = null;
                }

                if (secondTarget != null) {
                    secondTarget.clear();
                    secondTarget = null;
                }
            }
        }
    }

    /**
     * The argument is cast to MotionEvent, so anything else throws ClassCastException; with the
     * SDK disabled events are never passed on and false is returned, so the caller treats them as
     * unconsumed.
     */
    public final boolean handleTouch(Object motionEvent) {
        if (SdkConfig.getInstance().sdkEnabled) {
            return gestureDetector.onTouchEvent((MotionEvent) motionEvent);
        }
        return false;
    }
}
