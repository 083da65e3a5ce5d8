// Shared by the ad SDK stand-ins in stubs/sdk: main-looper answers, the "AD" placeholder block, GDT's download-confirmed click and the full-screen placeholder dialog.
package com.box.stubsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

public final class StubAds {
    private StubAds() {
    }

    /** Runs r on the main looper, after the current call returns. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    public static void cancel(Runnable r) {
        new Handler(Looper.getMainLooper()).removeCallbacks(r);
    }

    /** An SDK load listener's onError(code, message). */
    public interface OnError {
        void onError(int code, String message);
    }

    /** On the main looper, after the current call returns: onOk when hasIds holds, otherwise onError(code, message). */
    public static void answer(final BooleanSupplier hasIds, final OnError onError, final int code, final String message,
                              final Runnable onOk) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!hasIds.getAsBoolean()) {
                    onError.onError(code, message);
                    return;
                }
                onOk.run();
            }
        });
    }

    /** n placeholder ads, the i-th (from 0) made by make. */
    public static <T> List<T> list(int n, IntFunction<T> make) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ads.add(make.apply(i));
        }
        return ads;
    }

    /** True when every id is non-null and non-empty. */
    public static boolean hasIds(String... ids) {
        for (String id : ids) {
            if (id == null || id.length() == 0) {
                return false;
            }
        }
        return true;
    }

    /** A solid block with the word "AD". onShown runs once, when it is first attached to a window; a click runs onClick. */
    public static View block(Context context, Runnable onShown, Runnable onClick) {
        return new Block(context, onShown, onClick);
    }

    /**
     * A click on a GDT ad: with a download-confirm listener, asks it first (the ad's activity, scenes 0, and
     * the stand-in server's app facts under the server.url setting, or with no setting a URL that cannot be
     * fetched) and runs click on the main looper only on its confirm; without one, runs click.
     */
    public static void gdtClick(Context context, DownloadConfirmListener confirm, final Runnable click) {
        if (confirm == null) {
            click.run();
            return;
        }
        confirm.onDownloadConfirm(context instanceof Activity ? (Activity) context : null, 0,
                System.getProperty("server.url", "http://invalid/") + "stt/apkinfo", new DownloadConfirmCallBack() {
                    @Override
                    public void onConfirm() {
                        post(click);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Shows content in a dialog over the activity. onDismiss runs when the dialog goes away. Returns
     * null, showing nothing, when the context is not a live activity.
     */
    public static Dialog showDialog(Context context, View content, final Runnable onDismiss) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shows a full-screen ad: the "AD" block in a dialog over the activity (a click runs onClick), then,
     * on the main looper, onShown. A video (onVideoEnd not null) then runs onVideoEnd and closes; any
     * other ad stays until the dialog is dismissed. onClose runs when it goes away; without a live
     * activity nothing is drawn and the ad closes at once.
     */
    public static void showFullScreen(Context context, Runnable onClick, final Runnable onShown,
                                      final Runnable onVideoEnd, final Runnable onClose) {
        final Dialog dialog = showDialog(context, block(context, null, onClick), onClose);
        post(new Runnable() {
            @Override
            public void run() {
                onShown.run();
                if (onVideoEnd != null) {
                    onVideoEnd.run();
                }
                if (dialog == null) {
                    if (onClose != null) {
                        onClose.run();
                    }
                } else if (onVideoEnd != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public static final class Block extends TextView {
        private Runnable onShown;

        Block(Context context, Runnable onShown, final Runnable onClick) {
            super(context);
            this.onShown = onShown;
            setText("AD");
            setGravity(Gravity.CENTER);
            setTextColor(Color.WHITE);
            setBackgroundColor(0xFF546E7A);
            setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (onClick != null) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClick.run();
                    }
                });
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            Runnable r = onShown;
            onShown = null;
            if (r != null) {
                post(r);
            }
        }
    }
}
