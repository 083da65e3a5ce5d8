package com.zenreren.sdk.platform.view;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The web view of the download-confirm dialog; tells its listener when a page finished loading. */
public class ApkWebView extends WebView {

    public interface PageListener {
        void onPageFinished();
    }

    public PageListener pageListener;

    public ApkWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageListener != null) {
                    pageListener.onPageFinished();
                }
            }
        });
    }
}
