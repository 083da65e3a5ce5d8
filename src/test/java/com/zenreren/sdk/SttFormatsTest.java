/*
 * Runs each ad format end to end through SttTestSupport. It covers native feeds, splashes,
 * interstitials and banners from sources 100 and 101, plus a source-201 feed, a bid splash whose
 * click ends in an install intent, and the install receiver's package check. Each job loads the
 * ad, polls the main looper with SttTestSupport.await, then shows or binds it and checks the
 * callbacks in the shared events list. The looping tests clear events before each slot so the
 * checks see only that slot's callbacks.
 */
package com.zenreren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.stubserver.SttBackend;
import com.zenreren.sdk.ad.bid.ApkInstaller;
import com.zenreren.sdk.interfaces.banner.STTBannerAd;
import com.zenreren.sdk.interfaces.banner.STTBannerAdListener;
import com.zenreren.sdk.interfaces.dl.STTDownloadConfirmListener;
import com.zenreren.sdk.interfaces.feedlist.STTFeedListNativeAdListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAd;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdData;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdListener;
import com.zenreren.sdk.interfaces.interstitial.STTExpressInterstitialAdListener;
import com.zenreren.sdk.interfaces.interstitial.STTInterstitialHalfScreenAd;
import com.zenreren.sdk.interfaces.splash.STTSplashAd;
import com.zenreren.sdk.feed.csj.NativeAdHolder;
import com.zenreren.sdk.nativead.binding.JdNativeAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SttFormatsTest {

    /**
     * Callback names in call order, as recorded by SttTestSupport.recorder; an error entry carries
     * its code, for example "onAdError 150000".
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void gdtFeedBindsToTheAppsViewAndReportsExposureAndClick() {
        feedJob("stt_feed_100");
    }

    @Test
    public void jdFeedGivesJdAdsThatBindAndReportExposureAndClick() {
        // feedJob returns the loaded ad so format checks can follow; source 201 must give a
        // JdNativeAdData that reports 201 as its source.
        STTNativeAdData ad = feedJob("stt_feed_201");
        assertTrue(ad instanceof JdNativeAdData);
        assertEquals(201, ad.getDataSource());
    }

    @Test
    public void csjFeedGivesNativeAdHoldersThatBindAndReportExposureAndClick() {
        assertTrue(feedJob("stt_feed_101") instanceof NativeAdHolder);
    }

    private STTNativeAdData feedJob(String slot) {
        Application app = SttTestSupport.init();
        FrameLayout root = SttTestSupport.screen();
        Activity activity = (Activity) root.getContext();
        final List<Object> ads = new ArrayList<>();
        STTNativeAd loader = new STTNativeAd(slot, 1, SttTestSupport.recorder(STTFeedListNativeAdListener.class, events, ads));
        // GDT asks the app's download-confirm listener before a click goes on.
        loader.setDownloadConfirmListener(STTDownloadConfirmListener.DEFAULT);
        loader.load(app);
        // Stops at the first ad or the first event; if only an error came, ads.get(0) throws.
        SttTestSupport.await(() -> !ads.isEmpty() || !events.isEmpty());
        STTNativeAdData ad = (STTNativeAdData) ads.get(0);

        // The app's item layout: CSJ's holder registers the bound view as a ViewGroup.
        FrameLayout item = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        item.addView(title);
        root.addView(item);
        // Counts the reports sent so far, so the check below looks only at reports sent after
        // binding.
        int reports = SttBackend.reports().size();
        ad.bindActivity(activity);
        View bound = ad.bindView(item, null, null, Collections.singletonList(title),
                SttTestSupport.recorder(STTNativeAdListener.class, events, null));
        assertNotNull(bound);
        SttTestSupport.await(() -> events.contains("onADExposed"));
        title.performClick();
        SttTestSupport.await(() -> events.contains("onADClicked"));
        // An exact match: exposure must come before the click, and no other callback, errors
        // included, may appear.
        assertEquals(List.of("onADExposed", "onADClicked"), events);
        // Skips the reports counted earlier and waits for one whose JSON holds act "exposure".
        SttTestSupport.await(() -> SttBackend.reports().stream().skip(reports)
                .anyMatch(r -> r.contains("\"act\":\"exposure\"")));
        return ad;
    }

    @Test
    public void gdtAndCsjSplashesShowInTheAppsView() {
        SttTestSupport.init();
        // One init serves both slots; each pass builds a fresh screen.
        for (String slot : new String[]{"stt_splash_100", "stt_splash_101"}) {
            events.clear();
            splashJob(slot);
        }
    }

    private void splashJob(String slot) {
        FrameLayout root = SttTestSupport.screen();
        STTSplashAd ad = SttTestSupport.loadSplash(slot, root, events);
        // The events text is the failure message, so a load error shows up when show returns
        // false.
        assertTrue(events.toString(), ad.show(root));
        SttTestSupport.await(() -> events.contains("onAdShow"));
        // root starts empty, so exactly one child means the splash went into the given view.
        assertEquals(1, root.getChildCount());
    }

    @Test
    public void gdtAndCsjInterstitialsLoadThenShow() {
        SttTestSupport.init();
        for (String slot : new String[]{"stt_interstitial_100", "stt_interstitial_101"}) {
            events.clear();
            interstitialJob(slot);
        }
    }

    private void interstitialJob(String slot) {
        Application app = (Application) com.zenreren.sdk.ad.AdSdkManager.getAppContext();
        final List<Object> loaded = new ArrayList<>();
        STTInterstitialHalfScreenAd ad = new STTInterstitialHalfScreenAd(app, slot,
                SttTestSupport.recorder(STTExpressInterstitialAdListener.class, events, loaded), false, null);
        ad.load();
        // Either a loaded ad or any event ends the wait; the next assert rejects the event case.
        SttTestSupport.await(() -> !loaded.isEmpty() || !events.isEmpty());
        assertTrue(events.toString(), events.isEmpty());
        // Shown on a new visible activity, while the ad was loaded with the application.
        ad.show((Activity) SttTestSupport.screen().getContext());
        SttTestSupport.await(() -> events.contains("onAdExposure"));
        assertTrue(events.contains("onAdShow"));
    }

    @Test
    public void gdtAndCsjBannersShowInTheGivenContainer() {
        SttTestSupport.init();
        for (String slot : new String[]{"stt_banner_100", "stt_banner_101"}) {
            events.clear();
            bannerJob(slot);
        }
    }

    private void bannerJob(String slot) {
        FrameLayout root = SttTestSupport.screen();
        new STTBannerAd(slot, SttTestSupport.recorder(STTBannerAdListener.class, events, null))
                .loadAndShow((Activity) root.getContext(), root);
        // Also stops on an error, so a failed load fails the assert below with its events instead
        // of running into the 30 s timeout.
        SttTestSupport.await(() -> events.contains("onAdExposure") || events.toString().contains("onAdError"));
        assertTrue(events.toString(), events.contains("onAdShow"));
        assertEquals(1, root.getChildCount());
    }

    @Test
    public void bidSplashDownloadClickEndsInAnInstallIntent() throws Exception {
        Application app = SttTestSupport.init();
        // Registers an activity for ACTION_VIEW of the APK MIME type, so an install intent for an
        // APK can resolve to it.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        IntentFilter apks = new IntentFilter(Intent.ACTION_VIEW);
        apks.addCategory(Intent.CATEGORY_DEFAULT);
        apks.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apks);

        FrameLayout root = SttTestSupport.screen();
        STTSplashAd ad = SttTestSupport.loadSplash("stt_splash_901_dl", root, events);
        assertTrue(ad.show(root));
        // Lets the splash lay out its views so sttapi_ad_img can be found.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = root.findViewById(com.stt.R.id.sttapi_ad_img);
        // Drops the load and show callbacks so the next assert sees only the click.
        events.clear();
        image.performClick();
        assertEquals(List.of("onAdClicked"), events);
        // The install intent may start after the click returns, so this polls for a started
        // activity with the APK type.
        SttTestSupport.await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        });
    }

    @Test
    public void installReceiverWaitsPastOtherPackagesForItsOwn() {
        Application app = SttTestSupport.init();
        // Waits for package "com.target.game"; null is passed as the second argument.
        ApkInstaller.PackageInstallReceiver receiver = new ApkInstaller.PackageInstallReceiver("com.target.game", null);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        app.registerReceiver(receiver, filter);

        // An install of another package must leave the receiver registered.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == receiver));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.target.game")));
        shadowOf(Looper.getMainLooper()).idle();
        // The install of its own package makes it unregister.
        assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == receiver));
    }
}
