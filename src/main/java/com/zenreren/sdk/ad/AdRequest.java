/*
 * Models one ad load request: its slot, size, view, activity or context, extras, retry policy and
 * listener. A request is set up through the nested Builder, and its build2 gives every request a
 * fresh uuid. One of the load methods then checks SDK readiness and the needed activity, context
 * or thread, reporting failures to the listener with code -101. On success it records the ad type
 * and start time and passes the request, with a wrapped listener, to the AdDispatcher from
 * ModuleRegistry. Two requests are equal when both uuid and slotId match. recycle() clears the
 * request's state later, on AsyncExecutor.
 */
package com.zenreren.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenreren.sdk.core.base.AdBase;
import com.zenreren.sdk.core.base.AdData;
import com.zenreren.sdk.base.callback.AdCallbackHelper;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.ad.handler2.RetryPolicy;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdListener;
import com.zenreren.sdk.interfaces.STTBaseListener;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.dl.STTDownloadConfirmListener;
import com.zenreren.sdk.interfaces.feedlist.STTAdSize;
import com.zenreren.sdk.interfaces.feedlist.STTFeedListNativeAdListener;
import com.zenreren.sdk.interfaces.splash.STTSplashAdListener;
import com.zenreren.sdk.interfaces.video.STTFullScreenVideoAdListener;
import com.zenreren.sdk.interfaces.video.STTRewardVideoAdListener;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.click.AdClickReporter;
import com.zenreren.sdk.service.dispatch.AdDispatcher;

import java.util.UUID;

public final class AdRequest extends AdBase {
    /**
     * Starts as the constructor's type, and each load method overwrites it with the type that
     * matches that method.
     */
    public AdType adType;
    public AdSource source;
    public STTAdSize adSize;
    public String slotId;
    /**
     * Defaults to 1; AdSdkManager.setRequestCount can overwrite it with any value.
     */
    public int requestCount;
    public STTAdListener listener;
    public ViewGroup container;
    public int flags;
    public int timeout;
    public View adView;
    public String pageName;
    public String sceneId;
    public int orientation;
    public SdkState platform;
    public Activity activity;
    public Context context;
    /**
     * Set to a random UUID in the constructor, and together with slotId it forms the identity used
     * by equals and hashCode.
     */
    public String uuid;
    public FrameLayout.LayoutParams layoutParams;
    public ExtraData extras;
    public AdData adData;
    /**
     * createTime is fixed when the object is built, while startTime is set each time a load method
     * reaches dispatch.
     */
    public long createTime;
    public long startTime;
    public STTDownloadConfirmListener downloadListener;
    public String extraInfo;
    /**
     * Starts at 0; loadSplash sets it to 2 and is the only method here that changes it.
     */
    public int loadState;
    public boolean enabled;
    public STTVideoConfig videoConfig;
    public boolean loaded;
    public boolean paused;
    /**
     * RetryPolicy.EMPTY is the "no policy" marker; getMode maps null to it, and build2 replaces it
     * with RetryPolicy.DEFAULT.create().
     */
    public RetryPolicy mode;
    public boolean fullScreen;
    public boolean closable;
    public boolean muted;
    /**
     * Starts at -1, which neither isInlineMode (0) nor isOverlayMode (1) matches.
     */
    public int adKind;
    public String rewardName;
    public int rewardAmount;
    public String userId;
    public boolean skipCanShow;

    /**
     * Equality needs the exact AdRequest class plus equal uuid and slotId, and both fields of this
     * instance must be non-null.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (AdRequest.class != other.getClass())
            return false;
        AdRequest otherRequest = (AdRequest) other;
        if (!this.uuid.equals(otherRequest.uuid))
            return false;
        return this.slotId.equals(otherRequest.slotId);
    }

    /**
     * Built from the same two fields as equals, using the usual 31 multiplier, so equal requests
     * hash alike.
     */
    @Override
    public final int hashCode() {
        int hash = this.uuid.hashCode();
        hash = hash * 31 + this.slotId.hashCode();
        return hash;
    }

