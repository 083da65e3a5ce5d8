/*
 * Installs downloaded APK files through the system installer and follows each install until its
 * package appears. installApk starts the installer, reads the package name from the file and
 * registers a PackageInstallReceiver. On the matching install broadcast, that receiver turns the
 * download notification in downloadTask into an installed one. ClickHandler serves notification
 * clicks by launching the app if it is installed, or by installing again. reportUrls sends
 * tracking requests, and openLandingPage shows a bid's web page.
 */
package com.zenreren.sdk.ad.bid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenreren.sdk.ad.activity.ActivityCallback;
import com.zenreren.sdk.ad.activity.H5Activity;
import com.zenreren.sdk.base.device.AppInfo;
import com.zenreren.sdk.digest.DownloadInfo;
import com.zenreren.sdk.digest.DownloadTask;
import com.zenreren.sdk.common.download.DownloadRequest;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.common.net.NetworkRequest;
import com.zenreren.sdk.base.net.error.NetworkError;
import com.zenreren.sdk.base.net.request.HttpDispatcher;
import com.zenreren.sdk.base.net.request.ReportRequest;
import com.zenreren.sdk.interfaces.common.STTFileProvider;
import com.zenreren.sdk.interfaces.common.STTReceiver;
import com.zenreren.sdk.ad.AdSdkManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApkInstaller {
    public int downloadId;
    public DownloadInfo downloadInfo;
    public ApkInstaller.PackageInstallReceiver packageReceiver;
    public DownloadTask downloadTask;
    public DownloadRequest downloadRequest;
    public static final AtomicInteger notificationId = new AtomicInteger(100000);

    /**
     * Reads the installer's current download task; returns null if none has been set.
     */
    public static DownloadTask getDownloadTask(ApkInstaller apkInstaller) {
        return apkInstaller.downloadTask;
    }

    /**
     * Replaces any earlier receiver with one bound to packageName and the current downloadTask,
     * then listens on the application context for package added or replaced broadcasts; returns
     * false only when registration throws.
     */
    private boolean registerPackageReceiver(String packageName) {
        if(this.packageReceiver != null) {
            // The old receiver may already have unregistered itself after a match, and
            // unregistering it again throws, so the error is only printed.
            try {
                AdSdkManager.getAppContext().unregisterReceiver(this.packageReceiver);
            } catch (Throwable error) {
                error.printStackTrace();
            }
            // A new receiver follows the new package and download.
            this.packageReceiver = null;
        }

        if(this.packageReceiver == null) {
            this.packageReceiver = new ApkInstaller.PackageInstallReceiver(packageName, this.downloadTask);
        }

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_REPLACED");
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match none of them.
            filter.addDataScheme("package");
            AdSdkManager.getAppContext().registerReceiver(this.packageReceiver, filter);
            return true;
        } catch (Exception error) {
            error.printStackTrace();
            return false;
        }
    }

    /**
     * Sends one report request per URL through the shared dispatcher, and results are only logged
     * with the event name. A null or empty list just logs and sends nothing.
     */
    public final void reportUrls(final String event, List<String> urls) {
        if(urls != null && urls.size() != 0) {
            int count = urls.size();
            for (int index = 0; index < count; index++) {
                final String url = urls.get(index);
                ReportRequest reportRequest = new ReportRequest(url, new NetworkRequest.ResponseListener() {
                    @Override
                    public final void onResponse(Object response) {
                        Logger.debug("AIHDLER", "res(" + event + ") , reportUrl = " + url);
                    }
                }, new NetworkRequest.ErrorListener() {
                    @Override
                    public final void onErrorResponse(NetworkError error) {
                        Logger.debug("AIHDLER", "err(" + event + ") , error.errorCode = " + error.getErrorCode());
                    }
                }, (byte) 0);
                HttpDispatcher.enqueue(reportRequest);
            }
        } else {
            Logger.debug("AIHDLER", "ret");
        }

    }

    /**
     * Opens the bid's landing page in H5Activity, titled with the bid's text title; an empty or
     * null landing page calls onError at once instead, and the page's close callback leads to
     * onClose.
     */
    public final void openLandingPage(final ApkInstaller.InstallCallback callback, Context context, BidResponse.Bid bid) {
        String landingPage = bid.landingPage;
        if(TextUtils.isEmpty(landingPage)) {
            callback.onError();
        } else {
            H5Activity.startWebActivity(context, bid.text.title, landingPage, new ActivityCallback() {
                @Override
                public final void run() {
                    callback.onClose();
                }
            });
        }

    }

    /**
     * Hands the APK to the activity that handles VIEW for the package-archive type, then registers
     * the install receiver for the package named inside the file. Returns true once the installer
     * has started, even if the file cannot be parsed; returns false if the URI fails, nothing
     * resolves, or starting throws.
     */
    public final boolean installApk(Context context, File file) {
        Intent intent = new Intent("android.intent.action.VIEW");

        try {
            // For apps targeting N or later, giving a file URI to another app throws, so the file
            // goes through the content provider whose authority is the host package name plus
            // .stt.fileprovider, with read access granted to the installer.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = STTFileProvider.getUriForFile(context, context.getPackageName() + ".stt" + ".fileprovider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
        } catch (Exception error) {
            error.printStackTrace();
            return false;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking for a resolver first avoids an ActivityNotFoundException on devices without an
        // installer for this intent.
        boolean resolved = context.getPackageManager().resolveActivity(intent, 0) != null;
        if(resolved) {
            try {
                context.startActivity(intent);
                // An invalid parse result leaves no receiver registered, so the notification is
                // never switched to its installed state.
                ApkInfo apkInfo = ApkInfo.parse(file);
                if(apkInfo.isValid()) {
                    this.registerPackageReceiver(apkInfo.getPackageName());
                }

                return true;
            } catch (Exception error) {
                error.printStackTrace();
            }
        } else {
            Logger.debug("AIHDLER", "SYSINSTALLER NTFD");
        }

        return false;
    }

    /**
     * Starts the package's launcher activity from the application context; a package that is not
     * installed or has no launcher yields a null intent and nothing happens, and any exception is
     * printed.
     */
    public static void launchApp(String packageName) {
        try {
            Intent launchIntent = AdSdkManager.getAppContext().getPackageManager().getLaunchIntentForPackage(packageName);
            if(launchIntent != null) {
                AdSdkManager.getAppContext().startActivity(launchIntent);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

    }

    /**
     * One-shot listener for the install of targetPackage; it keeps the download task so it can
     * rewrite that task's notification once the package shows up.
     */
    public static final class PackageInstallReceiver extends BroadcastReceiver {
        public String targetPackage;
        public DownloadTask downloadTask;

        public PackageInstallReceiver(String targetPackage, DownloadTask downloadTask) {
            this.targetPackage = targetPackage;
            this.downloadTask = downloadTask;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if(intent != null) {
                String action = intent.getAction();
                if("android.intent.action.PACKAGE_ADDED".equals(action) || "android.intent.action.PACKAGE_REPLACED".equals(action)) {
                    String installedPackage = intent.getDataString();
                    // The data string looks like package:com.example.app, so the prefix is
                    // stripped to leave the bare name.
                    if(installedPackage != null && installedPackage.startsWith("package:")) {
                        installedPackage = installedPackage.substring("package:".length());
                    }

                    Logger.debug("AIHDLER", "p1 " + installedPackage + " \uff0c p2 " + this.targetPackage);
                    // Matching is by substring and an empty target accepts any package: with
                    // target com.example, an installed com.example.app also matches.
                    if(TextUtils.isEmpty(this.targetPackage) || installedPackage != null && installedPackage.contains(this.targetPackage)) {
                        AdSdkManager.getAppContext().unregisterReceiver(this);
                        DownloadTask task = this.downloadTask;
                        if(task != null) {
                            task.contentText = "\u5df2\u7ecf\u5b89\u88c5,\u70b9\u51fb\u542f\u52a8!";
                            if(task.builder != null) {
                                // The notification stops being ongoing so it can be swiped away,
                                // yet stays after a tap; it is rebuilt and shown under the same
                                // notifyId, replacing the download one.
                                task.builder.setAutoCancel(false);
                                task.builder.setOngoing(false);
                                task.refreshContent();
                                task.refreshIntent();
                                task.show(task.notifyId);
                            }
                        }
                    }
                }

            }
        }
    }

    public interface InstallCallback {
        void onClose();

        void onError();
    }

    /**
     * Handles messages carrying the notification click intent. When the downloaded APK's package
     * is already installed, it launches that app, cancels the download notification and drops the
     * click callback. Otherwise it runs installApk on the file again.
     */
    public final class ClickHandler implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message message) {
            Object obj;
            if(message != null && (obj = message.obj) != null && obj instanceof Intent) {
                Intent intent = (Intent)obj;
                if(intent != null && "com.zenreren.sdk.CLICK".equals(intent.getAction())) {
                    try {
                        String apkUrl = intent.getStringExtra("apkUrl");
                        String apkPath = intent.getStringExtra("apkPath");
                        String packageName = intent.getStringExtra("packageName");
                        Logger.debug("AIHDLER", "p1 = " + apkUrl + " , p2 = " + apkPath + " , p3 = " + packageName);
                        // apkUrl only gates the work; the file comes from apkPath, and a null
                        // apkPath throws inside File and is caught below. packageName is only
                        // logged.
                        if(!TextUtils.isEmpty(apkUrl)) {
                            File apkFile = new File(apkPath);
                            if(apkFile.exists()) {
                                ApkInfo apkInfo = ApkInfo.parse(apkFile);
                                if(apkInfo.isValid()) {
                                    try {
                                        String apkPackage = apkInfo.getPackageName();
                                        if(AppInfo.isInstalled(AdSdkManager.getAppContext(), apkPackage)) {
                                            ApkInstaller.launchApp(apkPackage);
                                            DownloadTask task = ApkInstaller.getDownloadTask(ApkInstaller.this);
                                            task.notificationManager.cancel(task.notifyId);
                                            STTReceiver.unregisterCallback("com.zenreren.sdk.CLICK");
                                            return true;
                                        }
                                    } catch (PackageManager.NameNotFoundException error) {
                                        error.printStackTrace();
                                    }
                                }

                                ApkInstaller.this.installApk(AdSdkManager.getAppContext(), apkFile);
                            } else {
                                Toast.makeText(AdSdkManager.getAppContext(), "\u6587\u4ef6\u4e22\u5931!", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            }

            // Returns true for every message, matched or not, so the Handler's own handleMessage
            // never runs for it.
            return true;
        }
    }

}
