/*
 * Carries the view, renderer, close view and activity of one render of a JdNativeAdData, exposing
 * them through the AdState and ActivityProvider methods. JdNativeAdData builds a new one on every
 * apply and recycles the latest in its own recycle. Once this binding is recycled, the describe
 * methods and getAdId return a fixed marker and getAdInfo returns null, so the cleared wrapper is
 * not dereferenced.
 */
package com.zenreren.sdk.nativead.binding;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.platform.render.ActivityProvider;
import com.zenreren.sdk.platform.render.AdRenderer;
import com.zenreren.sdk.platform.render.AdState;

public final class NativeAdBinding extends ActivityProvider implements AdState {

    public JdNativeAdData wrapper;
    public View closeView;
    public View adView;
    public Activity activity;
    public AdRenderer adLayout;

    public NativeAdBinding(View adView, JdNativeAdData wrapper, AdRenderer adLayout, View closeView, Activity activity) {
        this.adView = adView;
        this.wrapper = wrapper;
        this.adLayout = adLayout;
        this.closeView = closeView;
        this.activity = activity;

    }


    /**
     * Reads the wrapper's requestInfo at call time, so this also becomes null after the wrapper
     * itself is recycled.
     */
    @Override
    public final AdContext getAdInfo() {
        if (isRecycled()) {
            return null;
        }
        return wrapper.requestInfo;
    }

    @Override
    public final Activity getActivity() {
        return activity;
    }

    @Override
    public final void render() {
    }

    @Override
    public final String getAdId() {
        if (isRecycled()) {
            return "abcrcycler";
        } else {
            return wrapper.getFactory();
        }
    }

    @Override
    public final String describe() {
        if (isRecycled()) {
            return "abcrcycler";
        } else {
            // The wrapper can be recycled before this binding is, so its state is checked
            // separately.
            if (wrapper != null && wrapper.isRecycled()) {
                return "gdtNativeAdData_recycled";
            }

            final AdContext requestInfo = getAdInfo();
            // Joins request uuid, title, identity string, slot id, recycled flag and ad id with
            // underscores; without request info it uses only the last three.
            if (requestInfo != null)
                return requestInfo.request.uuid + "_" + wrapper.getTitle() + "_" + this.toString() + "_" + requestInfo.request.slotId + "_" + isRecycled() + "_" + getAdId();
            else
                return toString() + "_" + isRecycled() + "_" + getAdId();
        }
    }


    @Override
    public final String describeState() {
        if (isRecycled()) {
            return "abcrcycler";
        } else {
            return wrapper.getTitle() + "_" + this.toString() + "_isRecycled = " + isRecycled + "_" + getAdId();
        }
    }

    @Override
    public final AdRenderer getConfig() {
        return adLayout;
    }

    @Override
    public final View getContainer() {
        return closeView;
    }

    @Override
    public final View getView() {
        return adView;
    }

    @Override
    public final Object getTag() {
        return closeView;
    }

    @Override
    public final boolean recycle() {
        // Calls the parent recycle, then drops every reference so it can no longer keep the view,
        // activity or wrapper alive; always returns true.
        super.recycle();
        this.adView = null;
        this.wrapper = null;
        this.closeView = null;
        this.adLayout = null;
        this.activity = null;
        return true;
    }
}
