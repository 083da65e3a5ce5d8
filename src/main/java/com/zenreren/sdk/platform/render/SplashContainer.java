package com.zenreren.sdk.platform.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenreren.sdk.click.data.model.AdContext;

/**
 * The view a splash ad is put in. Click capture is not built: load and showAdView
 * lay nothing over the ad's controls.
 */
public class SplashContainer extends FrameLayout {

    public boolean interactive;
    public boolean adViewShown;

    /** Holds the ad's view (stt_adcontainer) and a hidden skip label (stt_sdkdltskiptv). */
    public SplashContainer(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(com.stt.R.layout.sttsdk_splash_container, this, true);
    }

    /** Would load a renderer over the given view; inert. */
    public boolean load(View view, AdContext context) {
        return false;
    }

    /** Records that the ad's view is on screen; lays nothing over it. */
    public void showAdView(View view, AdContext context) {
        adViewShown = true;
    }
}
