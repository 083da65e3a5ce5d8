/*
 * Carries one ad's placement: the load context, activity, container and view fixed at
 * construction, plus a renderer, an optional AdContainerView and free string values. render()
 * hands the object to its renderer. The describe, id and session methods all derive from the
 * load's request uuid.
 */
package com.zenreren.sdk.platform.render;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.base.AdBase;

import java.util.LinkedHashMap;
import java.util.Map;

/** Where an ad is shown: the load, the activity, the ad's view and its close/skip view. */
public class ActivityProvider extends AdBase implements AdState {

    private AdContext adContext;
    private Activity activity;
    private View container;
    private View view;
    /**
     * Never null through the constructors: a null renderer becomes NONE.
     */
    private AdRenderer renderer = AdRenderer.NONE;
    private AdContainerView adContainer;
    /**
     * Keeps insertion order; append overwrites a key's value without moving it, e.g. appending a,
     * b, then a again still lists a first.
     */
    public final Map<String, String> values = new LinkedHashMap<>();
    /** The view that holds the ad on screen, once there is one. */
    public View rootView;

    public ActivityProvider() {
    }

    public ActivityProvider(AdContext adContext, Activity activity, View container, View view) {
        this.adContext = adContext;
        this.activity = activity;
        this.container = container;
        this.view = view;
    }

    public ActivityProvider(AdContext adContext, Activity activity, View container, View view, AdRenderer renderer) {
        this(adContext, activity, container, view);
        this.renderer = renderer == null ? AdRenderer.NONE : renderer;
    }

    @Override
    public AdContext getAdInfo() {
        return adContext;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public View getContainer() {
        return container;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void render() {
        // The renderer gets this object and false as its second argument.
        getConfig().render(this, false);
    }

    @Override
    public String describe() {
        // For example "ActivityProvider_" followed by the uuid; with no context the part after the
        // underscore is empty.
        return getClass().getSimpleName() + "_" + getSessionId();
    }

    @Override
    public String describeState() {
        // Adds the recycled flag, e.g. a trailing "_false" while live.
        return describe() + "_" + isRecycled();
    }

    @Override
    public String getAdId() {
        return getSessionId();
    }

    @Override
    public AdRenderer getConfig() {
        return renderer;
    }

    @Override
    public Object getTag() {
        // The tag is the container view.
        return container;
    }

    public void append(String key, String value) {
        values.put(key, value);
    }

    /** Keeps the container; nothing is laid over it, as click capture is not built. */
    public void attach(android.view.ViewGroup container) {
        // A group that is not an AdContainerView leaves the current adContainer in place.
        this.adContainer = container instanceof AdContainerView ? (AdContainerView) container : adContainer;
    }

    public void setAdContainer(AdContainerView adContainer) {
        this.adContainer = adContainer;
    }

    public AdContainerView getAdContainer() {
        return adContainer;
    }

    /** The id of the load (its request's uuid), or "". */
    public String getSessionId() {
        AdContext cxt = getAdInfo();
        // Empty when either the context or its request is missing.
        return cxt == null || cxt.request == null ? "" : cxt.request.uuid;
    }
}
