/*
 * Reuses GdtHalfScreenAd and changes three things: the load is announced as "video_loaded",
 * isFullScreen is true for every context, and recycle destroys the GDT ad before the base recycle.
 */
package com.zenreren.sdk.platform.adapter.strategy.reward;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.v.b.d.interstitial.GdtHalfScreenAd;

/** GDT full-screen video (api 100): the full-screen form of the express interstitial. */
public class RewardVideoAdLite extends GdtHalfScreenAd {

    @Override
    protected String loadedEvent() {
        return "video_loaded";
    }

    @Override
    protected boolean isFullScreen(AdContext context) {
        return true;
    }

    @Override
    public boolean recycle() {
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        return super.recycle();
    }
}
