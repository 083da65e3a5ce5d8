/*
 * Maps every ad kind this factory is asked for to a SplashAdLoader: the native, interstitial and
 * splash methods each ignore their argument and return a fresh loader, so all bid-based ads share
 * one load path.
 */
package com.zenreren.sdk.ad.bid;

import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.ad.handler2.TypedAdHandlerFactory;
import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.click.data.model.AdRequest2;

public final class AdFactory extends TypedAdHandlerFactory
{
    @Override
    public final ExceptionHandler createNativeHandler(AdRequest2 adrequest)
    {
        return new SplashAdLoader();
    }

    @Override
    public final ExceptionHandler createInterstitialHandler(AdRequest adrequest)
    {
        return new SplashAdLoader();
    }

    @Override
    public final ExceptionHandler createSplashHandler(){
        return new SplashAdLoader();
    }
}
