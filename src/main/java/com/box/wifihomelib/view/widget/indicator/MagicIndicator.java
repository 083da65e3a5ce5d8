/*
 * A FrameLayout that hosts at most one MagicNavigator filling its whole area and forwards page
 * selections to it; with no navigator set, page selections are simply ignored.
 */
package com.box.wifihomelib.view.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.wifi.home.ui.widget.indicator.MagicNavigator;

/**
 * Holds the MagicNavigator that shows the page titles.
 */
public class MagicIndicator extends FrameLayout {

    private MagicNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears any previous child first, so calling again swaps navigators; passing null leaves the
     * indicator empty.
     */
    public void setNavigator(MagicNavigator navigator) {
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
