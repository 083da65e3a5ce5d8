package com.zenreren.sdk.ad.view;

import android.view.View;

import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.platform.render.support.AdRect;

/**
 * Would stand over an area of a banner. Click capture is not built: the view is
 * never added to any layout, has no size and takes no touches.
 */
public final class PlaceholderView extends View {

    public final ViewState state;

    public PlaceholderView(ViewState state) {
        super(AdSdkManager.getAppContext());
        this.state = state;
        setClickable(false);
        setVisibility(GONE);
    }

    public static final class ViewState {
        public final AdRect rect;

        private ViewState(AdRect rect) {
            this.rect = rect;
        }

        public static ViewState create(AdRect rect) {
            return new ViewState(rect);
        }
    }
}
