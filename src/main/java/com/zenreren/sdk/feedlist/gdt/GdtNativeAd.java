/*
 * Wraps one unified native ad from the platform SDK as an STTNativeAdData. The getters delegate to
 * the wrapped NativeUnifiedADData, load waits for video preloading, and every bindView overload
 * funnels into bindInternal. bindInternal nests the caller's view in a NativeAdContainer inside an
 * AdContainerView and installs the platform event listener. It then renders through
 * ExposureController and a GdtNativeAdHolder. Exposure, click and error events are reported
 * through ExposureController before the caller's listener hears of them. Exposure delivery depends
 * on the adExposed, showAdCalled and supportShowAdView flags, and recycle resets all three.
 */
package com.zenreren.sdk.feedlist.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.config.SdkConfig;
import com.zenreren.sdk.report.ReportEvent;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.debug.DebugHelper;
import com.zenreren.sdk.helper.AdHelper;
import com.zenreren.sdk.v.b.activity.AdExtrasProvider;
import com.zenreren.sdk.v.b.activity.ExposureController;
import com.zenreren.sdk.ad.strategy.apk.DownloadConfirmRegistrar;
import com.zenreren.sdk.platform.render.ActivityProvider;
import com.zenreren.sdk.platform.render.AdContainerView;
import com.zenreren.sdk.platform.render.AdRenderer;
import com.zenreren.sdk.platform.render.handler.AdClickHandler;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdExtras;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.feedlist.BindParameter;
import com.zenreren.sdk.interfaces.feedlist.STTAdDataListener;
import com.zenreren.sdk.interfaces.feedlist.STTAdLoadListener;
import com.zenreren.sdk.interfaces.feedlist.STTMediaAdView;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdData;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdListenerExt;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdMediaListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own STTAdLoadListener, so VideoPreloadHelper reports back to this object, which
 * relays the result to the caller's weakly held listener.
 */
public class GdtNativeAd extends GdtMediaAdDataAdapter implements STTAdLoadListener, STTNativeAdData {

    /**
     * Request context used for reporting, rendering and debug logging; recycle sets it to null.
     */
    public AdContext adContext;

    /**
     * Set by bindActivity and held weakly so the ad does not keep the Activity alive; getActivity
     * returns null when it was never set or has been collected.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Created once in the constructor and final, so it outlives recycle. Holds the data source,
     * exposure state, request and exposure id read here, and the anonymous platform listener
     * reaches it through exposureHelperOf.
     */
    public final ExposureController exposureHelper;
    /**
     * Caller waiting on a video preload. It is volatile, so a write made in load is visible to
     * whichever thread later runs onLoadCompleted or onLoadError.
     */
    public volatile WeakReference<STTAdLoadListener> loadListenerRef;

    /**
     * Set true only in onLoadCompleted and never reset, not even by recycle.
     */
    public volatile boolean loaded = false;

    /**
     * Replaced wholesale by the Map and BindParameter bind overloads, but only when they receive a
     * non-null map. Every applyRender appends these pairs to its new holder.
     */
    public final HashMap<String, String> extraParams = new HashMap<>();

    /**
     * Set by the first showAdView call after a bind that enables that path; cleared by recycle.
     */
    public volatile boolean showAdCalled = false;

    /**
     * Set by the platform exposure callback when the report result asks for notification;
     * showAdView reads it to decide whether to notify immediately.
     */
    public boolean adExposed = false;

    /**
     * When true, the exposure callback holds back onADExposed until showAdView has been called.
     */
    public boolean supportShowAdView = false;

    /**
     * Listener from the latest bind; notifyExposed acts only when both this and adContainer are
     * non-null.
     */
    public STTNativeAdListener nativeAdListener;

    /**
     * Outer wrapper from the latest bind; returned to the caller and passed to each renderer
     * holder.
     */
    public AdContainerView adContainer;

    /**
     * Marks the NativeAdContainer inside an AdContainerView, so rebinding the same AdContainerView
     * can find it with findViewWithTag.
     */
    public String containerTag = "GDT_ADCONTAINER";

    public View closeView;

