/*
 * Drives XzAdSdkManager through splash, interstitial, reward and full-screen video, feed express,
 * feed native and banner flows against the ad config server that StubServer starts. Tests assert
 * which platform ends up serving each location code and which events the backend logged. setUp
 * starts the server, records the events already logged, initialises the manager with app code,
 * channel, user id and common info, and gives each test a fresh activity with an empty container.
 * Answers come from other threads and are delivered on the main looper, so every test polls with
 * await, which idles the looper in 10 ms steps. SplashRecorder and PreloadRecorder store listener
 * callbacks in fields for the assertions, and awaitEvent narrows the shared log down to this
 * test's events.
 */
package com.zenreren.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.box.stubserver.AdConfigBackend;
import com.box.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.callback.impl.XzFeedExpressAdListener;
import com.zenreren.adsdk.callback.impl.XzInterstitialAdListener;
import com.zenreren.adsdk.core.ad.XzRewardVideoAdHelper;
import com.zenreren.adsdk.core.ad.provider.XzAbsAdProvider;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The mediation layer through XzAdSdkManager against the stand-in ad config server. */
@RunWith(RobolectricTestRunner.class)
public class XzAdSdkManagerTest {

    /**
     * A new activity and container are built for every test, so child counts start at zero.
     */
    private Activity activity;
    private FrameLayout container;
    /** The events logged before this test began (other tests share the server's log). */
    private final Set<JsonObject> before = Collections.newSetFromMap(new IdentityHashMap<>());

