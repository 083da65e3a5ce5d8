package com.zenreren.sdk.ad.strategy.apk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.stt.R;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.platform.view.ApkWebView;

/**
 * apk download dialog.
 */

public final class ApkDownloadDialog extends Dialog {
    public final String logTag = "GDTAPKDADLG";
    public int orientation;
    public View downloadButton;
    public TextView loadingText;
    public ApkWebView webView;
    public interface Listener2 {
        void onDownload();
        void onDismiss2();
        void onCloseClicked();
        void onBackPressed();
    }

    /**
     * These flags are set before dismiss() by the close button, the download button and the back
     * key. This lets the dismiss listener tell those exits apart from any other dismissal.
     */
    public boolean closeClicked;
    public boolean downloadClicked;
    public boolean backPressed;

    public ApkDownloadDialog(Context context, final Listener2 listener) {
        super(context, R.style.sttsdk_fullscreendiog);
        orientation = context.getResources().getConfiguration().orientation;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside dismisses the dialog without setting any flag, so that path ends in
        // onDismiss2.
        setCanceledOnTouchOutside(true);
        final View view = LayoutInflater.from(getContext())
                .inflate(R.layout.sttsdk_dl_dialog, null);
        setContentView(view);
        final FrameLayout webViewContainer = findViewById(R.id.stt_sdkwebview_layout);
        // The web view is created here and added to the layout under stt_sdk_apk_webview. It is
        // then looked up again by that id to fill the webView field.
        final ApkWebView apkWebView = new ApkWebView(context);
        apkWebView.setId(R.id.stt_sdk_apk_webview);
        webViewContainer.addView(apkWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        final View closeView = view.findViewById(R.id.stt_sdk_close_view);
        downloadButton = view.findViewById(R.id.stt_sdkbtn_down);
        webView = view.findViewById(R.id.stt_sdk_apk_webview);
        loadingText = view.findViewById(R.id.stt_sdkwebview_loading);
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.i(logTag, "c c");
                closeClicked = true;
                listener.onCloseClicked();
                ApkDownloadDialog.this.dismiss();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i(logTag, "d c");
                downloadClicked = true;
                listener.onDownload();
                ApkDownloadDialog.this.dismiss();
            }
        });
        webView.pageListener = new ApkWebView.PageListener() {

            @Override
            public void onPageFinished() {
                Log.i(logTag, "SPW CP");
                loadingText.setVisibility(View.GONE);
            }
        };
        setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back-key event reacts, and repeats are ignored. Returning false
                // leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    backPressed = true;
                    listener.onBackPressed();
                    ApkDownloadDialog.this.dismiss();
                }
                return false;
            }
        });
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.i(logTag,
                        "dms p1 = " + backPressed + " , p2 = "
                                + closeClicked + " , p3 = " + downloadClicked);
                // onDismiss2 fires only when none of the three flags is set.
                if (!backPressed && !closeClicked
                        && !downloadClicked) {
                    listener.onDismiss2();
                }
                // The web view is torn down on every dismissal. A failure here is only printed.
                try {
                    webView.removeAllViews();
                    webView.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public final void onStart() {
        // orientation was captured in the constructor, so the size follows the orientation at
        // construction time.
        int screenWidth = AdSdkManager.screenWidth;
        int screenHeight = AdSdkManager.screenHeight;
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Portrait uses full width with height 0.6 × screenWidth at the bottom, so 1080 gives 648.
        // Landscape uses width 0.5 × screenHeight at the right with full height, so 1080 gives
        // 540. Any other orientation keeps the window's own size.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i(logTag, "match paren");
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = (int) (0.6 * screenWidth); // 高
            lp.gravity = Gravity.BOTTOM;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i(logTag, "match paren1");
            lp.width = (int) (0.5 * screenHeight);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.RIGHT;
        }
        lp.dimAmount = 0.5F;
        dialogWindow.setAttributes(lp);
    }
}