    /**
     * super.recycle() runs at once, but the clean-up is only posted to AsyncExecutor, so true
     * comes back before the fields are cleared.
     */
    @Override
    public final boolean recycle() {
        super.recycle();
        AsyncExecutor.post(new Runnable() {
            @Override
            public final void run() {
                com.zenreren.sdk.ad.AdRequest.this.releaseAdData();
                // Only a real policy gets its own recycle call; the EMPTY marker is never
                // recycled.
                if (com.zenreren.sdk.ad.AdRequest.this.getMode() != RetryPolicy.EMPTY) {
                    com.zenreren.sdk.ad.AdRequest.this.getMode().recycle();
                }
                com.zenreren.sdk.ad.AdRequest.this.mode = RetryPolicy.EMPTY;
                // Clears this request's containers in place; builders made from it hold their own
                // ExtraData, so their entries survive.
                com.zenreren.sdk.ad.AdRequest.this.extras.bundle.clear();
                com.zenreren.sdk.ad.AdRequest.this.extras.objects.clear();
                // Replaces the caller's listener with STTAdListener.EMPTY so the request no longer
                // references it.
                com.zenreren.sdk.ad.AdRequest.this.listener = STTAdListener.EMPTY;
            }
        });
        return true;
    }

    /**
     * Gives defaults to every field not copied later by build2, and a new uuid, so each instance
     * is distinct under equals.
     */
    public AdRequest(AdType type) {
        this.adType = AdType.UNKNOWN;
        this.adSize = STTAdSize.AUTO;
        this.requestCount = 1;
        this.flags = 0;
        this.createTime = System.currentTimeMillis();
        this.loadState = 0;
        this.enabled = true;
        this.source = AdSource.SDK;
        this.orientation = 0;
        this.platform = SdkState.INSTANCE;
        this.extras = new ExtraData();
        this.videoConfig = STTVideoConfig.DEFAULT;
        this.loaded = false;
        this.paused = false;
        this.mode = RetryPolicy.EMPTY;
        this.fullScreen = false;
        this.closable = true;
        this.adKind = -1;
        this.adType = type;
        this.uuid = UUID.randomUUID().toString();
    }

    /**
     * Reads the int stored under key and tests it against the bit mask, returning false after
     * recycle or when key is absent. A key held only in the objects map makes getInt fall back to
     * -1, which has all bits set, so the result is true. Example: a stored value of 40 (32 + 8)
     * with flag 32 gives 40 & 32 = 32, which is true.
     */
    public final boolean hasFlag(String key, int flag) {
        if (isRecycled()) {
            return false;
        } else if (this.extras.contains(key)) {
            return (this.extras.getInt(key) & flag) != 0;
        } else {
            return false;
        }
    }

    /**
     * True when bit 32 or bit 64 of the ESP value is set, which is the same as testing the mask
     * 96.
     */
    public final boolean hasEspFlag() {
        return (this.hasFlag("com.sdk.key.ESP", 32) || this.hasFlag("com.sdk.key.ESP", 64));
    }

    /**
     * Never returns null, so callers may compare the result to RetryPolicy.EMPTY or call it
     * directly.
     */
    public final RetryPolicy getMode() {
        if (this.mode == null) {
            return RetryPolicy.EMPTY;
        }
        return this.mode;
    }

    public final boolean isInlineMode() {
        return this.adKind == 0;
    }

    public final boolean isOverlayMode() {
        return this.adKind == 1;
    }

    public final boolean hasAdView() {
        return this.adView != null;
    }

    public final STTDownloadConfirmListener getDownloadListener() {
        if (this.downloadListener == null) {
            return STTDownloadConfirmListener.EMPTY;
        }
        return this.downloadListener;
    }

    /**
     * Same path as loadFullScreenVideo, except that fullScreen is passed as true; both pass
     * adFlags 1.
     */
    public final AdRequest checkAndLoadFullScreen(STTFullScreenVideoAdListener listener) {
        if (!checkActivity(listener)) {
            return this;
        }
        return this.loadFullScreenVideoWithType(listener, true, 1);
    }

