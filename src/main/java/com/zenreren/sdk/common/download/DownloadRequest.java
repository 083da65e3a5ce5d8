/*
 * Downloads one URL to a file on a shared worker pool and reports to an EmptyCallback on the main
 * thread. The Executor's start() posts onStart, then a worker runs download(). download() makes
 * the directory, calls fetch() up to retryCount+1 times and renames a finished ".tmp" file to
 * ".apk". fetch() streams the body to disk and posts progress each time the whole percent changes.
 * The result is posted as onFile, or on failure as onEvent(-1, ...) followed by onClose.
 */
package com.zenreren.sdk.common.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenreren.sdk.digest.DownloadTask;
import com.zenreren.sdk.digest.EmptyCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One file download. The executor writes it to dirPath/fileName (the in-progress ".tmp" name),
 * retries up to retryCount times, then renames it to ".apk" and hands the file to the listener.
 * Listener calls arrive on the main thread.
 */
public final class DownloadRequest {

    public String id;
    public String url;
    public String fileName;
    public String dirPath;
    public String mimeType;
    public String title;
    public boolean autoInstall;
    public int priority;
    public int retryCount;
    public int threadCount = 1;
    public DownloadTask notification;
    /**
     * Starts as the no-op EMPTY callback; start() also falls back to it if this field was set to
     * null.
     */
    public EmptyCallback listener = EmptyCallback.EMPTY;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Executor executor = new Executor();

    public static final class Builder {
        public final Context context;
        public String id;
        public String url;
        public String dirPath;
        public String fileName;
        public String mimeType;
        public String title;
        public boolean autoInstall;
        public int priority;
        public int threadCount;
        public int retryCount;
        public DownloadTask notification;
        public EmptyCallback listener;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Builder(Context context) {
            this.context = context;
        }
    }

    /** Runs a request's download on a worker thread. */
    public static final class Executor {

        /**
         * Static, so every request in the process shares one cached pool, which reuses idle
         * threads and makes new ones as needed.
         */
        private static final ExecutorService WORKER = Executors.newCachedThreadPool();

        public final AtomicBoolean isStarted = new AtomicBoolean();
        private final Handler main = new Handler(Looper.getMainLooper());

        public void start(final DownloadRequest request) {
            // compareAndSet checks and claims the flag in one step; a call made while this request
            // is already downloading returns without any callback.
            if (!isStarted.compareAndSet(false, true)) {
                return;
            }
            final EmptyCallback listener = request.listener == null ? EmptyCallback.EMPTY : request.listener;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    final File done = download(request, listener);
                    // The flag is cleared on the worker before the result is posted, so a new
                    // start() can begin before the listener has seen onFile or onClose.
                    isStarted.set(false);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (done != null) {
                                listener.onFile(done);
                            } else {
                                listener.onEvent(-1, "download failed: " + request.url);
                                listener.onClose();
                            }
                        }
                    });
                }
            });
        }

        /**
         * Returns the finished file, or null when the directory cannot be made, every attempt
         * fails, or the rename fails.
         */
        private File download(DownloadRequest request, EmptyCallback listener) {
            File dir = new File(request.dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File tmp = new File(dir, request.fileName);
            // retryCount counts extra tries: 2 gives attempts 0, 1 and 2, while 0 or a negative
            // count gives a single attempt.
            for (int attempt = 0; attempt <= Math.max(0, request.retryCount); attempt++) {
                try {
                    fetch(request, tmp, listener);
                    // Only a ".tmp" name changes, so "app.tmp" becomes "app.apk"; any other name
                    // is kept and the file is returned where it was written.
                    String name = request.fileName.endsWith(".tmp")
                            ? request.fileName.substring(0, request.fileName.length() - 4) + ".apk" : request.fileName;
                    File out = new File(dir, name);
                    if (!out.equals(tmp)) {
                        if (out.exists()) {
                            out.delete();
                        }
                        // A failed rename ends the download with null and is not retried.
                        if (!tmp.renameTo(out)) {
                            return null;
                        }
                    }
                    return out;
                } catch (IOException e) {
                    // A failed attempt deletes the partial file, so the next attempt downloads
                    // from the start.
                    tmp.delete();
                }
            }
            return null;
        }

        private void fetch(DownloadRequest request, File target, final EmptyCallback listener) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            try {
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                for (Map.Entry<String, String> h : request.headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                int code = conn.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("http " + code);
                }
                // getContentLength gives -1 when the server sends no length; progress then stays 0
                // and only one progress event is posted.
                final long total = conn.getContentLength();
                long done = 0;
                int lastProgress = -1;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // Whole percent: with total 100000, after 8192 bytes this gives 8. Posting
                        // only on change caps progress events at 101 per attempt.
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            final long current = done;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(progress, total, current);
                                }
                            });
                        }
                    }
                }
            } finally {
                conn.disconnect();
            }
        }

        private void post(Runnable r) {
            main.post(r);
        }
    }
}
