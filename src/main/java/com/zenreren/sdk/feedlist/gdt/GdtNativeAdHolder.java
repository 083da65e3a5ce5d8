/*
 * Holds the view, GDT native ad data, renderer, container and activity of one rendered feed ad and
 * exposes them through the AdState interface. recycle() first runs the parent's recycle and then
 * nulls every held reference. After that, the identity methods check isRecycled() first and return
 * a fixed marker string or null rather than read the cleared fields. render() does nothing.
 */
package com.zenreren.sdk.feedlist.gdt;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.platform.render.ActivityProvider;
import com.zenreren.sdk.platform.render.AdRenderer;
import com.zenreren.sdk.platform.render.AdState;

public final class GdtNativeAdHolder extends ActivityProvider implements AdState {
    public View view;
    public GdtNativeAd adData;
    public AdRenderer controller;
    public View containerView;
    public Activity activity;

    public GdtNativeAdHolder(View view, GdtNativeAd gdtNativeAd, AdRenderer controller, View container, Activity activity) {
        this.view = view;
        this.adData = gdtNativeAd;
        this.controller = controller;
        this.containerView = container;
        this.activity = activity;
    }

    @Override
    public void render() {

    }

    @Override
    public AdContext getAdInfo() {
        // Returns null once recycled, because recycle() has already cleared adData.
        if (isRecycled()) {
            return null;
        }
        return adData.adContext;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public String describe() {
        if (isRecycled()) {
            return "abcrcycler";
        } else if (null != adData && adData.isRecycled()) {
            return "gdtntveadat_rcycld";
        }
        AdContext adInfo = getAdInfo();
        // Without ad info, the description drops the uuid, title and slot id parts and keeps only
        // identity, recycle state and ad id.
        return (adInfo != null) ? (adInfo.request.uuid + "_" + adData.getTitle() + "_" + toString() + "_" + adInfo.request.slotId + "_" + isRecycled() + "_" + getAdId()) : (toString() + "_" + isRecycled() + "_" + getAdId());
    }

    @Override
    public String describeState() {
        if (isRecycled()) {
            return "abcrcycler";
        }
        return adData.getTitle() + "_" + toString() + "_" + "isRecycled = " + isRecycled + "_" + getAdId();
    }

    @Override
    public String getAdId() {
        if (isRecycled()) {
            return "abcrcycler";
        }
        // The ad id is the exposure id held by the ad's exposure helper.
        return adData.exposureHelper.exposureId;
    }

    @Override
    public AdRenderer getConfig() {
        return controller;
    }

    @Override
    public View getContainer() {
        return containerView;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public Object getTag() {
        // The tag is the container view, the same object that getContainer returns.
        return containerView;
    }

    @Override
    public boolean recycle() {
        // The parent's recycle runs first, then every reference is cleared so the views and
        // activity are no longer held; the method always returns true.
        super.recycle();
        view = null;
        adData = null;
        containerView = null;
        controller = null;
        activity = null;
        return true;
    }
}
