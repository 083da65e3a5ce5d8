/*
 * Loads every slot id at the same time, each as its own STTSplashAd, with all children sharing one
 * error counter and writing into this object's adController. The first child to load is reported
 * to the client, and later loads are only logged. A late load of codeIds[0] is the exception: it
 * replaces adController, so show(ViewGroup) prefers that ad. When a different id wins, the client
 * gets a proxy controller that briefly waits for the first id's ad before showing. The client
 * hears of an error only after every child has failed, or when showing fails.
 */
package com.zenreren.sdk.interfaces.splash;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdExtras;
import com.zenreren.sdk.interfaces.common.STTBasicAd;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 同时加载多个广告位的开屏广告
 */

public class STTMISplashAd extends STTBasicAd {

    public static final int DEFAULT_TIMEOUT_MS = 5000;
    public static final String TAG = "STTMISplashAd";
    public STTSplashAd[] sttSplashAds;
    public String[] codeIds;
    /**
     * Passed unchanged to every child STTSplashAd.
     */
    public int timeoutMs;
    public STTSplashAdListener splashAdListener;
    /**
     * Null until some child loads. It then holds the winner's controller or the proxy, and a late
     * load of the first id can overwrite it.
     */
    public STTAdController adController;
    public View skipContainer;
    public FrameLayout.LayoutParams skipContainerLayoutParams;
    /**
     * Set only when the codeIds[0] slot loads; the proxy's delayed show checks it.
     */
    public STTAdController fristAdController;
    public String loadedCodeId = "";  //loaded 的codeId

    public STTMISplashAd(String[] codeIds, STTSplashAdListener splashAdListener) {
        this(codeIds, DEFAULT_TIMEOUT_MS, splashAdListener);
    }

    public STTMISplashAd(String[] codeIds, int timeoutMs, STTSplashAdListener splashAdListener) {
        this(codeIds, timeoutMs, splashAdListener, null, null);
    }

    public STTMISplashAd(String[] codeIds, STTSplashAdListener splashAdListener, View skipContainer, FrameLayout.LayoutParams skipContainerLayoutParams) {
        this(codeIds, DEFAULT_TIMEOUT_MS, splashAdListener, skipContainer, skipContainerLayoutParams);
    }

    public STTMISplashAd(String[] codeIds,
                         int timeoutMs,
                         STTSplashAdListener splashAdListener,
                         View skipContainer,
                         FrameLayout.LayoutParams skipContainerLayoutParams) {

        this.codeIds = codeIds;
        this.timeoutMs = timeoutMs;
        this.splashAdListener = splashAdListener;
        this.skipContainer = skipContainer;
        this.skipContainerLayoutParams = skipContainerLayoutParams;
    }

    @Override
    public boolean isRecycled() {
        return super.isRecycled();
    }

