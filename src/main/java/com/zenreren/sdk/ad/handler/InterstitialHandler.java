/*
 * Loads a plain interstitial ad through BaseAdLoader and forwards its events to the app's
 * listener. loadAd stores the chosen listener, or EMPTY, then hands the context to the
 * ExceptionHandler. handleEvent maps five event names to listener callbacks, so loadAd must run
 * first. "request" is subscribed in createEntry but gets no callback.
 */
package com.zenreren.sdk.ad.handler;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.event.ActionList;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdListener;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.interstitial.STTInterstitialAdListener;

public class InterstitialHandler extends BaseAdLoader{

	public static final String typeName = "h";

	/**
	 * Null until loadAd assigns it; handleEvent uses it without a null check.
	 */
	public STTInterstitialAdListener interstitialListener;

	public InterstitialHandler(AdRequest request) {
		super(request);
	}

	@Override
	public final boolean handleEvent(String event, AdContext adContext, Object object) {

		if ("error".equals(event)) {
			// The payload is cast without a check, so a payload of another type throws
			// ClassCastException.
			STTAdError error = (STTAdError) object;
			interstitialListener.onAdError(error);
		} else if ("click".equals(event)) {
			interstitialListener.onAdClicked();
		} else if ("dismiss".equals(event)) {
			interstitialListener.onAdDismissed();
		} else if ("exposure".equals(event)) {
			interstitialListener.onAdExposure();
		} else if ("show".equals(event)) {
			interstitialListener.onAdShow();
		}
		// Returns false for every event, handled or not.
		return false;
	}

	@Override
	public final boolean isAsync() {
		return false;
	}

	@Override
	public final ActionList createEntry() {
		// Every name here except "request" has a matching branch in handleEvent.
		return new ActionList().add("request")
				.add("click")
				.add("error")
				.add("show")
				.add("exposure")
				.add("dismiss");
	}

	public static boolean load(AdRequest request, STTAdListener listener) {
		return new InterstitialHandler(request).requestAd(listener);
	}

	@Override
	public final void loadAd(ExceptionHandler handler, AdContext context, STTAdListener listener) throws STTException {
		interstitialListener = chooseListener(listener, STTInterstitialAdListener.EMPTY);
		// Runs after the listener is set, so events raised during the call find it.
		handler.handle(context);
	}

	@Override
	public final void onError(STTAdError error,STTAdListener listener) {
		// A null listener is skipped; a listener of another interface type fails the cast.
		if (listener != null) {
			((STTInterstitialAdListener) listener).onAdError(error);
		}
	}

}
