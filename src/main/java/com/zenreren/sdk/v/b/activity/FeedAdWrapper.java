/*
 * Wraps a source's native feed ad as an STTNativeAdDataInterceptor and keeps the AdContext of the
 * load that produced it. Both bind hooks return the caller's listener unchanged, so binding a view
 * or a media view adds no handling of its own.
 */
package com.zenreren.sdk.v.b.activity;

import android.view.View;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.interfaces.feedlist.STTAdDataListener;
import com.zenreren.sdk.interfaces.feedlist.STTMediaAdView;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdData;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdDataInterceptor;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdMediaListener;

/** The feed ad handed out for a load: the source's ad, tied to the load it came from. */
public final class FeedAdWrapper extends STTNativeAdDataInterceptor {

    /**
     * Set once in the constructor and public, so any holder of the wrapper can reach the load's
     * context.
     */
    public final AdContext adContext;

    public FeedAdWrapper(AdContext adContext, STTNativeAdData data) {
        super(data);
        this.adContext = adContext;
    }

    @Override
    public STTAdDataListener onHandleBindViewBefore(View adViewParent, STTAdDataListener listener, STTNativeAdData data) {
        return listener;
    }

    @Override
    public STTNativeAdMediaListener onHandleBindMediaViewBefore(STTMediaAdView adContainer, STTNativeAdMediaListener listener, STTNativeAdData data) {
        return listener;
    }
}