    public void load(final Activity activity) {
        // With a null or empty codeIds, load does nothing and the listener gets no callback.
        if ((codeIds != null) && (codeIds.length > 0)) {
            final int codeIdLen = codeIds.length;
            final String firstCodeId = codeIds[0];
            sttSplashAds = new STTSplashAd[codeIdLen];
            // Shared by all children's listeners to count failures across the whole group.
            final AtomicInteger errorCount = new AtomicInteger(0);
            for (int i = 0; i < codeIds.length; i++) {
                final String codeId = codeIds[i];
                Log.i(TAG, "index = " + i + " , load codeid = " + codeId);
                STTSplashAdExtListenerImpl stSplashAdExtListenerImpl = new STTSplashAdExtListenerImpl(i, codeId, splashAdListener) {

                    @Override
                    public void onAdError(STTAdError error) {
                        // 所有广告位都失败后才回调错误
                        if (errorCount.get() >= codeIdLen - 1) {
                            // A child's own error is replaced, not forwarded. With three ids, the
                            // first two errors raise the count from 0 to 1 and then 2, and the
                            // third finds 2 ≥ 2 and reports one code-1 error.
                            super.onAdError(new STTAdError(1, "无广告!"));
                        } else {
                            errorCount.incrementAndGet();
                        }
                    }

                    @Override
                    public void onAdLoaded(final STTAdController ad, int index, final String codeId) {
                        // The first load seen while adController is still null is reported to the
                        // client. Every later load takes the else branch and is only logged,
                        // unless it comes from the first id.
                        if (STTMISplashAd.this.adController == null) {
                            Log.i(TAG, "codeid = " + codeId + " loaded, cb2client");
                            STTMISplashAd.this.loadedCodeId = codeId;
                            // Compared by value, so a later entry repeating codeIds[0] also counts
                            // as the first id.
                            if (!codeId.equals(firstCodeId)) {  //后面的
                                // Load time of the winning ad; the proxy measures its 300 ms
                                // window from here.
                                final long start = System.currentTimeMillis();
                                final STTAdController proxyController = new STTAdController() {
                                    // Only show(ViewGroup) does real work; the no-argument and
                                    // Activity variants return false and getAdExtras returns null.
                                    @Override
                                    public boolean show() {
                                        return false;
                                    }

                                    @Override
                                    public boolean show(ViewGroup container) {
                                        long diff = System.currentTimeMillis() - start;
                                        Log.i(TAG, "show diff = " + diff);
                                        // Example: the winner loads at t=0 and show comes at
                                        // t=120, so diff 120 < 300 and the show is put off by 300
                                        // ms while true is returned at once. A show at t=450 goes
                                        // straight to the winner's controller and returns its
                                        // result.
                                        if (diff < 300) {
                                            Log.i(TAG, "dly show");
                                            AsyncExecutor.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //显示
                                                    boolean shown;
                                                    // By the time the delayed task runs, the first id
                                                    // may have loaded; its controller is preferred over
                                                    // the winner's.
                                                    if (STTMISplashAd.this.fristAdController != null) {
                                                        Log.i(TAG, "dly fst adctl");
                                                        shown = STTMISplashAd.this.fristAdController.show(container);
                                                    } else {
                                                        Log.i(TAG, "dly oth adctl");
                                                        shown = ad.show(container);
                                                    }
                                                    if (!shown) {
                                                        // The delayed path has already returned true, so a
                                                        // failure here can reach the client only as a
                                                        // code-39 error through the listener.
                                                        STTMISplashAd.this.splashAdListener.onAdError(new STTAdError(39, "展示失败"));
                                                    }
                                                }
                                            }, 300L);
                                            return true;
                                        } else {
                                            return ad.show(container);
                                        }
                                    }

                                    @Override
                                    public boolean show(Activity activity) {
                                        return false;
                                    }

                                    @Override
                                    public STTAdExtras getAdExtras() {
                                        return null;
                                    }
                                };
                                Log.i(TAG, "pxy adctrl");
                                // The proxy is what the client and show(ViewGroup) use unless the
                                // first id loads later and replaces it.
                                STTMISplashAd.this.adController = proxyController;
                                super.onAdLoaded(proxyController, index, codeId);
                            } else {
                                // The first id won outright, so no proxy or delay is needed.
                                STTMISplashAd.this.fristAdController = ad;
                                STTMISplashAd.this.adController = ad;
                                super.onAdLoaded(ad, index, codeId);
                            }
                        } else {
                            Log.i(TAG, "other codeid = " + codeId + " loaded");
                            // A late load of the first id silently takes over adController and
                            // loadedCodeId without a second onAdLoaded to the client.
                            if (codeId.equals(firstCodeId)) {
                                Log.i(TAG, "set frist");
                                STTMISplashAd.this.loadedCodeId = codeId;
                                STTMISplashAd.this.fristAdController = ad;
                                STTMISplashAd.this.adController = ad;
                            }
                        }
                    }
                };
                // Every child shares the same timeout and skip view settings and reports through
                // its own listener built above.
                STTSplashAd sttSplashAd = new STTSplashAd(codeId, timeoutMs, stSplashAdExtListenerImpl, skipContainer, skipContainerLayoutParams);
                sttSplashAds[i] = sttSplashAd;
                sttSplashAd.setDownloadConfirmListener(sttDownloadConfirmListener);
                sttSplashAd.load(activity);
            }
        }
    }

    @Override
    public boolean recycle() {
        if ((sttSplashAds != null) && (sttSplashAds.length > 0)) {
            for (int i = 0; i < sttSplashAds.length; i++) {
                // load fills every array slot before it returns, so each child is recycled here.
                sttSplashAds[i].recycle();
            }
        }
        return super.recycle();
    }

    public boolean show(ViewGroup container) {
        // adController may be the proxy, which returns true for a delayed show even if that later
        // fails. A null, EMPTY or refusing controller gives a code-39 error and false.
        if ((adController != null) && (adController != STTAdController.EMPTY)) {
            Log.i(TAG, "codeid = " + loadedCodeId + " show");
            if (adController.show(container)) {
                return true;
            }
        }
        splashAdListener.onAdError(new STTAdError(39, "展示失败"));
        return false;
    }

}