    @Before
    public void setUp() {
        StubServer.start();
        // The snapshot is taken before init, so events caused by init count as this test's.
        // Membership is by identity, so an event whose content equals an earlier test's event
        // still counts as new.
        before.addAll(AdConfigBackend.events());
        // The manager is a singleton and is initialised again for each test. The app code and
        // channel passed here show up as app_code and app_channel in logged events.
        XzAdSdkManager.get().init(RuntimeEnvironment.getApplication(), "wifi_test", "test_channel");
        // Shows up as app_user_id in the events' extendParam.
        XzAdSdkManager.get().setUserId("u42");
        // Shows up under commonInfo in every logged event.
        XzAdSdkManager.get().setReqCommonInfo(Collections.singletonMap("versionName", "1.0"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // Making the container the content view attaches ads added to it to the window.
        activity.setContentView(container);
    }

    @Test
    public void splash_firstPlatformAnswers_showsInContainer() {
        SplashRecorder l = loadSplash("splash");
        // The wait ends on either a show or an error, so a failure stops it early instead of
        // running into the timeout.
        await(() -> l.shown != null || l.error != null);
        assertNull(l.error);
        assertTrue(l.loaded);
        assertEquals("pangle", l.shown.getAdType());
        // Exactly one child means the shown ad was added to the container given to loadSplashAd.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void splash_firstPlatformFails_nextOneShowsAndTheFailureIsLogged() {
        SplashRecorder l = loadSplash("hot_splash");
        await(() -> l.shown != null || l.error != null);
        assertNull(l.error);
        assertEquals("tencent", l.shown.getAdType());

        // The failure event is uploaded asynchronously and can arrive after the show, so the test
        // polls the log rather than reading it once.
        JsonObject failed = awaitEvent("hot_splash", "baidu", "ad_request_failed");
        assertEquals("sdk_splash", failed.get("action").getAsString());
        JsonObject ext = failed.getAsJsonObject("extendParam");
        assertEquals("", ext.get("ad_pos_id").getAsString());
        // "0" is the value logged for a plain load, which is not a preload.
        assertEquals("0", ext.get("ad_preload").getAsString());
        assertEquals("u42", ext.get("app_user_id").getAsString());
        assertEquals("test_channel", ext.get("app_channel").getAsString());
        assertEquals("wifi_test", ext.get("app_code").getAsString());
        assertTrue(ext.get("event_msg").getAsString().startsWith("[baidu]Sdk广告 "));
        assertEquals("hot_splash", failed.getAsJsonObject("target").get("adLocationCode").getAsString());
        assertEquals("1.0", failed.getAsJsonObject("commonInfo").get("versionName").getAsString());
    }

    @Test
    public void interstitialPreload_isKeptPerLocationCodeUntilRemoved() {
        PreloadRecorder p = preloadInteraction("tabclick");
        await(() -> p.success || p.failed != null);
        assertTrue(p.success);
        assertTrue(XzAdSdkManager.get().checkHasPreloadInteractionAdByLocationCode("tabclick"));
        // The preload is stored under its own location code, so a different code reports nothing.
        assertFalse(XzAdSdkManager.get().checkHasPreloadInteractionAdByLocationCode("clearbefore"));

        // After removal, the same code reports no preloaded ad.
        XzAdSdkManager.get().removeHasPreloadInteractionAdByLocationCode("tabclick");
        assertFalse(XzAdSdkManager.get().checkHasPreloadInteractionAdByLocationCode("tabclick"));
    }

    @Test
    public void interstitialPreload_endOfList_tellsThePreloadListener() {
        // A code the server has no list for reaches the end of the list without success, so only
        // preloadFailed fires and carries a message.
        PreloadRecorder p = preloadInteraction("no_such_code");
        await(() -> p.success || p.failed != null);
        assertFalse(p.success);
        assertNotNull(p.failed);
    }

    @Test
    public void rewardAndFullScreenPreloadsStartedTogether_eachWalksItsOwnList() {
        PreloadRecorder reward = new PreloadRecorder();
        PreloadRecorder fullScreen = new PreloadRecorder();
        XzAdSdkManager.get().preloadRewardVideoAd(activity, videoModel("reward_video_test"), reward);
        XzAdSdkManager.get().preloadFullScreenVideoAd(activity, videoModel("full_screen_test"), fullScreen);
        try {
            Thread.sleep(500); // both config answers wait on the main looper before either flow goes on
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Waits until both preloads have finished, whether they succeeded or failed.
        await(() -> (reward.success || reward.failed != null) && (fullScreen.success || fullScreen.failed != null));
        // The message joins both failure texts, so one assert shows why either preload failed.
        assertTrue(reward.failed + " / " + fullScreen.failed, reward.success && fullScreen.success);
        // The helper singleton records the platform of each kind of video separately. Two
        // different values show that each preload walked its own list.
        assertEquals("baidu", XzRewardVideoAdHelper.get().mCurrentPreloadRewardVideoAdType);
        assertEquals("stt", XzRewardVideoAdHelper.get().mCurrentPreloadFullScreenAdType);
    }

    private static XzRewardVideoAdSettingModel videoModel(String code) {
        XzRewardVideoAdSettingModel model = new XzRewardVideoAdSettingModel();
        model.setAdLocationCode(code);
        // With the preload flag set, the video calls above store the ad instead of showing it.
        model.setPreloadAd(true);
        return model;
    }

    @Test
    public void interstitial_firstPlatformFails_nextOneShows() {
        XzInteractionAdSettingModel model = new XzInteractionAdSettingModel();
        model.setAdLocationCode("interaction_test");
        // A one-element array lets the anonymous listener write its result. Only onAdShow is
        // overridden.
        XzAdCallbackModel[] shown = new XzAdCallbackModel[1];
        XzAdSdkManager.get().loadInteractionAd(activity, model, new XzInterstitialAdListener() {
            @Override
            public void onAdShow(XzAdCallbackModel m) {
                shown[0] = m;
            }
        });
        await(() -> shown[0] != null);
        assertEquals("pangle", shown[0].getAdType());
    }

    @Test
    public void feedExpress_firstPlatformFails_sttRendersIntoTheContainer() {
        XzFeedAdSettingModel model = new XzFeedAdSettingModel();
        model.setAdLocationCode("feed_draw_test");
        XzAdCallbackModel[] shown = new XzAdCallbackModel[1];
        XzAdSdkManager.get().loadFeedExpressAd(activity, model, container, new XzFeedExpressAdListener() {
            @Override
            public void onAdShow(XzAdCallbackModel m) {
                shown[0] = m;
            }
        });
        await(() -> shown[0] != null);
        assertEquals("stt", shown[0].getAdType());
        // The position id comes from the server's configuration for this location code.
        assertEquals("stt_express_100", shown[0].getAdPosId());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void feedExpressPreload_thenShowHandsOverThePreloadedView() {
        XzFeedAdSettingModel model = new XzFeedAdSettingModel();
        model.setAdLocationCode("network_details_feed_draw");
        model.setPreloadAd(true);
        boolean[] preloaded = new boolean[1];
        XzAdSdkManager.get().preloadFeedExpressAd(activity, model, new IXzPreloadFeedExpressAdResultListener() {
            @Override
            public void preloadSuccess() {
                preloaded[0] = true;
            }

            @Override
            public void preloadFailed(String errorMsg) {
            }
        });
        // Showing only works after the preload has finished, so the test waits for preloadSuccess
        // first.
        await(() -> preloaded[0]);
        View[] view = new View[1];
        // No container is passed: the preloaded view comes back through onAdLoaded, and the test
        // only checks that it arrives.
        XzAdSdkManager.get().showPreloadFeedExpressAd(activity, new IXzPreloadFeedExpressAdListener() {
            @Override
            public void onAdLoaded(View adView) {
                view[0] = adView;
            }

            @Override
            public void onAdError(String errorMsg) {
            }

            @Override
            public void onAdShow(XzAdCallbackModel m) {
            }

            @Override
            public void onAdClick(XzAdCallbackModel m) {
            }

            @Override
            public void onAdClose() {
            }
        });
        await(() -> view[0] != null);
    }

    @Test
    public void feedNative_firstPlatformFails_nextReturnsItsAds() {
        XzFeedAdSettingModel model = new XzFeedAdSettingModel();
        model.setAdLocationCode("feed_native_test");
        // A list of lists records every onAdLoaded delivery. The assert below checks the first.
        List<List<IXzFeedAd>> got = new ArrayList<>();
        XzAdSdkManager.get().loadFeedNativeAd(activity, model, new IXzFeedNativeAdListener<List<IXzFeedAd>>() {
            @Override
            public void onAdLoaded(List<IXzFeedAd> ads) {
                got.add(ads);
            }

            @Override
            public void onAdError(String errorMsg) {
            }
        });
        await(() -> !got.isEmpty());
        assertFalse(got.get(0).isEmpty());
    }

    /** Banners have no helper: each provider is called as is; Kuaishou and STT have none. */
    @Test
    public void banner_eachProviderWithBannersFillsTheContainer() {
        // The providers and platforms arrays are index-aligned. The first three are expected to
        // fill a banner, while the last two are expected to report an error.
        XzAbsAdProvider[] providers = {XzBdAdProvider.get(), XzCsjAdProvider.get(), XzGdtAdProvider.get(),
                XzKsAdProvider.get(), XzSttAdProvider.get()};
        String[] platforms = {"baidu", "pangle", "tencent", "kuaishou", "stt"};
        for (int i = 0; i < providers.length; i++) {
            // A minimal source bean is built from JSON with only platformType, appId and codeId
            // set.
            AdSourceResponse.DataBean.SourceInfoListBean bean = GsonUtils.get().fromJson("{\"platformType\":\""
                    + platforms[i] + "\",\"appId\":\"1\",\"codeId\":\"2\"}", AdSourceResponse.DataBean.SourceInfoListBean.class);
            // A fresh FrameLayout for each provider means the child count reflects only that
            // provider.
            FrameLayout banner = new FrameLayout(activity);
            String[] result = new String[1];
            providers[i].loadBannerAd(activity, bean, banner, null, new XzAdRequestCallback() {
                @Override
                public void requestSuccess() {
                    result[0] = "ok";
                }

                @Override
                public void requestFailed(String errorMsg) {
                    result[0] = errorMsg;
                }
            });
            // Every provider must call back either way, otherwise await fails with "timed out".
            await(() -> result[0] != null);
            if (i < 3) {
                assertEquals(platforms[i], "ok", result[0]);
            } else {
                assertNotEquals(platforms[i], "ok", result[0]);
            }
            // For i = 0, 1 and 2 one view must be added; for i = 3 and 4 the container stays
            // empty.
            assertEquals(platforms[i], i < 3 ? 1 : 0, banner.getChildCount());
        }
    }

    private SplashRecorder loadSplash(String code) {
        XzSplashAdSettingModel model = new XzSplashAdSettingModel();
        model.setAdLocationCode(code);
        SplashRecorder l = new SplashRecorder();
        XzAdSdkManager.get().loadSplashAd(activity, model, container, l);
        return l;
    }

    private PreloadRecorder preloadInteraction(String code) {
        XzInteractionAdSettingModel model = new XzInteractionAdSettingModel();
        model.setAdLocationCode(code);
        model.setPreloadAd(true);
        PreloadRecorder p = new PreloadRecorder();
        XzAdSdkManager.get().preloadInteractionAd(activity, model, p);
        return p;
    }

    /** Runs the main looper until the condition holds (the HTTP answers arrive from another thread). */
    static void await(BooleanSupplier done) {
        // Runs at most 500 rounds, about five seconds of sleep, checking the condition before each
        // round. If it still fails, the assert below ends the test with "timed out".
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The first event of this test for the location code, platform and event name. */
    private JsonObject awaitEvent(String code, String platform, String event) {
        // A one-element array lets the lambda hand back the matched event.
        JsonObject[] found = new JsonObject[1];
        await(() -> {
            for (JsonObject e : AdConfigBackend.events()) {
                JsonObject target = e.getAsJsonObject("target");
                // Skips events that were logged before this test, that have no target or location
                // code, or whose code differs.
                if (before.contains(e) || target == null || !target.has("adLocationCode")
                        || !code.equals(target.get("adLocationCode").getAsString())) {
                    continue;
                }
                JsonObject ext = e.getAsJsonObject("extendParam");
                // The event must name the platform in ad_platform and carry the given event name.
                // The first match in log order wins.
                if (ext.has("ad_platform") && platform.equals(ext.get("ad_platform").getAsString())
                        && event.equals(ext.get("event").getAsString())) {
                    found[0] = e;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Package-visible and static, so XzAdSdkManagerNotInitTest reuses it. Each field holds the
     * last value its callback delivered.
     */
    static class SplashRecorder implements IXzSplashAdListener {
        boolean loaded;
        XzAdCallbackModel shown;
        String error;

        @Override
        public void onAdLoaded() {
            loaded = true;
        }

        @Override
        public void onAdError(String errorMsg) {
            error = errorMsg;
        }

        @Override
        public void onAdSkip() {
        }

        @Override
        public void onAdShow(XzAdCallbackModel model) {
            shown = model;
        }

        @Override
        public void onAdClick(XzAdCallbackModel model) {
        }

        @Override
        public void onAdClose() {
        }
    }

    /**
     * Implements both preload listener interfaces, so one recorder serves interstitial and video
     * preloads alike.
     */
    static class PreloadRecorder implements IXzPreloadInteractionAdResultListener, IXzPreloadRewardVideoResultListener {
        boolean success;
        String failed;

        @Override
        public void preloadSuccess() {
            success = true;
        }

        @Override
        public void preloadFailed(String errorMsg) {
            failed = errorMsg;
        }
    }
}
