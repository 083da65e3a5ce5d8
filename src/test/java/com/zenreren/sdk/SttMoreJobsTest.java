package com.zenreren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressAd3;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressAdData;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressAdListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressLoadListener;
import com.zenreren.sdk.interfaces.interstitial.STTInterstitialAd;
import com.zenreren.sdk.interfaces.interstitial.STTInterstitialAdListener;
import com.zenreren.sdk.interfaces.splash.STTMISplashAd;
import com.zenreren.sdk.interfaces.splash.STTSplashAd;
import com.zenreren.sdk.interfaces.splash.STTSplashAdExtListener;
import com.zenreren.sdk.interfaces.splash.STTSplashAdExtListenerAdapter;
import com.zenreren.sdk.interfaces.video.STTFullScreenVideoAd2;
import com.zenreren.sdk.interfaces.video.STTFullScreenVideoAdListener2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SttMoreJobsTest {

    private final List<String> events = new ArrayList<>();

    @Test
    public void splashSkipEndsTheCountdownWithSkipAndDismiss() {
        SttTestSupport.init();
        FrameLayout root = SttTestSupport.screen();
        Activity activity = (Activity) root.getContext();
        final STTAdController[] controller = new STTAdController[1];
        STTSplashAd ad = new STTSplashAd("stt_splash_901", new STTSplashAdExtListenerAdapter() {
            @Override
            public void onAdLoaded(STTAdController c) {
                controller[0] = c;
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                events.add("tick");
            }

            @Override
            public void onAdSkip() {
                events.add("skip");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismiss");
            }
        });
        ad.load(activity);
        SttTestSupport.await(() -> controller[0] != null);
        assertTrue(ad.show(root));
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(com.stt.R.id.sttapi_tv_close).performClick();
        assertEquals(List.of("skip", "dismiss"), events.subList(events.indexOf("skip"), events.size()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(1, events.stream().filter("dismiss"::equals).count());
    }

    @Test
    public void plainInterstitialsLoadAndShowAtOnce() {
        SttTestSupport.init();
        for (String slot : new String[]{"stt_interstitial_100", "stt_interstitial_101"}) {
            events.clear();
            new STTInterstitialAd(slot, SttTestSupport.recorder(STTInterstitialAdListener.class, events, null))
                    .loadAndShow((Activity) SttTestSupport.screen().getContext(), false, null);
            SttTestSupport.await(() -> events.contains("onAdExposure") || events.toString().contains("onAdError"));
            assertTrue(events.toString(), events.contains("onAdShow"));
        }
    }

    @Test
    public void multiIdSplashMovesPastAnEmptySlotToAJdSplash() {
        SttTestSupport.init();
        final List<Object> loaded = new ArrayList<>();
        STTMISplashAd ad = new STTMISplashAd(new String[]{"stt_empty", "stt_splash_201"},
                SttTestSupport.recorder(STTSplashAdExtListener.class, events, loaded));
        FrameLayout root = SttTestSupport.screen();
        ad.load((Activity) root.getContext());
        SttTestSupport.await(() -> !loaded.isEmpty() || !events.isEmpty());
        assertTrue(events.toString(), ad.show(root));
        // A later id's ad is shown 300 ms on, in case the first id still loads.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        SttTestSupport.await(() -> events.contains("onAdShow"));
    }

    @Test
    public void gdtAndCsjFullScreenVideosLoadCacheAndShow() {
        SttTestSupport.init();
        for (String slot : new String[]{"stt_fullvideo_100", "stt_fullvideo_101"}) {
            events.clear();
            fullScreenVideoJob(slot);
        }
    }

    private void fullScreenVideoJob(String slot) {
        Application app = (Application) com.zenreren.sdk.ad.AdSdkManager.getAppContext();
        final List<Object> loaded = new ArrayList<>();
        STTFullScreenVideoAd2 ad = new STTFullScreenVideoAd2(app, slot,
                SttTestSupport.recorder(STTFullScreenVideoAdListener2.class, events, loaded), null);
        ad.load();
        SttTestSupport.await(() -> !loaded.isEmpty() || events.toString().contains("onAdError"));
        assertEquals(events.toString(), 1, loaded.size());
        ad.show((Activity) SttTestSupport.screen().getContext());
        SttTestSupport.await(() -> events.contains("onAdExposure"));
        assertTrue(events.toString(), events.contains("onAdVideoCached"));
    }

    @Test
    public void gdtAndCsjTemplateFeedsRenderThroughTheirListener() {
        SttTestSupport.init();
        for (String slot : new String[]{"stt_express_100", "stt_express_101"}) {
            events.clear();
            templateFeedJob(slot);
        }
    }

    private void templateFeedJob(String slot) {
        Application app = (Application) com.zenreren.sdk.ad.AdSdkManager.getAppContext();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<STTNativeExpressAdData> ads = new ArrayList<>();
        new STTNativeExpressAd3(slot, 1, new STTNativeExpressLoadListener() {
            @Override
            public void onAdLoaded(List<STTNativeExpressAdData> list) {
                ads.addAll(list);
            }

            @Override
            public void onAdError(STTAdError error) {
                events.add("error " + error.getCode());
            }
        }).load(app);
        SttTestSupport.await(() -> !ads.isEmpty() || !events.isEmpty());
        assertTrue(events.toString(), events.isEmpty());
        STTNativeExpressAdData ad = ads.get(0);
        ad.render(activity, new STTNativeExpressAdListener() {
            @Override
            public void onADRenderSuccess() {
                events.add("rendered");
            }

            @Override
            public void onADRenderFail() {
                events.add("render failed");
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADExposed() {
                events.add("exposed");
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onAdError(STTAdError error) {
            }
        });
        SttTestSupport.await(() -> events.contains("rendered"));
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(ad.getView());
        SttTestSupport.await(() -> events.contains("exposed"));
    }
}
