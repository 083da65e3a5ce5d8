/*
 * Wraps one loaded TTNtExpressObject as an STTNativeExpressAdData that the host renders, shows and
 * recycles. The render method installs an interaction listener that turns SDK callbacks into
 * posted events and calls on the host listener. It then starts the SDK render and hands this
 * object to the AdRenderer for its adInfo. Only after onRenderSuccess sets rendered does getView
 * build and cache an AdContainerView around the express view, sized from the request or from the
 * view's own layout params. recycle destroys the express object and clears the field, so getView
 * and render have no express object left to use.
 */
package com.zenreren.sdk.feed.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.platform.render.ActivityProvider;
import com.zenreren.sdk.platform.render.AdContainerView;
import com.zenreren.sdk.platform.render.AdRenderer;
import com.zenreren.sdk.platform.render.AdRendererRegistry;
import com.zenreren.sdk.platform.render.AdState;
import com.zenreren.sdk.platform.render.handler.AdClickHandler;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.base.util.Backoff;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.click.AdServiceApi;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.feedlist.STTAdSize;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressAdData;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressAdListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressAdMediaListener;

import java.util.UUID;

/**
 * 模板渲染
 * 穿山甲广告实现类
 */
public final class ExpressAdData extends ActivityProvider implements STTNativeExpressAdData, AdState {
    /**
     * Set by the first render call. Until then getActivity falls back to the activity on the
     * request.
     */
    public Activity activity;
    public AdRenderer adHandle;
    public AdContext adInfo;
    public TTNtExpressObject expressObject;
    public AdContainerView container;
    public View expressView;
    /**
     * Random UUID made once per instance. getAdId returns it, and it is appended as expsid to the
     * click, render and exposure events.
     */
    public String uniqueId;
    /**
     * Index of this ad in its loaded batch. In this class it is used only in log lines.
     */
    public int position;
    /**
     * Becomes true only in onRenderSuccess. It gates getView and turns later render calls into
     * no-ops.
     */
    public boolean rendered;

    public ExpressAdData(int position, AdContext adInfo, TTNtExpressObject expressObject) {
        this.position = position;
        this.expressObject = expressObject;
        this.adInfo = adInfo;
        this.uniqueId = UUID.randomUUID().toString();
    }

    @Override
    public String getAdId() {
        return this.uniqueId;
    }

    @Override
    public View getContainer() {
        return null;
    }

    @Override
    public AdRenderer getConfig() {
        return this.adHandle;
    }

    @Override
    public Object getTag() {
        return null;
    }

    @Override
    public String describe() {
        return toString();
    }

    @Override
    public String describeState() {
        return toString();
    }

    @Override
    public Activity getActivity() {
        // Before render runs, the activity comes from adInfo.request, so adInfo and its request
        // must be non-null at that point.
        if (this.activity != null) {
            return this.activity;
        }
        return this.adInfo.request.activity;
    }

    @Override
    public AdContext getAdInfo() {
        return this.adInfo;
    }

    @Override
    public View getView() {
        // Returns null until the SDK reports a successful render, so a caller that asks too early
        // gets no view.
        if (!this.rendered) {
            return null;
        }
        // The SDK view is fetched once and cached. If the SDK returns null, the field stays null
        // and the fetch is tried again on the next call.
        if (this.expressView == null) {
            this.expressView = this.expressObject.getExpressNtView();
        }
        if (this.expressView == null) {
            Logger.debug("CSJTMPL2AVWIPL", "EVW null", new Object[0]);
            return null;
        }
        // The container is built only once and later calls return the same instance, so the
        // express view is added to a parent only once.
        if (this.container == null) {
            int realWidth;
            int realHeight;
            this.container = new AdContainerView(this.expressView.getContext());
            ViewGroup.LayoutParams targetLayoutParams = null;
            // Without layout params, the request size is used: width 0 or less becomes
            // AdSdkManager.screenWidth, height 0 or less becomes WRAP_CONTENT, and other values
            // go through dip2px.
            if (this.expressView.getLayoutParams() == null) {
                // For example, a request of 320 x 0 dp gives a width of dip2px(320) and a height
                // of WRAP_CONTENT.
                STTAdSize adSize = this.adInfo.request.adSize;
                int width = adSize.getAdWidth();
                int height = adSize.getAdHeight();
                if (width <= 0) {
                    realWidth = AdSdkManager.screenWidth;
                } else {
                    realWidth = Backoff.dip2px(AdSdkManager.getAppContext(), width);
                }
                if (height <= 0) {
                    realHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    realHeight = Backoff.dip2px(AdSdkManager.getAppContext(), height);
                }
                targetLayoutParams = new ViewGroup.LayoutParams(realWidth, realHeight);
            } else {
                // The view's own params are read only for their width and height. The container
                // gets a new LayoutParams with those two values.
                targetLayoutParams = this.expressView.getLayoutParams();
            }

            Logger.debug("CSJTMPL2AVWIPL", "getView p1 = %s,p2 = %s,p3 = %s,p4 = %s,p5 = %s,p6 = %s,p7 = %s",
                    position, this.expressView.getWidth(), this.expressView.getHeight(), targetLayoutParams.width, targetLayoutParams.height);
            this.container.addView(this.expressView);
            this.container.setLayoutParams(new ViewGroup.LayoutParams(targetLayoutParams.width, targetLayoutParams.height));
            this.container.bindAd(this.adInfo);
            this.container.ready = false;
            this.rootView = this.container;
        }
        return this.container;
    }

