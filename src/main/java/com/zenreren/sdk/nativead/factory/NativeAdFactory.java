/*
 * Chooses an ExceptionHandler by request type. Native requests get NOOP when invalid,
 * DirectNativeAd when direct and null otherwise; interstitials always get NOOP, and splash gets a
 * new DefaultNativeAd.
 */
package com.zenreren.sdk.nativead.factory;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.click.data.model.AdRequest2;
import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.ad.handler2.TypedAdHandlerFactory;
import com.zenreren.sdk.nativead.binding.DirectNativeAd;
import com.zenreren.sdk.nativead.handler.jd.defaults.DefaultNativeAd;

public final class NativeAdFactory extends TypedAdHandlerFactory
{
	@Override
	public final ExceptionHandler createNativeHandler(AdRequest2 adRequest2) {
		// Validity is checked first, so an invalid direct request still gets NOOP.
		if (adRequest2.isInvalid()) {
			return ExceptionHandler.NOOP;
		}
		if (adRequest2.isDirect()) {
			return new DirectNativeAd();
		}
		return null;
	}

    @Override
    public final ExceptionHandler createInterstitialHandler(AdRequest adRequest) {
        return ExceptionHandler.NOOP;
    }

    @Override
    public final ExceptionHandler createSplashHandler() {
		return new DefaultNativeAd();
    }
}
