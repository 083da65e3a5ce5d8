package com.zenreren.sdk.nativead.binding;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.nativead.view.ActivityProvider;
import com.zenreren.sdk.nativead.view.AdRenderer;
import com.zenreren.sdk.nativead.view.AdState;

/**
 * Render state for one JdNativeAdData apply: container view, renderer, close view and activity.
 * recycle nulls all of these, so getters that read the wrapper return a placeholder afterwards.
 */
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


    @Override
    public final AdContext getRequestInfo() {
        // Null once recycled, because recycle drops the wrapper.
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
    public final String getPlacementId() {
        // Fixed placeholder once recycled, since the wrapper is null then.
        if (isRecycled()) {
            return "abcrcycler";
        } else {
            return wrapper.getFactory();
        }
    }

    @Override
    public final String getDebugDescription() {
        if (isRecycled()) {
            return "abcrcycler";
        } else {
            // The wrapper can be recycled while this binding is not.
            if (wrapper != null && wrapper.isRecycled()) {
                return "gdtNativeAdData_recycled";
            }

            final AdContext requestInfo = getRequestInfo();
            if (requestInfo != null)
                return requestInfo.request.requestId + "_" + wrapper.getTitle() + "_" + this.toString() + "_" + requestInfo.request.codeId + "_" + isRecycled() + "_" + getPlacementId();
            else
                return toString() + "_" + isRecycled() + "_" + getPlacementId();
        }
    }


    @Override
    public final String getDebugSummary() {
        if (isRecycled()) {
            return "abcrcycler";
        } else {
            return wrapper.getTitle() + "_" + this.toString() + "_isRecycled = " + isRecycled + "_" + getPlacementId();
        }
    }

    @Override
    public final AdRenderer getAdLayout() {
        return adLayout;
    }

    @Override
    public final View getCloseView() {
        return closeView;
    }

    @Override
    public final View getView() {
        return adView;
    }

    @Override
    public final Object getCloseViewAsObject() {
        return closeView;
    }

    @Override
    public final boolean recycle() {
        // Releases views, renderer, wrapper and activity. Returns true in every case.
        super.recycle();
        this.adView = null;
        this.wrapper = null;
        this.closeView = null;
        this.adLayout = null;
        this.activity = null;
        return true;
    }
}