    /**
     * Reports error -101 to the listener when it is non-null and returns false; otherwise it only
     * reports whether an activity is present.
     */
    public final boolean checkActivity(STTBaseListener listener) {
        if (this.activity == null) {
            if (listener != null) {
                listener.onAdError(new STTAdError(-101, "检测请求的activity是否为null"));
            }
            return false;
        }
        return true;
    }

    public final AdRequest loadFullScreenVideo(STTFullScreenVideoAdListener listener) {
        if (!checkActivity(listener)) {
            return this;
        }
        return loadFullScreenVideoWithType(listener, false, 1);
    }

    /**
     * Checks SDK readiness but not the activity; both public callers run checkActivity before it.
     */
    public final AdRequest loadFullScreenVideoWithType(STTFullScreenVideoAdListener listener, boolean fullScreen, int adFlags) {
        if (!isSdkReady(listener)) {
            return this;
        }
        this.adType = AdType.FULL_SCREEN_VIDEO;
        // extraFlags lives on the shared FULL_SCREEN_VIDEO constant, so the value is seen by every
        // request holding that constant.
        this.adType.extraFlags = adFlags;
        this.fullScreen = fullScreen;
        // The fields are set before dispatch so that the dispatcher sees the final type, mode,
        // start time and listener.
        this.startTime = System.currentTimeMillis();
        this.listener = listener;
        ((AdDispatcher) ModuleRegistry.getServiceUnchecked(AdDispatcher.class)).dispatch(this, AdCallbackHelper.wrap(listener));
        return this;
    }

