package com.zenreren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.box.stubserver.SttBackend;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.feedlist.STTFeedListNativeAdListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAd;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdData;
import com.zenreren.sdk.interfaces.splash.STTSplashAd;
import com.zenreren.sdk.interfaces.splash.STTSplashAdExtListenerAdapter;
import com.zenreren.sdk.interfaces.video.STTRewardVideoAd;
import com.zenreren.sdk.interfaces.video.STTRewardVideoAdListener2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SttLoadTest {

    private final List<String> events = new ArrayList<>();

    private final class SplashListener extends STTSplashAdExtListenerAdapter {
        STTAdController controller;
        STTAdError error;

        @Override
        public void onAdLoaded(STTAdController c) {
            controller = c;
            events.add("loaded");
        }

        @Override
        public void onAdError(STTAdError e) {
            error = e;
            events.add("error");
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdExposure() {
            events.add("exposure");
        }

        @Override
        public void onAdSkip() {
            events.add("skip");
        }

        @Override
        public void onAdDismissed() {
            events.add("dismiss");
        }
    }

    @Test
    public void ownBidSplashLoadsShowsCountsDownAndTracks() {
        SttTestSupport.init();
        FrameLayout root = SttTestSupport.screen();
        Activity activity = (Activity) root.getContext();
        SplashListener listener = new SplashListener();
        STTSplashAd ad = new STTSplashAd("stt_splash_901", listener);
        ad.load(activity);
        SttTestSupport.await(() -> listener.controller != null || listener.error != null);
        assertEquals(null, listener.error);

        int imps = SttBackend.trackCount("imp");
        assertTrue(ad.show(root));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "show", "exposure"), events);
        SttTestSupport.await(() -> SttBackend.trackCount("imp") > imps);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("dismiss", events.get(events.size() - 1));
    }

    @Test
    public void emptyAndFailedBidAnswersEndInNoFill() {
        SttTestSupport.init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String slot : new String[]{"stt_splash_901_empty", "stt_splash_901_fail"}) {
            SplashListener listener = new SplashListener();
            new STTSplashAd(slot, listener).load(activity);
            SttTestSupport.await(() -> listener.error != null);
            assertEquals(150000, listener.error.getCode());
            assertEquals(null, listener.controller);
        }
        // A bid answer for a non-splash slot cannot be shown: the listener still hears of it.
        final STTAdError[] feedError = new STTAdError[1];
        new STTNativeAd("stt_native_901", 1, feedListener(feedError, 0, null)).load(activity);
        SttTestSupport.await(() -> feedError[0] != null);
        assertEquals(150000, feedError[0].getCode());
    }

    @Test
    public void unknownSlotAndEmptySlotIdFail() {
        SttTestSupport.init();
        final STTAdError[] errors = new STTAdError[2];
        new STTNativeAd("stt_no_such_slot", 1, feedListener(errors, 0, null)).load(AdSdkManager.getAppContext());
        new STTNativeAd("", 1, feedListener(errors, 1, null)).load(AdSdkManager.getAppContext());
        SttTestSupport.await(() -> errors[0] != null && errors[1] != null);
        assertEquals(40004, errors[0].getCode());
        assertEquals(-1, errors[1].getCode());
    }

    @Test
    public void feedRetriesWithTheNextSourceAfterAnError() {
        SttTestSupport.init();
        final STTAdError[] errors = new STTAdError[1];
        final List<STTNativeAdData> loaded = new ArrayList<>();
        new STTNativeAd("stt_feed_retry", 1, feedListener(errors, 0, loaded)).load(AdSdkManager.getAppContext());
        SttTestSupport.await(() -> !loaded.isEmpty() || errors[0] != null);
        assertEquals(null, errors[0]);
        assertEquals(100, loaded.get(0).getDataSource());
    }

    @Test
    public void gdtAndCsjRewardVideosLoadThenShowAndReward() {
        SttTestSupport.init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String slot : new String[]{"stt_reward_100", "stt_reward_101"}) {
            events.clear();
            rewardVideoJob(activity, slot);
        }
    }

    private void rewardVideoJob(Activity activity, String slot) {
        final List<Object> loaded = new ArrayList<>();
        STTRewardVideoAd ad = new STTRewardVideoAd(slot, "coin", 10, "u1", false,
                SttTestSupport.recorder(STTRewardVideoAdListener2.class, events, loaded));
        ad.load(activity);
        SttTestSupport.await(() -> !loaded.isEmpty() || !events.isEmpty());
        assertTrue(events.toString(), events.isEmpty());
        assertTrue(ad.show());
        SttTestSupport.await(() -> events.contains("onAdDismissed"));
        assertTrue(events.containsAll(List.of("onAdShow", "onAdExposure", "onAdVideoCompleted", "onReward")));
        assertFalse(events.contains("onAdClicked"));
    }

    private static STTFeedListNativeAdListener feedListener(STTAdError[] errors, int index, List<STTNativeAdData> out) {
        return new STTFeedListNativeAdListener() {
            @Override
            public void onAdLoaded(List<STTNativeAdData> list) {
                out.addAll(list);
            }

            @Override
            public void onAdError(STTAdError error) {
                errors[index] = error;
            }
        };
    }
}
