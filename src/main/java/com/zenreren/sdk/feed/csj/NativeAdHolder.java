/*
 * Wraps one native (non-template) feed ad object from the ad SDK and serves it through the
 * STTNativeAdData interface. Callers read creative fields through the getters, then bind a view:
 * every bindView overload and bindAdData end in bindViewInternal, which wraps the view in an
 * AdContainerView, registers clickable views with the SDK and builds a renderer and FeedAdHolder
 * through applyAdStyle. SDK show and click callbacks report through the shared ExposureController,
 * and onADExposed reaches the listener either at once or later from showAdView, depending on the
 * bind path. Video callbacks are forwarded to a weakly held media listener, and recycle resets the
 * flags and drops references.
 */
package com.zenreren.sdk.feed.csj;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.TTImage;
import com.bykv.vk.openvk.TTNtObject;
import com.bykv.vk.openvk.TTVfObject;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.config.SdkConfig;
import com.zenreren.sdk.core.base.AdBase;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.report.ReportEvent;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.debug.DebugHelper;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdExtras;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.feedlist.BindParameter;
import com.zenreren.sdk.interfaces.feedlist.STTAdDataListener;
import com.zenreren.sdk.interfaces.feedlist.STTAdLoadListener;
import com.zenreren.sdk.interfaces.feedlist.STTMediaAdView;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdData;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdMediaListener;
import com.zenreren.sdk.v.b.activity.AdExtrasProvider;
import com.zenreren.sdk.v.b.activity.ExposureController;
import com.zenreren.sdk.v.b.activity.ExposureController.ExposureResult;
import com.zenreren.sdk.helper.AdHelper;
import com.zenreren.sdk.platform.render.ActivityProvider;
import com.zenreren.sdk.platform.render.AdContainerView;
import com.zenreren.sdk.platform.render.AdRenderer;
import com.zenreren.sdk.platform.render.handler.AdClickHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
目前这个类是csj的非模板广告。
*/
public final class NativeAdHolder extends AdBase
        implements
        //展示创建视频广告
        TTVfObject.VideoVfListener,
        STTAdLoadListener, STTNativeAdData {
    /**
     * Backing SDK ad; every content getter reads from it, and recycle calls destroy on it.
     */
    public TTVfObject vfObject;//创建的原生广告对象，包含请求数据
    /**
     * Rebuilt on each successful applyAdStyle call and handed to reportClick and AdClickHandler in
     * the click callback, so it stays null until a bind has rendered once.
     */
    public ActivityProvider adBinder;//用来绑定数据
    public View clickView;//用户触发关闭的view
    public AdRenderer adRenderer;//渲染模板
    /**
     * Set to true only in onVideoLoad, and only while a media listener is still reachable; it
     * stays false for image ads.
     */
    public volatile boolean loaded = false;
    public AdContext adRequest;//广告请求类，包含广告活动，视图类，等请求内容。
    /**
     * Set by the first showAdView call made while supportShowAdView is true; later calls see it
     * and return false.
     */
    public volatile boolean showAdCalled = false;
    /**
     * Becomes true once an exposure report asks for listener notification; it keeps onShow from
     * reporting the same ad twice.
     */
    public boolean adExposed = false;
    public WeakReference<Activity> activityRef;
    public AdContainerView adContainer;//默认广告展示的容器
    public ExposureController exposureTracker;//广告展示统计类
    /**
     * True only for the bind paths that accept parameters (the Map overload and the BindParameter
     * overload); the other paths set it to false.
     */
    public boolean supportShowAdView = false;//业务方是否启用adView.show
    /**
     * Replaced only when a non-null map is passed in, then copied into each new FeedAdHolder built
     * by applyAdStyle.
     */
    public HashMap<String, String> bindParams = new HashMap<>();
    /**
     * Lazily built cache of image URLs; see getImageList.
     */
    public List<String> imageUrls;
    public STTNativeAdListener nativeAdListener;

    public NativeAdHolder(TTVfObject vfObject, AdContext adRequest) {
        this.adRequest = adRequest;
        this.vfObject = vfObject;
        // One tracker per holder, shared by the show callback, the click callback and renderer
        // creation in applyAdStyle.
        this.exposureTracker = new ExposureController(adRequest, this, 101);
        //创建视频广告需注册生命周期回调
        if (isVideoAd()) {
            // Only video ads register this holder as the SDK video listener, so the onVideo*
            // forwarding below is hooked up only for those image modes.
            this.vfObject.setVideoListener(this);
        }
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean isVideoAd() {
        // Only image modes 5 and 15 count as video; any other mode is handled as an image ad by
        // getImageUrl and getMediaImage.
        return vfObject.getImageMode() == 5
                || vfObject.getImageMode() == 15;
    }

    @Override
    public String getTitle() {
        return vfObject.getTitle();
    }

    @Override
    public String getDesc() {
        return vfObject.getDescription();
    }

    @Override
    public String getIconUrl() {
        return vfObject.getIcon().getImageUrl();
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public int getAdPatternType() {
        return vfObject.getInteractionType();
    }

    @Override
    public boolean isAppAd() {
        // Interaction type 4 is the only value treated as an app ad.
        return vfObject.getInteractionType() == 4;
    }

    @Override
    public List<String> getImageList() {
        // After the first call the same list instance is returned every time, so later SDK changes
        // are not picked up and callers that modify it change the cache.
        if (imageUrls != null) {
            return imageUrls;
        }
        imageUrls = new ArrayList<>();
        List<TTImage> imgList = vfObject.getImageList();
        for (TTImage img : imgList) {
            imageUrls.add(img.getImageUrl());
        }
        return imageUrls;
    }

    @Override
    public String getImageUrl() {
        // Video ads always use the cover image, even when the image list also has entries.
        if (isVideoAd()) {
            return vfObject.getVideoCoverImage().getImageUrl();
        }
        // The second getImageList call hits the cache built by the first.
        if (getImageList().size() > 0) {
            return getImageList().get(0);
        }
        return null;
    }

    @Override
    public int getMediaWidth() {
        // Returns -1 when there is no cover image, or when the image list is null or empty.
        TTImage targetImage = getMediaImage();
        if (targetImage != null) {
            return targetImage.getWidth();
        }
        return -1;
    }

    @Override
    public int getMediaHeight() {
        TTImage targetImage = getMediaImage();
        if (targetImage != null) {
            return targetImage.getHeight();
        }
        return -1;
    }

    @Override
    public int getDataSource() {
        return exposureTracker.dataSource;
    }
    @Override
    public int getVideoDuration() {
        // The SDK duration is narrowed to int by the cast.
        return (int) vfObject.getVideoDuration();
    }

    @Override
    public STTAdExtras getAdExtras() {
        return AdExtrasProvider.from(adRequest).build();
    }

    @Override
    public boolean isRecycled() {
        return super.isRecycled();
    }

    @Override
    public boolean load(STTAdLoadListener apiLoadListener) {
        Logger.logInfo("CJNVEAD", "load(%s,%s)", getTitle(), isLoaded());
        if (apiLoadListener == null) return false;
        apiLoadListener.onLoadCompleted();
        return false;
    }

    @Override
    public void onLoadError(STTAdError adError) {

    }

    @Override
    public void onLoadCompleted() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void setVideoMute(boolean mute) {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public int getVideoCurrentPosition() {
        return 0;
    }

    @Override
    public void startVideo() {

    }

    @Override
    public boolean recycle() {
        // Resets the exposure flags so showAdView returns false afterwards, destroys the SDK ad
        // and drops the binder, request, close view and activity references; it always returns
        // false.
        super.recycle();
        adExposed = false;
        showAdCalled = false;
        supportShowAdView = false;
        if (vfObject != null) vfObject.destroy();
        if (adBinder != null) {
            adBinder.recycle();
            adBinder = null;
        }
        if (adRequest != null) {
            adRequest = null;
        }
        if (clickView != null) {
            clickView = null;
        }
        if (activityRef != null) {
            activityRef = null;
        }
        return false;
    }

    @Override
    public boolean showAdView() {
        Logger.logDebug("CJNVEAD","sav ssav = %s,sac = %s, aeed = %s", supportShowAdView, showAdCalled, adExposed);
        //未使用AdView接口
        if (!supportShowAdView) {
            return false;
        }
        //已经调用过
        if (showAdCalled) {
            return false;
        }
        // Set before the exposure check, so a call made before the ad is shown returns false but
        // still lets onShow deliver onADExposed later; a call made after exposure notifies at once
        // and returns true.
        showAdCalled = true;
        //已经触发曝光，未上报
        if (adExposed) {
            notifyExposure();
            return true;
        }
        return false;
    }

    @Override
    public boolean isBindMediaView() {
        return false;
    }

    @Override
    public View bindView(View adView, ViewGroup.LayoutParams layoutParams,
                         FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews,
                         STTNativeAdListener listener) {
        return bindViewInternal(adView, layoutParams, adlogoLayoutParams, clickableViews, null, listener, false);
    }

    @Override
    public View bindView(View adView, ViewGroup.LayoutParams layoutParams,
                         FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews,
                         STTNativeAdListener listener, Map<String, String> bindingParams) {
        // A null map keeps the parameters from any earlier bind.
        if (bindingParams != null) {
            bindParams.clear();
            bindParams.putAll(bindingParams);
        }
        // Passing true makes onADExposed wait for showAdView.
        return bindViewInternal(adView, layoutParams, adlogoLayoutParams, clickableViews, null, listener, true);
    }

    @Override
    public void bindMediaView(STTMediaAdView mediaAdView,
                              STTNativeAdMediaListener listener) {
        this.bindMediaView(mediaAdView, null, listener);
    }

    @Override
    public void bindMediaView(STTMediaAdView mediaAdView, STTVideoConfig videoConfig,
                              STTNativeAdMediaListener listener) {
        // Only a weak reference is kept, so the caller must hold the listener strongly for video
        // callbacks to arrive.
        this.mediaListenerRef = new WeakReference<>(listener);
        mediaAdView.removeAllViews();
        // Any previous children of the media view are replaced by the SDK's own ad view.
        mediaAdView.addView(vfObject.getAdView());
    }

    @Override
    public View bindView(View adView, ViewGroup.LayoutParams layoutParams,
                         FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews,
                         View clickView, STTNativeAdListener listener) {
        return bindViewInternal(adView, layoutParams, adlogoLayoutParams, clickableViews, clickView, listener, false);
    }

    @Override
    public View bindAdData(BindParameter parameterModel, final STTAdDataListener listener) {
        // Adapter that forwards the three native listener callbacks to the data listener.
        STTNativeAdListener nativeViewAdListener = new STTNativeAdListener() {
            @Override
            public void onADExposed() {
                listener.onADExposed();
            }

            @Override
            public void onADClicked() {
                listener.onADClicked();
            }

            @Override
            public void onAdError(STTAdError error) {
                listener.onAdError(error);
            }
        };
        // Goes through the close-view overload, so supportShowAdView becomes false and bindParams
        // is left unchanged.
        return bindView(parameterModel.getView(), parameterModel.getAdViewLayoutParams(),
                parameterModel.getAdlogoLayoutParams(), parameterModel.getClickableViews(),
                parameterModel.getClose(), nativeViewAdListener);
    }

    @Override
    public View bindView(BindParameter bindParameter) {
        View adView = bindParameter.getView();
        ViewGroup.LayoutParams adViewLayoutParams = bindParameter.getAdViewLayoutParams();
        FrameLayout.LayoutParams adlogoLayoutParams = bindParameter.getAdlogoLayoutParams();
        List<View> clickableViews = bindParameter.getClickableViews();
        View closeView = bindParameter.getClose();
        // This local shadows the field; bindViewInternal stores it into the field.
        STTNativeAdListener nativeAdListener = bindParameter.getNativeAdListener();
        Map<String, String> params = bindParameter.getParams();
        if (params != null) {
            bindParams.clear();
            bindParams.putAll(params);
        }
        return bindViewInternal(adView, adViewLayoutParams, adlogoLayoutParams, clickableViews, closeView, nativeAdListener, true);
    }

    /**
     * Same choice as getImageUrl, but reads the SDK list directly and checks it for null.
     */
    private TTImage getMediaImage() {
        if (isVideoAd()) {
            return vfObject.getVideoCoverImage();
        } else {
            List<TTImage> imageList = vfObject.getImageList();
            if (imageList != null && imageList.size() > 0) {
                return imageList.get(0);
            }
        }
        return null;
    }

    @Override
    public boolean isVideoAdExposured() {
        return false;
    }

    @Override
    public void onVideoAdExposured(View adContainer) {

    }

    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    private View bindViewInternal(View adView, ViewGroup.LayoutParams layoutParams,
                                  FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews,
                                  View clickView, STTNativeAdListener listener,
                                  boolean supportShowAdView) {
        // Runs before any field is changed, so the logged flags are those left by the previous
        // bind.
        logBeforeBind(adRequest,adView,adlogoLayoutParams,clickableViews,clickView,listener,this,getActivity());
        Logger.logInfo("CJNVEAD", "bind-sp1");
        // Kept for FeedAdHolder, which applyAdStyle builds with this close view.
        this.clickView = clickView;
        this.supportShowAdView = supportShowAdView;
        this.nativeAdListener = listener;
        // Default params are used only when the new container is added to the view's original
        // parent.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //初始化广告所需要的view
        ViewGroup parent = (ViewGroup) adView.getParent();
        boolean parentIsNotNull = parent != null;
        boolean parentIsAdContainer = false;
        if (parentIsNotNull) {
            parentIsAdContainer = parent instanceof AdContainerView;
        }
        // When the view is already a container or already wrapped in one, as on a rebind of the
        // same view, that container is reused instead of nesting a new one.
        if (adView instanceof AdContainerView || parentIsAdContainer) {
            Logger.logWarn("CJNVEAD","CSJBDV CCV AVL");
            this.adContainer = adView instanceof AdContainerView ? (AdContainerView) adView : (AdContainerView) parent;
        } else {
            Logger.logWarn("CJNVEAD","CSJBDV CCV AVL2");
            // New wrapper: the view is moved out of its parent into the container, and the
            // container is added to that parent; with no parent, the returned container is
            // unattached and the caller must add it.
            this.adContainer = new AdContainerView(adView.getContext());
            if (parentIsNotNull) {
                parent.removeView(adView);
            }
            this.adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (parentIsNotNull) {
                parent.addView(this.adContainer, layoutParams);
            }
        }
        //该方法用于注册原生自渲染view所有的可点击子view。
        //这些可点击的view，发生的点击事件才会触发adListener对应的回调。
        vfObject.registerViewForInteraction((ViewGroup) adView, clickableViews, null, clickView, new TTNtObject.AdInteractionListener() {


            @Override
            public void onShow(TTNtObject ad) {
                Logger.logInfo("CJNVEAD", "onADExposed(%s)", adExposed);
                // Later show callbacks are ignored once exposure has been delivered.
                if (adExposed) {
                    return;
                }
                // An empty result stops here, leaving adExposed false so a later show callback can
                // try again.
                ExposureResult results = exposureTracker.reportExposure();
                if (results.isEmpty()) {
                    Logger.logWarn("CJNVEAD", "ADRESPNULL");
                    return;
                }
                ((ReportEvent) results.event).send();
                if (results.notifyListener) {
                    adExposed = true;
                    // Cases: showAdView already called notifies now; no showAdView support
                    // notifies now; with support but no call yet, notification waits for
                    // showAdView.
                    if (showAdCalled) {
                        notifyExposure();
                    }
                    //如果没有启用使用adview传递事件。则立即回调
                    if (!supportShowAdView) {
                        notifyExposure();
                    }
                }
            }

            @Override
            public void onClicked(View view, TTNtObject ad) {
                Logger.logWarn("CJNVEAD", "onADClicked");
                // Click reporting uses the binder built by the most recent applyAdStyle.
                ExposureResult results = exposureTracker.reportClick(adBinder);
                if (results.isEmpty()) {
                    Logger.logWarn("CJNVEAD", "ADRESPNULL");
                    return;
                }
                // The click handler runs before the event is sent and the listener is told.
                AdClickHandler.handle(adBinder);
                ((ReportEvent) results.event).send();
                // This listener is the one captured for this bind call, not the nativeAdListener
                // field.
                if (results.notifyListener && listener != null) {
                    listener.onADClicked();
                }
            }

            @Override
            public void onCreativeClick(View view, TTNtObject ad) {
                Logger.logWarn("CJNVEAD", "onAdCreativeClick");
                // Creative clicks take exactly the same path as ordinary clicks.
                onClicked(view, ad);
            }
        });
        // The tag marks the view as an ad container, and ready is set to false before the first
        // render.
        adContainer.setTag(STTNativeAdData.VALUE_ID_ADCONTAINER, AdHelper.containerTag);
        adContainer.ready = false;
        // First render with update true; notifyExposure renders again later with update false.
        applyAdStyle(adContainer, true);
        adContainer.bindAd(adRequest);
        // Pre-draw logging is registered last, so it records the state after the whole bind.
        addPreDrawLogger(adRequest,adContainer,this);
        return adContainer;
    }

    private void notifyExposure() {
        // Needs both a listener and a bound container; before any bind this does nothing.
        if (nativeAdListener != null && adContainer != null) {
            nativeAdListener.onADExposed();
            // Exposure causes a second render, which builds a new renderer and binder.
            applyAdStyle(adContainer, false);
        }
    }

    /**
     * Each call replaces adRenderer and adBinder; recycled holders and a missing activity leave
     * the previous ones in place.
     */
    private void applyAdStyle(View container, boolean update) {
        if (isRecycled()) {
            Logger.logWarn("CJNVEAD", "aply abt resnrecyd");
            return;
        }
        Activity activity = getActivity();
        // The bound activity, which may be null, is passed with the request to AdSdkManager, which
        // decides the activity to render into.
        activity = AdSdkManager.resolveActivity(adRequest.request, activity);
        if (activity == null) {
            Logger.logWarn("CJNVEAD", "aply abt act not found");
            return;
        }
        adRenderer = exposureTracker.createRenderer(activity, container, update);
        adBinder = new FeedAdHolder(container, this, adRenderer, clickView, exposureTracker.activity);
        // Parameters are copied in HashMap iteration order, which is not defined.
        for (Map.Entry<String, String> entry : bindParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            Logger.logInfo("CJNVEAD","apd k = %s,v = %s", key, value);
            adBinder.append(key, value);
        }
        adBinder.setAdContainer(adContainer);
        adRenderer.render(adBinder, update);
    }

    /**
     * Null when bindActivity was never called, after recycle, or once the activity has been
     * garbage collected.
     */
    private Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    @Override
    public void bindActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onVideoLoad(TTVfObject vfObject) {

        // Without a reachable media listener, loaded stays false.
        if (mediaListenerRef != null && mediaListenerRef.get() != null) {
            loaded = true;
            mediaListenerRef.get().onVideoLoaded((int) this.vfObject.getVideoDuration());
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if (mediaListenerRef != null && mediaListenerRef.get() != null) {
            // The extra code becomes the message text, e.g. codes 3 and 7 give an error with code
            // 3 and message "7".
            STTAdError videoError = new STTAdError(errorCode, String.valueOf(extraCode));
            mediaListenerRef.get().onVideoError(videoError);
        }
    }

    @Override
    public void onVideoStartPlay(TTVfObject vfObject) {

        if (mediaListenerRef != null && mediaListenerRef.get() != null) {
            mediaListenerRef.get().onVideoStart();
        }
    }

    @Override
    public void onVideoPaused(TTVfObject vfObject) {
        if (mediaListenerRef != null && mediaListenerRef.get() != null) {
            mediaListenerRef.get().onVideoPause();
        }
    }

    @Override
    public void onVideoContinuePlay(TTVfObject vfObject) {
        if (mediaListenerRef != null && mediaListenerRef.get() != null) {
            mediaListenerRef.get().onVideoResume();
        }
    }

    @Override
    public void onVideoComplete(TTVfObject vfObject) {
        if (mediaListenerRef != null && mediaListenerRef.get() != null) {
            mediaListenerRef.get().onVideoCompleted();
        }
    }

    /**
     * Written by bindMediaView and read by the video callbacks; volatile so a write is visible to
     * the thread that delivers the callbacks.
     */
    public volatile WeakReference<STTNativeAdMediaListener> mediaListenerRef;

    private void logBeforeBind(AdContext adContext,View adView, FrameLayout.LayoutParams outerParams, List<View> clickableViews, View closeView, STTNativeAdListener nativeAdListener, STTNativeAdData ad,Activity activity) {
        // Diagnostics run only when the SDK config flag is on; if a put fails, the trace is
        // printed and the partial JSON is still sent.
        if (SdkConfig.getInstance().sdkEnabled) {
            JSONObject baseJson = buildLogJson(adContext, ad, "bindVWBef");
            try {
                if (adView != null) {
                    baseJson.put("cltvw", adView.getClass().getName());
                    baseJson.put("cltvwParent", adView.getParent() == null ? "null" : adView.getParent().toString());
                    baseJson.put("cltvwVisibility", adView.getVisibility() == View.VISIBLE ? "VISIBLE" : "NO VISIBLE");
                    baseJson.put("cltvwAlpha", adView.getAlpha());
                    baseJson.put("cltvwTag", adView.getTag() == null ? "null" : adView.getTag().toString());
                    // isAttachedToWindow exists from API 19 (KitKat) on; older versions fall back
                    // to checking for a window token.
                    baseJson.put("cltvwAttach2Window", Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? adView.getWindowToken() != null : adView.isAttachedToWindow());
                    baseJson.put("cltvwSize", "width=" + adView.getWidth() + ",height=" + adView.getHeight());
                } else {
                    baseJson.put("cltvw", "null");
                }
                baseJson.put("adlogoLayoutParams", outerParams == null ? "null" : "w = " + outerParams.width + " , h = " + outerParams.height);
                baseJson.put("clsView", closeView == null ? "null" : closeView.getClass().getName());
                baseJson.put("clientClickableViews", clickableViews.size());
                if (activity != null) {
                    baseJson.put("isFinishing", activity.isFinishing());
                    baseJson.put("window", activity.getWindow());
                } else {
                    baseJson.put("attachTarget", "not found");
                }
                // The request's activity and context are logged by simple class name, or "null".
                Activity reqActivity = adContext.request.activity;
                baseJson.put("reqActivity", reqActivity == null ? "null" : reqActivity.getClass().getSimpleName());
                Context reqContext = adContext.request.context;
                baseJson.put("reqContext", reqContext == null ? "null" : reqContext.getClass().getSimpleName());
                baseJson.put("nativeAdListener", nativeAdListener == null ? "null" : nativeAdListener.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugHelper.sendEvent(baseJson.toString());
        }
    }
    private void addPreDrawLogger(AdContext adContext,View view, STTNativeAdData ad) {
        if (SdkConfig.getInstance().sdkEnabled) {
            // A one-shot pre-draw listener: it removes itself on the first pre-draw, so it logs
            // once per bind, and returns true so drawing goes on.
            view.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            NativeAdHolder.logBindStage(NativeAdHolder.this, adContext, ad, "bindVWAft");
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
        }
    }

    /**
     * Snapshot of the ad's fields and this holder's flags at the moment of logging; the slot id is
     * stored under two keys.
     */
    private JSONObject buildLogJson(AdContext adContext, STTNativeAdData ad, String tag) {
        JSONObject baseJson = new JSONObject();
        try {
            baseJson.put("cid", adContext.request.slotId);
            baseJson.put("title", ad.getTitle());
            baseJson.put("desc", ad.getDesc());
            baseJson.put("isVideoAd", ad.isVideoAd());
            baseJson.put("isAppAd", ad.isAppAd());
            baseJson.put("showAdCalled", showAdCalled);
            baseJson.put("adExposed", adExposed);
            baseJson.put("supportShowAdView", supportShowAdView);
            baseJson.put("sourceRaw", ad.getDataSource());
            baseJson.put("sourceName", "GDT");
            baseJson.put("isRecycled", ad.isRecycled());
            baseJson.put("act", tag);
            baseJson.put("aty", "bindView");
            baseJson.put("msge", adContext.request.slotId);
        } catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
        }
        return baseJson;
    }

    /**
     * Static entry point used by the pre-draw listener to log the after-bind stage for a given
     * holder.
     */
    public static void logBindStage(NativeAdHolder holder, AdContext adContext, STTNativeAdData ad, String tag) {
        DebugHelper.sendEvent(holder.buildLogJson(adContext, ad, tag).toString());
    }

}
