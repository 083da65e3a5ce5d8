/*
 * Opens an ad landing page in a full-screen WebView and runs a caller-supplied callback once the
 * activity is destroyed. startWebActivity stores the callback in a static slot before launching.
 * onDestroy takes the callback out, resets the slot and runs it. Only one callback is pending at a
 * time, so starting a second page before the first closes replaces the first callback.
 */
package com.zenreren.sdk.ad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows an ad's landing page; the caller's callback runs when the page is closed. */
public class H5Activity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    /**
     * Never null, because a null callback is replaced by EMPTY, so onDestroy can call run()
     * without a check.
     */
    private static ActivityCallback pendingCallback = ActivityCallback.EMPTY;

    private WebView webView;

    public static void startWebActivity(Context context, String title, String url, ActivityCallback callback) {
        pendingCallback = callback == null ? ActivityCallback.EMPTY : callback;
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a non-activity context, such as the application context, needs
        // the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history and closes the activity only when there is nothing
        // left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        // The slot is cleared before the callback runs, so the callback fires once even if it
        // starts another page that fills the slot again.
        ActivityCallback callback = pendingCallback;
        pendingCallback = ActivityCallback.EMPTY;
        callback.run();
        super.onDestroy();
    }
}
