/*
 * Attaches a download-confirm listener to GDT banner, splash and native ads, each listener bound
 * to the AdContext of its load. When GDT asks, confirm() sends a JSON request for the info URL
 * through HttpDispatcher. Parser-backed listeners report either app data or an error to one
 * callback. The data path hands off to the request's listener. The error path falls back to
 * showDialog.
 */
package com.zenreren.sdk.ad.strategy.apk;

import android.app.Activity;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.zenreren.sdk.base.net.request.HttpDispatcher;
import com.zenreren.sdk.base.net.request.JsonRequest;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.interfaces.dl.STTAPKData;
import com.zenreren.sdk.interfaces.dl.STTDownloadConfirmCallbackImpl;
import com.zenreren.sdk.interfaces.dl.STTDownloadConfirmListener;
import com.zenreren.sdk.v.b.activity.ApkDataProvider;

/**
 * Answers a GDT ad's "confirm this app download" question: fetches the app's facts from the info
 * URL and asks the request's download-confirm listener; when the facts cannot be had, shows the
 * info page in the SDK's own dialog, whose download button confirms.
 */
public final class DownloadConfirmRegistrar {

    public void install(AdContext context, UnifiedBannerView view) {
        view.setDownloadConfirmListener(listenerFor(context));
    }

    public void install(AdContext context, SplashAD ad) {
        ad.setDownloadConfirmListener(listenerFor(context));
    }

    public void register(AdContext context, NativeUnifiedADData ad) {
        ad.setDownloadConfirmListener(listenerFor(context));
    }

    /**
     * Each call makes a new listener that captures its own context, so ads from different requests
     * reach their own request's download listener.
     */
    private DownloadConfirmListener listenerFor(final AdContext context) {
        return new DownloadConfirmListener() {
            @Override
            public void onDownloadConfirm(final Activity activity, int scenes, final String infoUrl, final DownloadConfirmCallBack callBack) {
                confirm(context, activity, infoUrl, callBack);
            }
        };
    }

    static void confirm(AdContext context, final Activity activity, final String infoUrl, final DownloadConfirmCallBack callBack) {
        // The request's download listener is fetched when GDT asks for confirmation, not when the
        // ad was loaded.
        final STTDownloadConfirmListener listener = context.request.getDownloadListener();
        // One parser is shared by the success and error listeners, and both report to the same
        // callback.
        final ApkDataParser parser = new ApkDataParser();
        ApkDataProvider.Callback callback = new ApkDataProvider.Callback() {
            @Override
            public void onSuccess(STTAPKData data) {
                // GDT's callback is handed on inside STTDownloadConfirmCallbackImpl, and the app
                // listener answers through it. The scenes value from GDT is not passed along.
                listener.onDownloadConfirm(activity, data, new STTDownloadConfirmCallbackImpl(callBack), null);
            }

            @Override
            public void onError(String message) {
                // When the app details cannot be fetched or parsed, the user still gets a choice
                // through the info page in the SDK dialog.
                showDialog(activity, infoUrl, callBack);
            }
        };
        HttpDispatcher.enqueue(new JsonRequest(infoUrl, new ApkDataResponseListener(parser, callback),
                new ApkDataErrorListener(parser, callback)));
    }

    static void showDialog(Activity activity, String infoUrl, final DownloadConfirmCallBack callBack) {
        // With no live activity the dialog cannot be shown, so the download is cancelled at once.
        if (activity == null || activity.isFinishing()) {
            callBack.onCancel();
            return;
        }
        // Only the download button confirms. Dismissal, the close button and back each call
        // cancel.
        ApkDownloadDialog dialog = new ApkDownloadDialog(activity, new ApkDownloadDialog.Listener2() {
            @Override
            public void onDownload() {
                callBack.onConfirm();
            }

            @Override
            public void onDismiss2() {
                callBack.onCancel();
            }

            @Override
            public void onCloseClicked() {
                callBack.onCancel();
            }

            @Override
            public void onBackPressed() {
                callBack.onCancel();
            }
        });
        // The dialog is shown first, then the info page loads into its WebView.
        dialog.show();
        dialog.webView.loadUrl(infoUrl);
    }
}