    /**
     * Holder built by the latest applyRender and replaced on each call. Click reporting and
     * AdClickHandler receive it, and recycle recycles it and clears it.
     */
    public ActivityProvider adRenderer;

    @Override
    public void bindActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public NativeUnifiedADData nativeAdData;

    @Override
    public int getDataSource() {
        return exposureHelper.dataSource;
    }

    @Override
    public int getAdPatternType() {
        return nativeAdData.getAdPatternType();
    }

    @Override
    public String getTitle() {
        return nativeAdData.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAdData.getDesc();
    }

    @Override
    public List<String> getImageList() {
        return nativeAdData.getImgList();
    }

    @Override
    public String getImageUrl() {
        return nativeAdData.getImgUrl();
    }

    @Override
    public String getIconUrl() {
        return nativeAdData.getIconUrl();
    }

    @Override
    public boolean isAppAd() {
        return nativeAdData.isAppAd();
    }

    /**
     * Keeps the platform object locally as well as passing it to the base adapter, so the getters
     * below can delegate to it directly.
     */
    public GdtNativeAd(NativeUnifiedADData ad, AdContext adContext) {
        super(ad, adContext);
        nativeAdData = ad;
        this.adContext = adContext;
        exposureHelper = new ExposureController(adContext, this, 100);
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean load(STTAdLoadListener adListener) {
        Logger.info("GDTSTTNAD", "load(%s,%s)", this.getTitle(), this.isLoaded());
        // A null listener returns false without starting any load.
        if (adListener == null) return false;

        /**视频广告尚未加载完成时，等待onLoadCompleted()回调就好*/
        if(isVideoAd() && !isLoaded()){
            // EMPTY is never stored, so passing it leaves any earlier listener in place. This
            // object, not the caller, is the preload listener, and its callbacks forward to the
            // stored one.
            if(adListener != STTAdLoadListener.EMPTY){
                loadListenerRef = new WeakReference<>(adListener);
            }
            VideoPreloadHelper.load(nativeAdData, this);
            Logger.debug("GDTSTTNAD", "pladvi aer = " + isLoaded());
            // true means the result arrives later through the listener rather than during this
            // call.
            return true;
        }
        // Non-video ads and videos that have already loaded complete synchronously, and the call
        // returns false.
        adListener.onLoadCompleted();
        return false;
    }

    /**
     * Falls back to EMPTY when nothing was stored or the referent has been collected, so the
     * callbacks below never need a null check.
     */
    private STTAdLoadListener currentLoadListener() {
        if (loadListenerRef == null) {
            return STTAdLoadListener.EMPTY;
        }

        STTAdLoadListener listener = loadListenerRef.get();
        return listener == null ? STTAdLoadListener.EMPTY : listener;
    }

    @Override
    public void onLoadCompleted() {
        STTAdLoadListener loadListener = currentLoadListener();
        Logger.info("GDTSTTNAD", "onLoadCompleted(%s,%s)", getTitle(), loadListener != null);

        // Set before forwarding, so a listener that calls isLoaded from inside its callback
        // already sees true.
        loaded = true;

        loadListener.onLoadCompleted();
    }

    @Override
    public void onLoadError(STTAdError error) {
        STTAdLoadListener loadListener = currentLoadListener();
        Logger.info("GDTSTTNAD", "onLoadCompleted(%s,%s,%s)", getTitle(), error.getCode(), error.getMessage());

        // loaded stays false here, so a later load on a video ad starts preloading again.
        loadListener.onLoadError(error);
    }

    @Override
    public boolean recycle() {
        Logger.info("GDTSTTNAD", "recycle(%s)", getTitle());
        super.recycle();
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        adExposed = false;
        showAdCalled = false;
        supportShowAdView = false;
        if (adRenderer != null) {
            adRenderer.recycle();
            adRenderer = null;
        }
        if (adContext != null) {
            adContext = null;
        }
        if (closeView != null) {
            closeView = null;
        }
        if (activityRef != null) {
            activityRef = null;
        }
        return false;
    }

    @Override
    public void resume() {
        nativeAdData.resume();
    }

    @Override
    public boolean showAdView() {
        Logger.info("GDTSTTNAD", "SAV SSAV = %s,SAC = %s, AEED = %s", supportShowAdView, showAdCalled, adExposed);
        // Binds through the plain or close-view overloads return false here every time, and their
        // exposure is delivered directly by the platform callback instead.
        if (!supportShowAdView){
            return false;
        }

        // Allows one call per bind cycle; recycle is what resets the flag. Only binds made through
        // the Map or BindParameter overloads enable this path, because only they pass true for
        // supportShowAdView.
        if (showAdCalled){
            return false;
        }

        // Example: a BindParameter bind, then an exposure with notifyListener true, sets adExposed
        // but notifies no one. This call then notifies and returns true, and a second call returns
        // false. If showAdView comes first, this returns false and the later exposure callback
        // notifies because showAdCalled is set.
        showAdCalled = true;
        if (adExposed) {
            notifyExposed();
            return true;
        }
        return false;
    }

    /**
     * After notifying, re-renders the container with passive false, which replaces adRenderer with
     * a fresh holder.
     */
    private void notifyExposed() {
        if (nativeAdListener != null && adContainer != null) {
            nativeAdListener.onADExposed();
            applyRender(adContainer, false);
        }
    }

    @Override
    public STTAdExtras getAdExtras() {
        // Built from adContext on each call rather than cached.
        return AdExtrasProvider.from(adContext).build();
    }

    @Override
    public View bindAdData(BindParameter parameters, final STTAdDataListener listener) {
        // Adapts the STTAdDataListener to an STTNativeAdListener and uses the close-view bindView.
        // This path passes false for supportShowAdView, and BindParameter.getParams is not read,
        // so extraParams keep their earlier contents.
        return bindView(parameters.getView(),parameters.getAdViewLayoutParams(),parameters.getAdlogoLayoutParams(),parameters.getClickableViews(),parameters.getClose(),new STTNativeAdListener() {

            @Override
            public final void onADClicked() {
                listener.onADClicked();
            }


            @Override
            public final void onADExposed() {
                listener.onADExposed();
            }


            @Override
            public final void onAdError(STTAdError error) {
                listener.onAdError(error);
            }
        });
    }

    @Override
    public View bindView(View adView, LayoutParams adViewLayoutParams,
                         FrameLayout.LayoutParams adlogoParams, List<View> clickableViews,
                         STTNativeAdListener listener) {
        // No close view and no params; extraParams from an earlier bind are kept.
        return bindInternal(adView, adViewLayoutParams, adlogoParams, clickableViews, null, listener, false);
    }

    @Override
    public View bindView(View adView, LayoutParams adViewLayoutParams, FrameLayout.LayoutParams adlogoParams, List<View> clickableViews, STTNativeAdListener listener, Map<String, String> pendingData) {
        // A null map keeps the previous extraParams; a non-null one, even an empty one, replaces
        // them.
        if (pendingData != null) {
            this.extraParams.clear();
            this.extraParams.putAll(pendingData);
        }
        return bindInternal(adView, adViewLayoutParams, adlogoParams, clickableViews, null, listener, true);
    }

    @Override
    public View bindView(BindParameter param) {
        View adView = param.getView();
        LayoutParams adViewLayoutParams = param.getAdViewLayoutParams();
        FrameLayout.LayoutParams adlogoParams = param.getAdlogoLayoutParams();
        List<View> clickableViews = param.getClickableViews();
        View closeView = param.getClose();
        STTNativeAdListener listener =  param.getNativeAdListener();
        Map<String, String> pendingData = param.getParams();
        // Same replace rule as the Map overload: null keeps the old pairs, and any map replaces
        // them.
        if (pendingData != null) {
            this.extraParams.clear();
            this.extraParams.putAll(pendingData);
        }
        return bindInternal(adView, adViewLayoutParams, adlogoParams, clickableViews, closeView, listener, true);
    }

    @Override
    public View bindView(View adView, LayoutParams adViewLayoutParams,
                         FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews,
                         View close, STTNativeAdListener listener) {
        // No params are read, so extraParams from an earlier bind stay in effect.
        return bindInternal(adView, adViewLayoutParams, adlogoLayoutParams, clickableViews, close, listener, false);
    }

    private View bindInternal(final View adView, LayoutParams adViewLayoutParams,
                              FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews, View close,
                              final STTNativeAdListener listener, boolean supportShowAdView) {
        final Activity activity = getActivity();
        final AdContext adContext = this.adContext;
        logBindBefore(adContext, adView, adlogoLayoutParams, clickableViews, close, listener, this, activity);
        Logger.info("GDTSTTNAD", "bind-sp1");

        // This default matters only when the new wrapper is inserted into a parent that is not an
        // AdContainerView.
        LayoutParams adContainerLp = adViewLayoutParams;
        if (adContainerLp == null) {
            adContainerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Returns null before any field is changed, but logBindBefore has already run.
        if (adView == null) return null;

        this.supportShowAdView = supportShowAdView;
        this.nativeAdListener = listener;
        this.closeView = close;
        Logger.verbose("GDTSTTNAD", "spshow = %s,cv = %s", supportShowAdView, close == null ? "" : close);
        final ViewGroup parent = (ViewGroup) adView.getParent();
        final NativeAdContainer nativeContainer;

        // Rebinding a view this method returned earlier reuses that AdContainerView and the tagged
        // NativeAdContainer already inside it.
        if(adView instanceof AdContainerView) {
            Logger.debug("GDTSTTNAD", "GDTBDV CCV AVL");
            adContainer = (AdContainerView) adView;
            nativeContainer = adContainer.findViewWithTag(containerTag);
        } else {
            Logger.debug("GDTSTTNAD", "GDTBDV CCV AVL2");
            View wrappedView;
            ViewGroup targetParent;
            // When adView already sits in a NativeAdContainer, that container is wrapped instead,
            // and its own parent becomes the target.
            if(parent != null && parent instanceof NativeAdContainer) {// 父布局是个已经渲染完成的模板,把它看成要渲染的view
                wrappedView = parent;
                targetParent = (ViewGroup)wrappedView.getParent();
            } else {
                wrappedView = adView;
                targetParent = parent;
            }
            boolean parentIsAdContainer = false;
            // Index recorded before any removal, so the wrapper can take the same slot; it is -1
            // and unused when there is no parent.
            int oldIndex = targetParent != null ? targetParent.indexOfChild(wrappedView) : -1;

            if(targetParent != null) {
                parentIsAdContainer = targetParent instanceof AdContainerView;
            }
            if(targetParent != null) {
                Logger.debug("GDTSTTNAD", "GDTBDV CCV HPART");
            }
            // A parent that is already an AdContainerView becomes the wrapper, and nothing is
            // reinserted later; otherwise a fresh AdContainerView is created.
            if(parentIsAdContainer){
                Logger.debug("GDTSTTNAD", "gdtbDV CCV HPART AVl");
                adContainer = (AdContainerView) targetParent;
            } else {
                adContainer = new AdContainerView(adView.getContext());
            }

            // An existing NativeAdContainer is tagged and used as is. It moves into the new
            // wrapper only when its parent was not already an AdContainerView.
            if (wrappedView instanceof NativeAdContainer) {
                Logger.debug("GDTSTTNAD", "GDTBSP1 = " + parentIsAdContainer);
                if(!parentIsAdContainer) {
                    if (targetParent != null) {
                        targetParent.removeView(wrappedView);// 从非ad容器的adView的父容器拿掉adView，交给ad容器
                    }
                    adContainer.addView(wrappedView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }

                wrappedView.setTag(containerTag);
                nativeContainer = (NativeAdContainer) wrappedView;
            } else {
                Logger.debug("GDTSTTNAD", "GDTBSP2");
                if (targetParent != null) {
                    targetParent.removeView(wrappedView);// 从非ad容器的adView的父容器拿掉adView，交给NativeAdContainer
                }

                // Example: a TextView at index 2 of a LinearLayout ends as LinearLayout[2], which
                // holds the AdContainerView, then the tagged NativeAdContainer, then the TextView.
                NativeAdContainer newNativeContainer = new NativeAdContainer(adView.getContext());
                newNativeContainer.setTag(containerTag);
                adContainer.addView(newNativeContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                newNativeContainer.addView(wrappedView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                nativeContainer = newNativeContainer;
            }


            // The wrapper takes the index adView had in the old parent, with adContainerLp.
            if(targetParent != null && !parentIsAdContainer) {
                targetParent.addView(adContainer, oldIndex, adContainerLp);
            }
        }

        Log.i("GDTSTTNAD","epedtme = " + exposureHelper.exposureState +" , tle = " + getTitle());
        // just mark this adContainer is created by us,
        adContainer.setTag(STTNativeAdData.VALUE_ID_ADCONTAINER, AdHelper.containerTag);
        // Reset on every bind before rendering; nothing in this class sets it back to true.
        adContainer.ready = false;

        // The platform listener is installed before rendering starts, so exposure and click
        // callbacks from this bind always reach the current listener.
        bindAdToContainer(adlogoLayoutParams, clickableViews, listener,
                adView.getContext(), nativeContainer);

        // The bind renders passively; a later notifyExposed renders again with passive false.
        applyRender(adContainer, true);

        logBindAfter(adContext, nativeContainer, this);
        adContainer.bindAd(adContext);

        Logger.info("GDTSTTNAD", "bind-sp2");
        // The caller gets the AdContainerView, which now holds adView or its NativeAdContainer,
        // not adView itself.
        return adContainer;
    }

    /**
     * Binds the platform data to the NativeAdContainer with the logo params and clickable views,
     * then installs a new platform event listener. That listener captures this bind's listener, so
     * events are sent to whichever listener was bound most recently.
     */
    public final void bindAdToContainer(FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews, final STTNativeAdListener listener, final Context context, final NativeAdContainer container) {
        this.nativeAdData.bindAdToView(context,
                container, adlogoLayoutParams, clickableViews);
        this.nativeAdData
                .setNativeAdEventListener(new NativeADEventListener() {

                    @Override
                    public final void onADStatusChanged() {
                        // Only STTNativeAdListenerExt listeners receive status changes, and when
                        // getAppStatus returns 4 the download progress is forwarded as well.
                        if (listener instanceof STTNativeAdListenerExt) {
                            ((STTNativeAdListenerExt) listener)
                                    .onADStatusChanged(nativeAdData
                                            .getAppStatus());
                            if (nativeAdData.getAppStatus() == 4) {
                                ((STTNativeAdListenerExt) listener)
                                        .onLoadApkProgress(
                                                nativeAdData.getProgress());
                            }
                        }
                    }

                    @Override
                    public final void onADExposed() {
                        Logger.info("GDTSTTNAD", "onADExposed(%s)", getTitle());
                        // ExposureController decides whether this exposure is reported. An empty
                        // result stops here with no download registration, report or listener
                        // call.
                        ExposureController.ExposureResult<ReportEvent> r = exposureHelperOf(GdtNativeAd.this).reportExposure();
                        if(r.isEmpty()){
                            Logger.debug("GDTSTTNAD", "adrespnull");
                            return;
                        }

                        // Registered only after a non-empty exposure result and before the event
                        // is sent.
                        new DownloadConfirmRegistrar().register(adContext, GdtNativeAd.this.nativeAdData);

                        r.event.send();
                        // Without supportShowAdView, onADExposed fires now. With it, onADExposed
                        // fires now only if showAdView already ran; otherwise adExposed stays set
                        // for showAdView to act on.
                        if (r.notifyListener) {
                            markAdExposed(GdtNativeAd.this);
                            Logger.debug("GDTSTTNAD", "sac = " + isShowAdCalled(GdtNativeAd.this) + " , ssav = " + isSupportShowAdView(GdtNativeAd.this));
                            if (isShowAdCalled(GdtNativeAd.this)) {
                                triggerExposed(GdtNativeAd.this);
                            }

                            if (!isSupportShowAdView(GdtNativeAd.this)) {
                                triggerExposed(GdtNativeAd.this);
                            }
                        }
                        exposureHelperOf(GdtNativeAd.this);
                    }

                    @Override
                    public final void onADError(AdError error) {
                        Logger.info("GDTSTTNAD", "onADError(%s,%s,%s)", getTitle(), error.getErrorCode(), error.getErrorMsg());
                        STTAdError adError = new STTAdError(error.getErrorCode(),
                                error.getErrorMsg());
                        ExposureController exposureHelper = exposureHelperOf(GdtNativeAd.this);
                        // Unlike exposure and click, this result is built here with notifyListener
                        // true, not by ExposureController, and it carries the exposure id.
                        ReportEvent event = ReportEvent.createWithStatusForRequest(adError, "error", exposureHelper.request)
                                .putString("expsid", exposureHelper.exposureId);

                        ExposureController.ExposureResult<ReportEvent> r = new ExposureController.ExposureResult<ReportEvent>(event, true);
                        if(r.isEmpty()){
                            Logger.debug("GDTSTTNAD", "onADError etr adres aderor = " + error);
                            return;
                        }

                        r.event.send();
                        if(r.notifyListener){
                            listener.onAdError(adError);
                        }
                    }

                    @Override
                    public final void onADClicked() {
                        Logger.info("GDTSTTNAD", "onADClicked(%s)", getTitle());
                        // reportClick receives the current holder, and AdClickHandler runs before
                        // the report is sent and the listener is notified.
                        ExposureController.ExposureResult<ReportEvent> r = exposureHelperOf(GdtNativeAd.this).reportClick(adRenderer);
                        if (r.isEmpty()) {
                            Logger.debug("GDTSTTNAD", "adresnull");
                            return;
                        }
                        AdClickHandler.handle(adRenderer);
                        r.event.send();
                        if(r.notifyListener){
                            listener.onADClicked();
                        }
                        exposureHelperOf(GdtNativeAd.this);
                    }
                });
    }

    public final Activity getActivity() {
        if (this.activityRef != null) {
            return activityRef.get();
        }

        return null;
    }

    private void applyRender(View adView, boolean passive) {
        Activity target = null;
        // Rendering is skipped once the ad is recycled, which also keeps the null adContext left
        // by recycle from being read below.
        if (isRecycled()) {
            Logger.debug("GDTSTTNAD", "aply art rson rycd");
            return;
        }

        // The Activity comes from the request and the bound activity; if neither yields one,
        // nothing is rendered.
        target =  AdSdkManager.resolveActivity(adContext.request, getActivity());

        if (target == null) {
            Logger.debug("GDTSTTNAD", "aply abort rs act not found");
            return;
        }

        ExposureController exposureHelper = this.exposureHelper;
        AdRenderer renderer = exposureHelper.createRenderer(target, adView, passive);
        adRenderer = new GdtNativeAdHolder(adView, this,
                renderer, closeView,
                exposureHelper.activity);

        // Pairs are appended on every render, so both the bind holder and the notifyExposed holder
        // carry them.
        for (Map.Entry<String, String> entry : this.extraParams.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            Logger.info("GDTSTTNAD", "apd k = %s,v = %s", k, v);
            adRenderer.append(k, v);
        }



        adRenderer.setAdContainer(adContainer);
        // The container is set on the holder before rendering starts, so the renderer sees it.
        renderer.render(adRenderer, passive);
    }

    private void logBindBefore(AdContext context, final View adView, final FrameLayout.LayoutParams adlogoLayoutParams, List<View> clientClickableViews, final View closeView,
                               final STTNativeAdListener nativeAdListener, final STTNativeAdData data, Activity attachTarget){
        // Runs only when sdkEnabled is on; it collects the caller's view, layout params, activity
        // and request context into one JSON debug event.
        if (SdkConfig.getInstance().sdkEnabled){
            JSONObject object = buildBindJson(context, data, "bindVWBef");
            try {
                if (adView != null){
                    object.put("cltvw", adView.getClass().getName());
                    object.put("cltvwParent", adView.getParent() == null ? "null" : adView.getParent().toString());
                    object.put("cltvwVisibility", adView.getVisibility() == View.VISIBLE ? "VISIBLE" : "NO VISIBLE");
                    object.put("cltvwAlpha", adView.getAlpha());
                    object.put("cltvwTag", adView.getTag() != null ? adView.getTag().toString() : "null");
                    // isAttachedToWindow exists only from KitKat on; older versions check for a
                    // window token instead.
                    object.put("cltvwAttach2Window", Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? adView.isAttachedToWindow() : adView.getWindowToken() != null);
                    object.put("cltvwSize", "width=" + adView.getWidth() + ",height=" + adView.getHeight());
                } else {
                    object.put("cltvw","null");
                }

                object.put("adlogoLayoutParams", adlogoLayoutParams == null ? "null" : "w = " + adlogoLayoutParams.width + " , h = " + adlogoLayoutParams.height);

                object.put("clsView", closeView == null ? "null" : closeView.getClass().getName());
                object.put("clientClickableViews", clientClickableViews.size());

                if (attachTarget != null){
                    object.put("isFinishing", attachTarget.isFinishing());
                    object.put("window", attachTarget.getWindow());
                } else {
                    object.put("attachTarget", "not found");
                }

                Activity requestActivity = context.request.activity;
                object.put("reqActivity", requestActivity == null ? "null" : requestActivity.getClass().getSimpleName());

                Context requestContext = context.request.context;
                object.put("reqContext", requestContext == null ? "null" : requestContext.getClass().getSimpleName());

                object.put("nativeAdListener", nativeAdListener != null ? nativeAdListener.toString() : "null");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            DebugHelper.sendEvent(object.toString());
        }
    }

    /**
     * JSON errors are printed, and the partly filled object is still returned, so callers always
     * get an object.
     */
    private JSONObject buildBindJson(AdContext context, final STTNativeAdData data, String act){
        JSONObject object = new JSONObject();

        try {
            object.put("cid", context.request.slotId);
            object.put("title", data.getTitle());
            object.put("desc", data.getDesc());
            object.put("isVideoAd", data.isVideoAd());
            object.put("isAppAd", data.isAppAd());
            object.put("showAdCalled", showAdCalled);
            object.put("adExposed", adExposed);
            object.put("supportShowAdView", supportShowAdView);
            object.put("sourceRaw", data.getDataSource());
            object.put("sourceName", "GDT");
            object.put("isRecycled", data.isRecycled());
            object.put("act", act);
            object.put("aty", "bindView");
            object.put("msge", context.request.slotId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void logBindInfo(AdContext context,final STTNativeAdData data, String act){
        JSONObject object = buildBindJson(context, data, act);
        DebugHelper.sendEvent(object.toString());
    }

    /**
     * Runs only when sdkEnabled is on. It defers one snapshot to the first pre-draw of the native
     * container, after state and rendering have been applied. The listener removes itself inside
     * the callback so it logs once, and returning true lets that frame draw.
     */
    private void logBindAfter(final AdContext context, final View attachTarget, final STTNativeAdData data){
        if (SdkConfig.getInstance().sdkEnabled){
            attachTarget.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    logBindInfo(context, data, "bindVWAft");
                    attachTarget.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }


    /**
     * Static helpers that the anonymous platform listener uses to read and change this instance's
     * flags and exposure state.
     */
    public static ExposureController exposureHelperOf(GdtNativeAd adData) {
        return adData.exposureHelper;
    }

    /**
     * Always returns true; only the field assignment matters to the exposure callback.
     */
    public static boolean markAdExposed(GdtNativeAd adData) {
        adData.adExposed = true;
        return true;
    }


    public static boolean isShowAdCalled(GdtNativeAd adData) {
        return adData.showAdCalled;
    }

    public static boolean isSupportShowAdView(GdtNativeAd adData) {
        return adData.supportShowAdView;
    }

    public static void triggerExposed(GdtNativeAd adData) {
        adData.notifyExposed();
    }

    public static void logBindInfoFrom(GdtNativeAd adData, AdContext context, STTNativeAdData data, String act){
        adData.logBindInfo(context, data, act);
    }

    @Override
    public final void bindMedia(STTMediaAdView mediaAdView, STTNativeAdMediaListener mediaViewlistener, STTVideoConfig videoConfig) {
        // Media binding is left to the base adapter, and a debug snapshot follows only when
        // sdkEnabled is on.
        super.bindMedia(mediaAdView, mediaViewlistener, videoConfig);
        if (SdkConfig.getInstance().sdkEnabled){
            logBindInfo(adContext, this, "bindMIDVWAft");
        }
    }
}
