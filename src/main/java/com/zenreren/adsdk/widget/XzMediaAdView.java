/*
 * Subclass of STTMediaAdView with no added behavior; its constructors pass straight through, so it
 * can be created in code or inflated from XML, and IXzFeedNativeAd.renderAdView takes it as the
 * video container.
 */
package com.zenreren.adsdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zenreren.sdk.interfaces.feedlist.STTMediaAdView;

public class XzMediaAdView extends STTMediaAdView {


    public XzMediaAdView(Context context) {
        super(context);
    }

    public XzMediaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XzMediaAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
