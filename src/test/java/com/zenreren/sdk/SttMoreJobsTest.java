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
import com.zenreren.sdk.interfaces.splash.STTSplashAd;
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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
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
    public void gdtAndCsjFullScreenVideosLoadCacheAndShow() {
        SttTestSupport.init();
        for (String slot : new String[]{"stt_fullvideo_100", "stt_fullvideo_101"}) {
            events.clear();
            fullScreenVideoJob(slot);
        }
    }

    private void fullScreenVideoJob(String slot) {
        Application app = (Application) com.zenreren.sdk.ad.AdSdkManager.getAppContext();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final STTAdController[] controller = new STTAdController[1];
        STTFullScreenVideoAd2 ad = new STTFullScreenVideoAd2(app, slot, new STTFullScreenVideoAdListener2() {
            @Override
            public void onAdVideoCached() {
                events.add("cached");
            }

            @Override
            public void onAdLoaded(STTAdController c) {
                controller[0] = c;
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
                events.add("dismiss");
            }

            @Override
            public void onAdExposure() {
                events.add("exposure");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdVideoCompleted() {
                events.add("completed");
            }

            @Override
            public void onAdError(STTAdError error) {
                events.add("error " + error.getCode());
            }
        }, null);
        ad.load();
        SttTestSupport.await(() -> controller[0] != null || events.toString().contains("error"));
        assertNotNull(events.toString(), controller[0]);
        ad.show(activity);
        SttTestSupport.await(() -> events.contains("exposure"));
        assertTrue(events.toString(), events.contains("cached"));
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
