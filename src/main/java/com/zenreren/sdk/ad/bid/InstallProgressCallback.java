/*
 * Connects a download to the installer: when the finished file arrives in onFile and exists on
 * disk, it is passed to installApk with the stored context. The progress, pause, close and event
 * callbacks only log, and progress also forwards to the base class.
 */
package com.zenreren.sdk.ad.bid;

import android.content.Context;
import android.util.Log;

import com.zenreren.sdk.digest.EmptyCallback;
import com.zenreren.sdk.common.log.Logger;

import java.io.File;

public final class InstallProgressCallback extends EmptyCallback {
    public final ApkInstaller installer;
    public final Context context;

    public InstallProgressCallback(ApkInstaller installer, Context context) {
        this.installer = installer;
        this.context = context;
    }

    @Override
    public final void onProgress(int progress, long downloaded, long total) {
        super.onProgress(progress, downloaded, total);
        Log.i("AIHDLER", "ONPRESS");
    }

    @Override
    public final void onPause() {
        Log.i("AIHDLER", "ONCONCTUESS");
    }

    @Override
    public final void onClose() {
        Log.i("AIHDLER", "ONSRTRDBT");
    }

    @Override
    public final void onFile(File file) {
        // A null or missing file is ignored, so no install starts.
        if(file != null && file.exists()) {
            Logger.debug("AIHDLER", "ONCP P1 = " + file.getAbsolutePath() + " , p2 = " + this.installer.downloadId);
            this.installer.installApk(this.context, file);
        }

    }

    @Override
    public final void onEvent(int code, String message) {
        Logger.debug("AIHDLER", "ONERCD p1 = " + code + " , p2 = " + message);
    }

}
