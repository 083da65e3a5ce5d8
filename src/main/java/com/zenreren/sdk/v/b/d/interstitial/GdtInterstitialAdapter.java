package com.zenreren.sdk.v.b.d.interstitial;

/** GDT interstitial for a plain request (no adKind): a half-screen express interstitial. */
public final class GdtInterstitialAdapter extends GdtHalfScreenAd {
}
