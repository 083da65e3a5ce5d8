/*
 * Carries the views, layout parameters, extra string params and listener used to bind native ad
 * data, and is created through the nested Builder. build copies each builder field into a new
 * BindParameter. The params entries are copied into the result's own map, while the view, close
 * view and clickable-view list are shared by reference. When supperRootViewTag was requested and a
 * view is set, build also clears the view's tag at STTNativeAdData.VALUE_ID_ADCONTAINER and
 * records that key as a string param.
 */
package com.zenreren.sdk.interfaces.feedlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BindParameter {
    public View view;
    public ViewGroup.LayoutParams adViewLayoutParams;
    public FrameLayout.LayoutParams adlogoLayoutParams;
    public View close;
    /**
     * This map starts empty and non-null, and build only adds to it, so getParams returns a map
     * for any instance from build.
     */
    public Map<String, String> params = new HashMap<String, String>();
    public List<View> clickableViews;
    public STTNativeAdListener nativeAdListener;

    public boolean supperRootViewTag;

    public final ViewGroup.LayoutParams getAdViewLayoutParams() {
        return adViewLayoutParams;
    }

    public final FrameLayout.LayoutParams getAdlogoLayoutParams() {
        return adlogoLayoutParams;
    }

    public final View getClose() {
        return close;
    }

    public final Map<String, String> getParams() {
        return params;
    }

    public final List<View> getClickableViews() {
        return clickableViews;
    }

    public final STTNativeAdListener getNativeAdListener() {
        return nativeAdListener;
    }

    public final View getView() {
        return view;
    }

    public final boolean isSupperRootViewTag() {
        return supperRootViewTag;
    }

    /**
     * Fields are public and can be set directly as well as through the setters. No setter turns
     * supperRootViewTag back off.
     */
    public static class Builder {
        public View view;
        public ViewGroup.LayoutParams adViewLayoutParams;
        public FrameLayout.LayoutParams adlogoLayoutParams;
        public View close;
        /**
         * setParams merges into this map rather than replacing it, so repeated calls accumulate
         * entries and later values win for equal keys.
         */
        public Map<String, String> params = new HashMap<String, String>();
        public List<View> clickableViews;
        public STTNativeAdListener nativeAdListener;
        public boolean supperRootViewTag;

        public BindParameter build() {
            BindParameter result = new BindParameter();
            result.view = view;
            result.adlogoLayoutParams = adlogoLayoutParams;
            result.adViewLayoutParams = adViewLayoutParams;
            result.close = close;
            // The public field may have been set to null directly; this check keeps build from
            // throwing then.
            if (params != null) {
                result.params.putAll(params);
            }
            result.clickableViews = clickableViews;
            result.nativeAdListener = nativeAdListener;
            // This runs after the params copy, so its entry overrides any caller value under the
            // same key. Setting the tag changes the caller's view during build itself.
            if (supperRootViewTag && (view != null)) {
                view.setTag(STTNativeAdData.VALUE_ID_ADCONTAINER, null);
                result.params.put("sdk.interface.CLIENT_ID_ADCONTAINER", STTNativeAdData.VALUE_ID_ADCONTAINER + "");
            }
            result.supperRootViewTag = supperRootViewTag;
            return result;
        }

        public Builder setAdViewLayoutParams(ViewGroup.LayoutParams adViewLayoutParams) {
            this.adViewLayoutParams = adViewLayoutParams;
            return this;
        }

        public Builder setAdlogoLayoutParams(FrameLayout.LayoutParams adlogoLayoutParams) {
            this.adlogoLayoutParams = adlogoLayoutParams;
            return this;
        }

        public Builder setClickableViews(List<View> clickableViews) {
            this.clickableViews = clickableViews;
            return this;
        }


        public Builder setCloseView(View close) {
            this.close = close;
            return this;
        }

        public Builder setNativeAdListener(STTNativeAdListener nativeAdListener) {
            this.nativeAdListener = nativeAdListener;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            // A null map is ignored and does not clear earlier entries.
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder supperRootViewTag() {
            this.supperRootViewTag = true;
            return this;
        }
    }
}
