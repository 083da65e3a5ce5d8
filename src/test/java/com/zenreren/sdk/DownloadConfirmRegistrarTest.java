/*
 * Checks that a click on the banner from slot "stt_banner_100" passes through the download-confirm
 * listener set on STTBannerAd before onAdClicked reaches the app's banner listener. Both tests use
 * loadBanner. One expects the server's app details in the STTAPKData the listener receives. The
 * other clicks with server.url set to the "none/" path and expects the SDK's ApkDownloadDialog to
 * ask instead.
 */
package com.zenreren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.box.stubsdk.StubAds;
import com.box.stubserver.StubServer;
import com.zenreren.sdk.ad.strategy.apk.ApkDownloadDialog;
import com.zenreren.sdk.interfaces.banner.STTBannerAd;
import com.zenreren.sdk.interfaces.banner.STTBannerAdListener;
import com.zenreren.sdk.interfaces.dl.STTAPKData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A click on a GDT (source 100) banner loaded through STTBannerAd with the app's download-confirm listener. */
@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmRegistrarTest {

    /**
     * Callback names from SttTestSupport.recorder, in call order.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each STTAPKData the confirm listener received; if it stays empty, the listener was never
     * asked.
     */
    private final List<STTAPKData> facts = new ArrayList<>();

    /** Loads and shows the banner; returns its ad. */
    private View loadBanner() {
        SttTestSupport.init();
        FrameLayout root = SttTestSupport.screen();
        STTBannerAd ad = new STTBannerAd("stt_banner_100", SttTestSupport.recorder(STTBannerAdListener.class, events, null));
        // Confirms at once with no prompt, so the click goes on to onAdClicked.
        ad.setDownloadConfirmListener((activity, data, callback, map) -> {
            facts.add(data);
            callback.onConfirm();
        });
        ad.loadAndShow((Activity) root.getContext(), root);
        // Waits for exposure so the ad's views are inside root before the walk below.
        SttTestSupport.await(() -> events.contains("onAdExposure"));
        View v = root;
        // Follows first children down to a StubAds.Block. The cast fails if a view that is not a
        // ViewGroup comes first, so the block must lie on the first-child chain.
        while (!(v instanceof StubAds.Block)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return v;
    }

    @Test
    public void appFactsFromTheServerGoToTheAppsListenerWhichConfirmsTheClick() {
        loadBanner().performClick();
        SttTestSupport.await(() -> events.contains("onAdClicked"));
        STTAPKData app = facts.get(0);
        assertEquals("Demo", app.getAppName());
        assertEquals("1.0", app.getVersionName());
        assertEquals("Demo Ltd", app.getAuthorName());
        assertEquals(4096, app.getFileSize());
        assertEquals(List.of("INTERNET"), app.getPermissions());
        assertEquals(1600000000000L, app.getPublishTime());
    }

    @Test
    public void withoutAppFactsTheSdksDialogAsksAndItsButtonConfirmsTheClick() {
        View ad = loadBanner();
        // The banner was already loaded with the normal server.url, so only the click runs with
        // this one.
        System.setProperty("server.url", StubServer.start().baseUrl() + "none/");
        try {
            ad.performClick();
        } finally {
            // Runs even if the click throws.
            StubServer.start();
        }
        SttTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ApkDownloadDialog);
        ApkDownloadDialog dialog = (ApkDownloadDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.downloadButton.performClick();
        SttTestSupport.await(() -> events.contains("onAdClicked"));
        assertTrue(facts.isEmpty());
    }
}
