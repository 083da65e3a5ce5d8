package com.zenreren.sdk.platform.render;

import android.content.Context;

import com.zenreren.sdk.ad.view.TouchInterceptLayout;
import com.zenreren.sdk.click.data.model.AdContext;

/** The view an ad's own view is put in; knows the load it belongs to. */
public class AdContainerView extends TouchInterceptLayout {

    public boolean ready;
    public AdContext adContext;

    public AdContainerView(Context context) {
        super(context);
    }

    public void bindAd(AdContext context) {
        this.adContext = context;
    }
}
