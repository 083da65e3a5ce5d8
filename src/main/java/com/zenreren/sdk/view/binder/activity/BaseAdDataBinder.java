package com.zenreren.sdk.view.binder.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenreren.sdk.interfaces.STTAdExtras;
import com.zenreren.sdk.interfaces.feedlist.BindParameter;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdData;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeMediaAdDataAdapter;

import java.util.List;
import java.util.Map;

/**
 * Base of self-render ad data: the shorter bindView forms go to the full one, and an ad has no
 * deferred show, no pattern and no extras unless the subclass says so.
 */
public abstract class BaseAdDataBinder extends STTNativeMediaAdDataAdapter implements STTNativeAdData {

    @Override
    public View bindView(BindParameter param) {
        return bindView(param.getView(), param.getAdViewLayoutParams(), param.getAdlogoLayoutParams(),
                param.getClickableViews(), param.getClose(), param.nativeAdListener);
    }

    @Override
    public View bindView(View parent, ViewGroup.LayoutParams lp, FrameLayout.LayoutParams adLp, List<View> clickViewList,
                         STTNativeAdListener listener, Map<String, String> extras) {
        return bindView(parent, lp, adLp, clickViewList, listener);
    }

    @Override
    public boolean showAdView() {
        return false;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public STTAdExtras getAdExtras() {
        return null;
    }
}
