/*
 * Wraps a JadNativeAd and its JadMaterialData as an STTNativeAdData, taking title, description and
 * images from the material and routing exposure and click reporting through one
 * ExposureController. Every bindView overload leads into bindAdView, which reuses or creates an
 * AdContainerView, registers the container and clickable views with jadNativeAd, and renders
 * through applyAdView. applyAdView builds a fresh NativeAdBinding on each call. Exposure reaches
 * the client listener either straight from the visibility callback or later through showAdView,
 * decided by supportShowAdView, showAdCalled and adExposed. When AdSdkManager.resolveActivity
 * yields no activity, both click registration and rendering are skipped.
 */
package com.zenreren.sdk.nativead.binding;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.config.SdkConfig;
import com.zenreren.sdk.report.ReportEvent;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.debug.DebugHelper;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdExtras;
import com.zenreren.sdk.interfaces.feedlist.BindParameter;
import com.zenreren.sdk.interfaces.feedlist.STTNativeMediaAdDataAdapter;
import com.zenreren.sdk.interfaces.feedlist.STTAdDataListener;
import com.zenreren.sdk.interfaces.feedlist.STTAdLoadListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdData;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdListener;
import com.zenreren.sdk.v.b.activity.ExposureController;
import com.zenreren.sdk.v.b.activity.AdExtrasProvider;
import com.zenreren.sdk.platform.render.ActivityProvider;
import com.zenreren.sdk.platform.render.AdContainerView;
import com.zenreren.sdk.platform.render.AdRenderer;
import com.zenreren.sdk.platform.render.handler.AdClickHandler;
import com.zenreren.sdk.ad.view.TouchInterceptLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JdNativeAdData extends STTNativeMediaAdDataAdapter implements STTAdLoadListener, STTNativeAdData
{

    /**
     * Held weakly so this ad does not keep the Activity alive; set by bindActivity and dropped by
     * recycle.
     */
    public WeakReference<Activity> activityRef;
    public JadNativeAd jadNativeAd;
    public JadMaterialData materialData;
    /**
     * Shared by exposure reporting, click reporting, renderer creation, getDataSource and
     * getFactory for the whole life of this wrapper.
     */
    public final ExposureController exposureController;
    public AdContext requestInfo;
	/**
	 * Only read through getLoadListener; nothing in this class assigns it, so callbacks go to
	 * STTAdLoadListener.EMPTY until it is set from outside.
	 */
	public volatile WeakReference<STTAdLoadListener> loadListenerRef;
    public volatile boolean loaded = false;
    /**
     * Set by the first showAdView call that passes the supportShowAdView check, and never reset.
     */
    public volatile boolean showAdCalled = false;
    /**
     * Set in the visibility callback when the exposure result asks for listener notification; it
     * lets showAdView and drawCallback know exposure already happened.
     */
    public boolean adExposed = false;
    /**
     * True only for binds made through the Map or BindParameter overloads; it decides whether
     * exposure waits for showAdView.
     */
    public boolean supportShowAdView = false;

    /**
     * Copied into every NativeAdBinding in applyAdView; it is replaced only when a bind call
     * passes a non-null map, so a later bind without a map keeps the earlier entries.
     */
    public HashMap<String, String> extraParams = new HashMap<>();

    public JdNativeAdData(JadNativeAd jadNativeAd,JadMaterialData materialData, AdContext requestInfo) {
        this.jadNativeAd = jadNativeAd;
        this.materialData = materialData;
        this.requestInfo = requestInfo;
        this.exposureController = new ExposureController(requestInfo, this, 201);
    }

    @Override
    public final int getAdPatternType() {
        return 0;
    }

    @Override
    public final View bindAdData(final BindParameter parameters, final STTAdDataListener listener) {
        return null;
    }

    @Override
    public final STTAdExtras getAdExtras() {
        return AdExtrasProvider.from(this.requestInfo).build();
    }

    @Override
    public final String getTitle() {
        return materialData.getAdTitle();
    }

    @Override
    public final String getDesc() {
        return materialData.getAdDescription();
    }

    @Override
    public final String getIconUrl() {
        return null;
    }

    @Override
    public final String getImageUrl() {
        // Gives the first image, or null when the material has no image list or an empty one.
        final List<String> imageList = getImageList();
        if (imageList == null || imageList.size() <= 0) {
            return null;
        }
        return imageList.get(0);
    }

    @Override
    public final List<String> getImageList() {
        return materialData.getAdImages();
    }

    @Override
    public final boolean isAppAd() {
        return false;
    }

    @Override
    public final int getDataSource() {
        return this.exposureController.dataSource;
    }

    @Override
    public final boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Fetches nothing: a non-null listener gets onLoadCompleted at once. The result is false in
     * every case, and loaded is not changed here.
     */
    @Override
    public final boolean load(STTAdLoadListener listener) {
        Logger.debug("JDTNAD", "load(%s,%s)", this.getTitle(), isLoaded());
        if (listener == null) {
            return false;
        }
        listener.onLoadCompleted();
        return false;
    }

    @Override
    public final void onLoadCompleted() {
        // getLoadListener never returns null, so the call below needs no check; loaded is set
        // before forwarding so the listener already sees isLoaded() as true.
        final STTAdLoadListener loadListener = this.getLoadListener();
        Logger.debug("JDTNAD", "onLoadCompleted(%s,%s)", this.getTitle(), loadListener != null);
        this.loaded = true;
        loadListener.onLoadCompleted();
    }

    @Override
    public final void onLoadError(final STTAdError error) {
        final STTAdLoadListener loadListener = this.getLoadListener();
        Logger.debug("JDTNAD", "onLoadCompleted(%s,%s,%s)", this.getTitle(), error.getCode(), error.getMessage());
        // Forwards the error without touching loaded.
        loadListener.onLoadError(error);
    }

    /**
     * Returns EMPTY both when no reference was set and when its listener has been collected.
     */
    private STTAdLoadListener getLoadListener() {
        if (this.loadListenerRef == null) {
            return STTAdLoadListener.EMPTY;
        }
        final STTAdLoadListener loadListener = this.loadListenerRef.get();
        return loadListener == null ? STTAdLoadListener.EMPTY : loadListener;
    }

    @Override
    public final boolean recycle() {


        Logger.debug("JDTNAD", "recycle(%s)", this.getTitle());
        // super.recycle runs first; later apply calls check isRecycled before using requestInfo,
        // which is nulled below.
        super.recycle();
        if (jadNativeAd != null) {
            jadNativeAd.destroy();
        }

        // Recycles the latest NativeAdBinding, which also clears its link back to this wrapper.
        if (this.recyclableData != null) {
            this.recyclableData.recycle();
            this.recyclableData = null;
        }
        if (this.requestInfo != null) {
            this.requestInfo = null;
        }
        if (this.closeView != null) {
            this.closeView = null;
        }
        if (activityRef != null) {
            activityRef = null;
        }
        // Returns false whether or not anything was released.
        return false;
    }

    @Override
    public final boolean showAdView() {
        // Example: supportShowAdView is true and the visibility callback already set adExposed, so
        // the first call notifies and returns true and a second call returns false. Called before
        // visibility, it returns false but leaves showAdCalled set, so the visibility callback
        // then notifies.
        Logger.verbose("JDTNAD", "sav ssav = %s,sac = %s, aeed = %s", supportShowAdView, showAdCalled, adExposed);
        if (!supportShowAdView) {
            return false;
        }
        if (showAdCalled) {
            return false;
        }
        showAdCalled = true;
        if (adExposed) {
            notifyExposure();
            return true;
        }
        return false;
    }

    /**
     * Returns the controller's exposure id; NativeAdBinding.getAdId reports it.
     */
    public final String getFactory() {
        return this.exposureController.exposureId;
    }

    /**
     * Latest binding built by applyAdView; the click callback passes it to reportClick and
     * AdClickHandler.
     */
    public ActivityProvider recyclableData;

    @Override
    public final View bindView(final View view, final ViewGroup.LayoutParams layoutParams, final FrameLayout.LayoutParams adlogoLayoutParams, final List<View> clickableViews, final STTNativeAdListener nativeAdListener) {
        // No close view, and exposure is not held back for showAdView.
        return this.bindAdView(view, layoutParams, adlogoLayoutParams, clickableViews, null, nativeAdListener, false);
    }

    @Override
    public final void resume() {
    }

    @Override
    public final View bindView(final View view, final ViewGroup.LayoutParams layoutParams, final FrameLayout.LayoutParams adlogoLayoutParams, final List<View> clickableViews, final View closeView, final STTNativeAdListener nativeAdListener) {
        // Same as the overload above, plus a close view that is registered with the native ad.
        return this.bindAdView(view, layoutParams, adlogoLayoutParams, clickableViews, closeView, nativeAdListener, false);
    }

    @Override
    public final View bindView(final View view, final ViewGroup.LayoutParams layoutParams, final FrameLayout.LayoutParams adlogoLayoutParams, final List<View> clickableViews, final STTNativeAdListener nativeAdListener, final Map<String, String> map) {
        // A null map keeps the current extraParams; the true flag makes exposure wait for
        // showAdView.
        if (map != null) {
            this.extraParams.clear();
            this.extraParams.putAll(map);
        }
        return this.bindAdView(view, layoutParams, adlogoLayoutParams, clickableViews, null, nativeAdListener, true);
    }

    @Override
    public final View bindView(final BindParameter bindParameter) {
        final View adContainerView = bindParameter.getView();
        final ViewGroup.LayoutParams adViewLayoutParams = bindParameter.getAdViewLayoutParams();
        final FrameLayout.LayoutParams adlogoLayoutParams = bindParameter.getAdlogoLayoutParams();
        final List<View> clickableViews = bindParameter.getClickableViews();
        final View close = bindParameter.getClose();
        final STTNativeAdListener nativeAdListener = bindParameter.getNativeAdListener();
        final Map<String, String> params = bindParameter.getParams();
        // Unpacks every field, including the close view, and binds with supportShowAdView true,
        // like the Map overload.
        if (params != null) {
            this.extraParams.clear();
            this.extraParams.putAll(params);
        }
        return this.bindAdView(adContainerView, adViewLayoutParams, adlogoLayoutParams, clickableViews, close, nativeAdListener, true);
    }


    /**
     * Container returned to the caller and rendered again after exposure or on later draws.
     */
    public AdContainerView adContainer;
    public STTNativeAdListener iAdListener;
    public View closeView;

    /**
     * Lets the visibility callback run its reporting only once per wrapper, even if the ad becomes
     * visible again or is bound again.
     */
    public boolean exposureDone = false;

    /**
     * Draws before exposure do nothing; after adExposed each draw renders the container again with
     * initial set to false.
     */
    public TouchInterceptLayout.DrawCallback drawCallback = new TouchInterceptLayout.DrawCallback() {
        @Override
        public void onDrawn() {
            if (adContainer != null && adExposed) {
                Logger.log("JDTNAD", "drwcb etr!");
                applyAdView(adContainer, false);
            }
        }
    };

    /**
     * Container choice: bindView itself when it is an AdContainerView, else its parent when that
     * is one, otherwise a new AdContainerView that wraps bindView. Then it registers listeners,
     * renders with initial true, binds the request and adds the one-shot pre-draw log.
     */
    private View bindAdView(final View bindView, ViewGroup.LayoutParams layoutParams, final FrameLayout.LayoutParams adlogoLayoutParams, final List<View> clickableViews, final View close, final STTNativeAdListener nativeAdListener, boolean supportShowAdView) {
        this.logBindBefore(this.requestInfo, bindView, adlogoLayoutParams, clickableViews, close, nativeAdListener, this, getBoundActivity());
        Logger.debug("JDTNAD", "bind-sp1", new Object[0]);
        // The default of MATCH_PARENT width and WRAP_CONTENT height is used only when a new
        // container is added to bindView's old parent.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        this.supportShowAdView = supportShowAdView;

        this.iAdListener = nativeAdListener;
        this.closeView = close;
        //判断已经处在容器之中,采用原始容器
        final ViewGroup parent = (ViewGroup) bindView.getParent();
        boolean hasParent = false;
        if (parent != null) {
            hasParent = true;
        }
        boolean parentIsAdContainer;
        if (hasParent) {
            parentIsAdContainer = (parent instanceof AdContainerView);
        } else {
            parentIsAdContainer = false;
        }
        if (bindView instanceof AdContainerView || parentIsAdContainer) {
            Logger.log("JDTNAD", "JDBDV CCV AVL");
            this.adContainer = (AdContainerView) (bindView instanceof AdContainerView ? bindView : parent);
        } else {
            Logger.log("JDTNAD", "JDBDV CCV AVL2");
            this.adContainer = new AdContainerView(bindView.getContext());
            // bindView must leave its parent first, because a View with a parent cannot be added
            // to another ViewGroup.
            if (hasParent) {
                parent.removeView(bindView);
            }
            this.adContainer.addView(bindView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (hasParent) {
                // The new container is appended to the old parent, not put back at bindView's old
                // index; without a parent, the caller must attach the returned container.
                parent.addView(this.adContainer, layoutParams);
            }


        }
        Logger.log("JDTNAD", "EXPED = " + this.exposureController.exposureState + " , TILE = " + this.getTitle());

        // The draw callback is installed before the first render so draws after exposure render
        // again.
        adContainer.ready = false;
        adContainer.setDrawCallback(drawCallback);


        final Activity activity = AdSdkManager.resolveActivity(requestInfo.request, getBoundActivity());
        bindView.getContext();
        // Click and visibility callbacks are registered before the first render; with a null
        // activity neither is registered.
        this.registerClickListeners(activity, adContainer, clickableViews, closeView, nativeAdListener);
        applyAdView(adContainer, true);
        this.adContainer.bindAd(requestInfo);
        addPreDrawLog(this.requestInfo, this.adContainer, this);
        return this.adContainer;
    }

    /**
     * The close view travels in its own list, separate from clickableViews; a null activity
     * returns early, so no visibility or click callbacks will arrive for this bind.
     */
    private void registerClickListeners(final Activity activity, final ViewGroup container, final List<View> clickableViews, final View closeView, final STTNativeAdListener nativeAdListener) {
        if (activity == null) {
            Logger.log("JDTNAD", "ACNNOTFDND");
            return;
        }
        final ArrayList nativeViews = new ArrayList();
        // Added even when closeView is null.
        nativeViews.add(closeView);
        jadNativeAd.registerNativeView(activity, container, clickableViews, nativeViews, new JadNativeAdInteractionListener() {
            @Override
            public void nativeAdBecomeVisible(final JadNativeAd jadNativeAd) {
                Logger.debug("JDTNAD", "nativeAdBecomeVisible(%s),TD = %s", exposureDone, Thread.currentThread().getId());
                // Only the first visibility report goes past this point; exposureDone is set
                // before reporting, so a report that comes back empty is not retried.
                if (exposureDone) {
                    return;
                }
                exposureDone = true;


                ExposureController.ExposureResult exposureResult = exposureController.reportExposure();
                // An empty result stops before the event is sent and before adExposed is set.
                if (exposureResult.isEmpty()) {
                    return;
                }
                ((ReportEvent) exposureResult.event).send();

                if (exposureResult.notifyListener) {
                    adExposed = true;
                    Logger.log("JDTNAD", "SAC = " + showAdCalled + " , SSAV = " + supportShowAdView);
                    // Notify now when showAdView was already called or is not in use; otherwise
                    // showAdView notifies later because adExposed is now true.
                    if (showAdCalled) {
                        JdNativeAdData.this.notifyExposure();
                    } else if (!supportShowAdView) {
                        JdNativeAdData.this.notifyExposure();
                    }
                }

            }

            @Override
            public void nativeAdDidClick(JadNativeAd jadNativeAd, View view) {
                Logger.debug("JDTNAD", "nativeAdDidClick", new Object[0]);
                // Reports against the current binding; an empty result skips click handling, the
                // event and the listener.
                ExposureController.ExposureResult exposureResult = exposureController.reportClick(recyclableData);

                if (exposureResult.isEmpty()) {
                    return;
                }
                // The click is handled before the event is sent and before the listener hears of
                // it.
                AdClickHandler.handle(recyclableData);
                ((ReportEvent) exposureResult.event).send();

                if (exposureResult.notifyListener && nativeAdListener != null) {

                    nativeAdListener.onADClicked();
                }

            }

            @Override
            public void nativeAdDidClose(JadNativeAd jadNativeAd, View view) {

            }
        });

    }


    private void applyAdView(View view, boolean initial) {
        // This check comes first because recycle nulls requestInfo, which is dereferenced next.
        if (isRecycled()) {
            Logger.log("JDTNAD", "apply abort, reason recycled");
            return;
        }

        Activity activity = AdSdkManager.resolveActivity(requestInfo.request, getBoundActivity());
        if (activity == null) {
            Logger.log("JDTNAD", "apply abort, reason activity not found");
            return;
        }

        // initial is true only from bindAdView; drawCallback and notifyExposure pass false.
        AdRenderer adLayout = exposureController.createRenderer(activity, view, initial);
        // The binding gets the controller's activity, not the one resolved above.
        this.recyclableData = new NativeAdBinding(view, this, adLayout, closeView, exposureController.activity);
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            Logger.debug("JDTNAD", "apd k = %s,v = %s", key, value);
            // Every extra parameter is appended to each new binding, so values from the last bind
            // with a map carry into later renders.
            this.recyclableData.append(key, value);
        }

        // The binding gets the wrapper's current container even when a different view was passed
        // in.
        recyclableData.setAdContainer(adContainer);
        adLayout.render(recyclableData, initial);

    }

    // Reports the exposure to the listener and applies the bound ad view again.
    private void notifyExposure() {
        // Without a listener or container both steps are skipped; by then the exposure event has
        // already been sent through ExposureController.
        STTAdDataListener listener = this.iAdListener;
        if (listener == null || this.adContainer == null)
            return;
        listener.onADExposed();
        applyAdView(this.adContainer, false);
    }

    private Activity getBoundActivity() {
        // Null when bindActivity was never called, after recycle, or once the Activity has been
        // collected.
        return this.activityRef == null ? null : this.activityRef.get();
    }

    @Override
    public final void bindActivity(final Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Sends a debug event only while sdkEnabled is set; it records the client view's class,
     * parent, visibility, alpha, tag, attachment and size, plus the activity and request context.
     */
    private void logBindBefore(final AdContext adContext, final View adView, final FrameLayout.LayoutParams adlogoLayoutParams, final List<View> clickableViews, final View closeView, final STTNativeAdListener nativeAdListener, final STTNativeAdData nativeAdData, final Activity activity) {
        if (SdkConfig.getInstance().sdkEnabled) {
            JSONObject json = this.buildBindLog(adContext, nativeAdData, "bindVWBef");
            // A JSONException stops adding fields, but the event is still sent with those already
            // put.
            try {
                if (adView != null) {
                    json.put("cltvw", adView.getClass().getName());
                    json.put("cltvwParent", (adView.getParent() == null) ? "null" : adView.getParent().toString());
                    json.put("cltvwVisibility", (adView.getVisibility() == View.VISIBLE) ? "VISIBLE" : "NO VISIBLE");
                    json.put("cltvwAlpha", adView.getAlpha());
                    json.put("cltvwTag", (adView.getTag() == null) ? "null" : adView.getTag().toString());
                    // isAttachedToWindow needs API 19; older versions use a non-null window token
                    // as the attachment test.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        json.put("cltvwAttach2Window", adView.isAttachedToWindow());
                    } else {
                        json.put("cltvwAttach2Window", adView.getWindowToken() != null);
                    }
                    json.put("cltvwSize", "width=" + adView.getWidth() + ",height=" + adView.getHeight());
                } else {
                    json.put("cltvw", "null");
                }
                json.put("adlogoLayoutParams", (adlogoLayoutParams == null) ? "null" : ("w = " + adlogoLayoutParams.width + " , h = " + adlogoLayoutParams.height));
                json.put("clsView", (closeView == null) ? "null" : closeView.getClass().getName());
                json.put("clientClickableViews", clickableViews.size());
                if (activity != null) {
                    json.put("isFinishing", activity.isFinishing());
                    json.put("window", activity.getWindow());
                } else {
                    json.put("attachTarget", "not found");
                }
                final Activity reqActivity = adContext.request.activity;
                json.put("reqActivity", (reqActivity == null) ? "null" : reqActivity.getClass().getSimpleName());
                final Context reqContext = adContext.request.context;
                json.put("reqContext", (reqContext == null) ? "null" : reqContext.getClass().getSimpleName());
                json.put("nativeAdListener", (nativeAdListener != null) ? nativeAdListener.toString() : "null");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            DebugHelper.sendEvent(json.toString());
        }
    }

    /**
     * Adds a one-shot pre-draw listener that sends the after-bind log once and then removes
     * itself; it returns true so that frame still draws.
     */
    private void addPreDrawLog(final AdContext context, final View targetView, final STTNativeAdData adData) {
        if (SdkConfig.getInstance().sdkEnabled) {
            targetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    JdNativeAdData.logBindEvent(JdNativeAdData.this, context, adData, "bindVWAft");
                    targetView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }


    /**
     * Builds the shared log fields from the request and the current state flags; on a
     * JSONException the fields already put are kept and the partly filled object is returned.
     */
    private JSONObject buildBindLog(final AdContext context, final STTNativeAdData adData, final String text) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cid", context.request.slotId);
            jsonObject.put("title", adData.getTitle());
            jsonObject.put("desc", adData.getDesc());
            jsonObject.put("isVideoAd", adData.isVideoAd());
            jsonObject.put("isAppAd", adData.isAppAd());
            jsonObject.put("showAdCalled", this.showAdCalled);
            jsonObject.put("adExposed", this.adExposed);
            jsonObject.put("supportShowAdView", this.supportShowAdView);
            jsonObject.put("sourceRaw", adData.getDataSource());
            jsonObject.put("sourceName", "JD");
            jsonObject.put("isRecycled", adData.isRecycled());
            jsonObject.put("act", text);
            jsonObject.put("aty", "bindView");
            jsonObject.put("msge", context.request.slotId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Static entry used from the pre-draw listener to build and send the after-bind log.
     */
    public static void logBindEvent(final JdNativeAdData nativeAdData, final AdContext context, final STTNativeAdData adData, final String tag) {
        DebugHelper.sendEvent(nativeAdData.buildBindLog(context, adData, tag).toString());
    }
}