    public final AdRequest loadSplash(STTSplashAdListener listener, boolean fullScreen) {
        if (!isSdkReady(listener))
            return this;
        // Checks run in order: SDK readiness, then main thread, then activity; the first failure
        // reports and returns.
        boolean isOnMainThread = true;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            listener.onAdError(new STTAdError(-101, "必须在主线程中调用!"));
            isOnMainThread = false;
        }
        if (!isOnMainThread) {
            return this;
        }
        if (!checkActivity(listener)) {
            return this;
        }
        this.adType = AdType.SPLASH;
        this.fullScreen = fullScreen;
        this.startTime = System.currentTimeMillis();
        // loadState 2 is set only for splash requests.
        this.loadState = 2;
        this.listener = listener;
        AdClickReporter clickReporter = ModuleRegistry.getServiceUnchecked(AdClickReporter.class);
        AdDispatcher dispatcher = ModuleRegistry.getServiceUnchecked(AdDispatcher.class);
        // The container comes from AdClickReporter and is assigned before dispatch, so the
        // dispatcher gets a request that already has its container.
        this.container = clickReporter.createContainer(this);
        dispatcher.dispatch(this, AdCallbackHelper.wrap(listener));
        return this;
    }

    public final AdRequest loadRewardVideo(STTRewardVideoAdListener listener, boolean fullScreen) {
        if (!isSdkReady(listener)) {
            return this;
        } else if (!checkActivity(listener)) {
            return this;
        } else {
            this.adType = AdType.REWARD_VIDEO;
            this.fullScreen = fullScreen;
            this.startTime = System.currentTimeMillis();
            this.listener = listener;
            ((AdDispatcher) ModuleRegistry.getServiceUnchecked(AdDispatcher.class)).dispatch(this, AdCallbackHelper.wrap(listener));
            return this;
        }
    }

    /**
     * Needs only a context, not an activity, so a request from Builder(Context) can load a feed
     * list.
     */
    public final AdRequest loadFeedList(STTFeedListNativeAdListener listener) {
        if (!isSdkReady(listener)) {
            return this;
        }

        boolean isContextReady = true;
        if (this.context == null) {
            if (listener != null) {
                listener.onAdError(new STTAdError(-101, "检测请求的activity或context是否为null"));
            }
            isContextReady = false;
        }
        if (!isContextReady) {
            return this;
        }
        this.adType = AdType.INFORMATION_FLOW;
        this.startTime = System.currentTimeMillis();
        this.listener = listener;
        ((AdDispatcher) ModuleRegistry.getServiceUnchecked(AdDispatcher.class)).dispatch(this, AdCallbackHelper.wrap(listener));
        return this;
    }

    /**
     * Safe to call repeatedly, because adData is set to null after its recycle, so a second call
     * does nothing.
     */
    public final void releaseAdData() {
        if (this.adData != null) {
            this.adData.recycle();
            this.adData = null;
        }
    }

    /**
     * Readiness is decided by AdSdkManager.checkInitialized; this method only adds the -1 01 error
     * report to a non-null listener.
     */
    public static boolean isSdkReady(STTBaseListener listener) {
        if (!AdSdkManager.checkInitialized()) {
            if (listener != null) {
                listener.onAdError(new STTAdError(-101, "初始化失败!"));
            }
            return false;
        }
        return true;
    }

    /**
     * A mutable holder whose public fields mirror AdRequest. All three constructors set the same
     * defaults before applying their argument.
     */
    public static final class Builder {
        public Context context;
        public Activity activity;
        public AdType adType = AdType.UNKNOWN;
        public int requestCount;
        public STTAdSize adSize = STTAdSize.AUTO;
        public String slotId;
        public int flags = 0;
        public ViewGroup container;
        public FrameLayout.LayoutParams layoutParams;
        public int timeout;
        public String appId;
        public String sceneId;
        public int orientation;
        public SdkState platform = SdkState.INSTANCE;
        public View adView;
        public ExtraData extras = new ExtraData();
        public boolean paused;
        public boolean enabled = true;
        public STTVideoConfig videoConfig = STTVideoConfig.DEFAULT;
        public boolean silent;
        public boolean muted = true;
        public RetryPolicy mode = RetryPolicy.EMPTY;
        public boolean fullScreen = false;
        public boolean closable = true;
        public int adKind = -1;
        public STTDownloadConfirmListener downloadListener;
        public String extraInfo;
        public String rewardName;
        public int rewardAmount;
        public String userId;
        public boolean skipCanShow;

        /**
         * The activity must be non-null, because its application context is read at once.
         */
        public Builder(Activity activity) {
            this.adType = AdType.UNKNOWN;
            this.adSize = STTAdSize.AUTO;
            this.requestCount = 1;
            this.flags = 0;
            this.enabled = true;
            this.orientation = 0;
            this.platform = SdkState.INSTANCE;
            this.extras = new ExtraData();
            this.videoConfig = STTVideoConfig.DEFAULT;
            this.paused = false;
            this.silent = false;
            this.muted = true;
            this.mode = RetryPolicy.EMPTY;
            this.fullScreen = false;
            this.closable = true;
            this.adKind = -1;
            this.activity = activity;
            this.context = activity.getApplicationContext();
        }

        public final Builder putExtraBoolean(String key, boolean value) {
            this.extras.bundle.putBoolean(key, value);
            return this;
        }

        /**
         * Copies each field into a new request. Some names differ: appId goes to pageName, paused
         * to loaded and silent to paused. extras gets new containers holding the same values.
         */
        public final AdRequest build2() {
            AdRequest request = new AdRequest(this.adType);
            request.context = this.context;
            request.activity = this.activity;
            request.requestCount = this.requestCount;
            request.adSize = this.adSize;
            request.slotId = this.slotId;
            request.flags = this.flags;
            request.container = this.container;
            request.timeout = this.timeout;
            request.pageName = this.appId;
            request.sceneId = this.sceneId;
            request.orientation = this.orientation;
            request.platform = this.platform;
            request.extras = new ExtraData(this.extras);
            request.adView = this.adView;
            request.layoutParams = this.layoutParams;
            request.enabled = this.enabled;
            request.videoConfig = this.videoConfig;
            request.loaded = this.paused;
            request.paused = this.silent;
            request.adKind = this.adKind;
            request.extraInfo = this.extraInfo;
            request.muted = this.muted;
            request.mode = this.mode;
            request.fullScreen = this.fullScreen;
            request.closable = this.closable;
            request.rewardName = this.rewardName;
            request.rewardAmount = this.rewardAmount;
            request.userId = this.userId;
            request.skipCanShow = this.skipCanShow;
            // A builder left with the EMPTY policy gets one from RetryPolicy.DEFAULT.create(), so
            // the built request has a policy of its own.
            if (request.mode == RetryPolicy.EMPTY) {
                request.mode = RetryPolicy.DEFAULT.create();
            }
            request.downloadListener = this.downloadListener;
            return request;
        }

        /**
         * activity stays null here, so loadSplash, loadRewardVideo and the full-screen loads fail
         * checkActivity, while loadFeedList can still run.
         */
        public Builder(Context context) {
            this.adType = AdType.UNKNOWN;
            this.adSize = STTAdSize.AUTO;
            this.requestCount = 1;
            this.flags = 0;
            this.enabled = true;
            this.orientation = 0;
            this.platform = SdkState.INSTANCE;
            this.extras = new ExtraData();
            this.videoConfig = STTVideoConfig.DEFAULT;
            this.paused = false;
            this.silent = false;
            this.muted = true;
            this.mode = RetryPolicy.EMPTY;
            this.fullScreen = false;
            this.closable = true;
            this.adKind = -1;
            this.context = context;
        }

        /**
         * Reverses build2's field mapping (pageName to appId, loaded to paused, paused to silent).
         * uuid and listener are not carried over, so a request rebuilt from this builder is not
         * equal to the source request.
         */
        public Builder(AdRequest request) {
            this.adType = AdType.UNKNOWN;
            this.adSize = STTAdSize.AUTO;
            this.requestCount = 1;
            this.flags = 0;
            this.enabled = true;
            this.orientation = 0;
            this.platform = SdkState.INSTANCE;
            this.extras = new ExtraData();
            this.videoConfig = STTVideoConfig.DEFAULT;
            this.paused = false;
            this.silent = false;
            this.muted = true;
            this.mode = RetryPolicy.EMPTY;
            this.fullScreen = false;
            this.closable = true;
            this.adKind = -1;
            this.context = request.context;
            this.adType = request.adType;
            this.activity = request.activity;
            this.requestCount = request.requestCount;
            this.adSize = request.adSize;
            this.slotId = request.slotId;
            this.flags = request.flags;
            this.container = request.container;
            this.layoutParams = request.layoutParams;
            this.timeout = request.timeout;
            this.appId = request.pageName;
            this.sceneId = request.sceneId;
            this.orientation = request.orientation;
            this.platform = request.platform;
            this.extras = new ExtraData(request.extras);
            this.adView = request.adView;
            this.enabled = request.enabled;
            this.mode = request.getMode();
            this.fullScreen = request.fullScreen;
            // When the source request has a video config, it is rebuilt through
            // STTVideoConfig.Builder; otherwise DEFAULT stays.
            if (request.videoConfig != null) {
                this.videoConfig = new STTVideoConfig.Builder(request.videoConfig).build();
            }
            this.paused = request.loaded;
            this.closable = request.closable;
            this.adKind = request.adKind;
            this.downloadListener = request.getDownloadListener();
            // A null extraInfo becomes the empty string.
            this.extraInfo = request.extraInfo == null ? "" : request.extraInfo;
            this.muted = request.muted;
            this.enabled = request.enabled;
            this.silent = request.paused;
            this.rewardName = request.rewardName;
            this.rewardAmount = request.rewardAmount;
            this.userId = request.userId;
            this.skipCanShow = request.skipCanShow;
        }

        /**
         * Stores null as the empty string, so equals and hashCode on the built request do not call
         * methods on a null slotId.
         */
        public final Builder setSlotId(String slotId) {
            this.slotId = (slotId == null) ? "" : slotId;
            return this;
        }

        public final Builder setAdView(View adView, FrameLayout.LayoutParams layoutParams) {
            this.adView = adView;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * A null size falls back to STTAdSize.AUTO.
         */
        public final Builder setAdSize(STTAdSize adSize) {
            this.adSize = (adSize == null) ? STTAdSize.AUTO : adSize;
            return this;
        }
    }
}
