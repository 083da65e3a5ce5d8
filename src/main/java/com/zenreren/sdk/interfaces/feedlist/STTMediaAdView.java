/*
 * A plain FrameLayout subclass that binding calls take as the container for ad media. It adds
 * nothing beyond the three standard View constructors, so it can be created in code or inflated
 * from XML.
 */
package com.zenreren.sdk.interfaces.feedlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Media展示View
 */
public class STTMediaAdView extends FrameLayout {

    public STTMediaAdView(Context context) {
        super(context);
    }

    public STTMediaAdView(Context context,
                          AttributeSet attrs) {
        super(context, attrs);
    }

    public STTMediaAdView(Context context,
                          AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
