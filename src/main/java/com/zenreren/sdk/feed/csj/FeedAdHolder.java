/*
 * Holds the views, ad data, renderer and activity of one bound CSJ self-render ad and serves them
 * through ActivityProvider's getters until recycle clears them.
 */
package com.zenreren.sdk.feed.csj;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.platform.render.ActivityProvider;
import com.zenreren.sdk.platform.render.AdRenderer;

/** Render state of a bound CSJ self-render ad: its container, the ad, the renderer and the click view. */
public final class FeedAdHolder extends ActivityProvider {

    public View view;
    public NativeAdHolder adData;
    public AdRenderer renderer;
    public View clickView;
    public Activity activity;

    public FeedAdHolder(View view, NativeAdHolder adData, AdRenderer renderer, View clickView, Activity activity) {
        this.view = view;
        this.adData = adData;
        this.renderer = renderer;
        this.clickView = clickView;
        this.activity = activity;
    }

    @Override
    public AdContext getAdInfo() {
        // Returns null once recycled or when there is no ad data; otherwise returns the wrapped
        // ad's request context.
        return isRecycled() || adData == null ? null : adData.adRequest;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View getContainer() {
        // The container reported is the click view, not the ad's root view.
        return clickView;
    }

    @Override
    public AdRenderer getConfig() {
        return renderer;
    }

    @Override
    public boolean recycle() {
        // References are cleared after the base recycle. The renderer is kept, and true is
        // returned whatever the base returned.
        super.recycle();
        view = null;
        adData = null;
        clickView = null;
        activity = null;
        return true;
    }
}