    @Override
    public void render() {

    }

    @Override
    public void render(Activity activity, STTNativeExpressAdListener listener) {
        // Passes a null media listener. The three-argument form only logs that listener and never
        // calls it.
        render(activity, listener, null);
    }

    @Override
    public void render(Activity activity, final STTNativeExpressAdListener listener,
                       STTNativeExpressAdMediaListener adMediaListener) {
        Logger.debug("CSJTMPL2AVWIPL", "render p1 = %s , p2 = %s, p3 = %s,p4 = %s,p5 = %s", Logger.describe(activity), Logger.describe(listener), Logger.describe(adMediaListener), Integer.valueOf(this.position), Boolean.valueOf(this.rendered));
        // After a successful render this does nothing. A call made before rendered is true
        // replaces the SDK listener and starts the render again.
        if (!this.rendered) {
            this.activity = activity;
            this.expressObject.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
                @Override
                public void onClicked(View view, int type) {
                    Logger.debug("CSJTMPL2AVWIPL", "onAdClicked(%s)", Integer.valueOf(ExpressAdData.
                            this.position));
                    // The shared click handling runs before the click event is posted and before
                    // the host callback.
                    AdClickHandler.handle(ExpressAdData.this);
                    Event event = Event.create("click", ExpressAdData.
                            this.adInfo).append("expsid", ExpressAdData.
                            this.getAdId());
                    EventRegistry.post(event);
                    listener.onADClicked();
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Logger.debug("CSJTMPL2AVWIPL", "onRenderSuccess(%s)", Integer.valueOf(ExpressAdData.
                            this.position));
                    // Setting this flag is what lets getView return a view and makes later render
                    // calls do nothing.
                    ExpressAdData.this.rendered = true;
                    Event event = Event.create("render_success", ExpressAdData.
                            this.adInfo).append("expsid", ExpressAdData.
                            this.getAdId());
                    EventRegistry.post(event);
                    listener.onADRenderSuccess();
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Logger.debug("CSJTMPL2AVWIPL", "onRenderFail code = %s,msg = %s,p1 = %s", Integer.
                            valueOf(code), msg, Integer.valueOf(ExpressAdData.this.
                            position));
                    STTAdError adError = new STTAdError(code, msg);
                    EventRegistry.post(Event.create("error", ExpressAdData.
                            this.adInfo, adError));
                    // On failure rendered stays false, so getView keeps returning null and render
                    // may be called again.
                    listener.onADRenderFail();
                }

                @Override
                public void onShow(View view, int type) {
                    Logger.debug("CSJTMPL2AVWIPL", "onAdShow(%s)", Integer.valueOf(ExpressAdData.
                            this.position));
                    ExpressAdData data = ExpressAdData.this;
                    // expose_time and expsid are written into adInfo itself before the exposure
                    // event is built from it and before it is passed to the renderer and the
                    // exposure service.
                    ExpressAdData.this.adInfo.append("expose_time", System.currentTimeMillis());
                    ExpressAdData.this.adInfo.append("expsid", ExpressAdData.this.getAdId());
                    Event event = Event.create("exposure", ExpressAdData.
                            this.adInfo).append("expsid", ExpressAdData.
                            this.getAdId());
                    EventRegistry.post(event);
                    // The renderer gets false here on show, while render passes true when
                    // rendering starts.
                    AdRendererRegistry.getInstance().getRenderer(ExpressAdData.
                            this.adInfo).render(data, false);
                    ((AdServiceApi) ModuleRegistry.getServiceUnchecked(AdServiceApi.class)).onExposure(ExpressAdData.this.adInfo);
                    listener.onADExposed();
                }
            });
            // The interaction listener is installed before the SDK render starts, so the callbacks
            // of this render reach it.
            this.expressObject.render();
            AdRenderer renderer = AdRendererRegistry.getInstance().getRenderer(this.adInfo);
            // getConfig returns this field, which stays null until render runs.
            this.adHandle = renderer;
            renderer.render(this, true);
        }
    }

    @Override
    public boolean recycle() {
        Logger.info("CSJTMPL2AVWIPL", "rcyel etr");
        // The base recycle runs first, then the SDK object is destroyed and cleared. A second
        // recycle skips the destroy and still returns true.
        super.recycle();
        if (this.expressObject != null) {
            this.expressObject.destroy();
            this.expressObject = null;
        }
        return true;
    }
}
