/*
 * Loads and shows a GDT express interstitial through the VideoAdBase flow. load sets up GDT, picks
 * the form, builds the ad and starts the matching load, and showAd later shows that same form. The
 * two calls share interstitialAD and fullScreenAd, so showAd needs load to have run on the same
 * instance first.
 */
package com.zenreren.sdk.v.b.d.interstitial;

import android.app.Activity;

import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.platform.adapter.strategy.reward.VideoAdBase;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;

/** GDT express interstitial (api 100): full screen for an overlay request (adKind 1), else half screen. */
public class GdtHalfScreenAd extends VideoAdBase {

    public ExpressInterstitialAD interstitialAD;
    public boolean fullScreenAd;

    /** Whether this load takes the full-screen form. */
    protected boolean isFullScreen(AdContext context) {
        return context.request.isOverlayMode();
    }

    @Override
    protected void load(AdContext context, AdSourceConfig config) {
        initGdt(context, config);
        // The choice is stored so that showAd uses the form that was loaded. isFullScreen is
        // protected, so a subclass can change the choice.
        fullScreenAd = isFullScreen(context);
        interstitialAD = new ExpressInterstitialAD(context.request.context, config.codeId, new GdtVideoListener());
        if (fullScreenAd) {
            interstitialAD.loadFullScreenAD();
        } else {
            interstitialAD.loadHalfScreenAD();
        }
    }

    @Override
    protected void showAd(Activity activity) {
        if (fullScreenAd) {
            interstitialAD.showFullScreenAD(activity);
        } else {
            interstitialAD.showHalfScreenAD(activity);
        }
    }
}
