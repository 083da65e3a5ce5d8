/*
 * Loads an express interstitial ad through the BaseAdLoader flow and forwards the events it
 * receives to the app's listener. The static load builds a handler and calls requestAd. loadAd
 * then stores the chosen listener, falling back to STTExpressInterstitialAdListener.EMPTY, and
 * passes the context to the ExceptionHandler. After that, handleEvent maps each event name to one
 * listener callback. Because handleEvent calls expressListener without a null check, loadAd has to
 * run before any event arrives. onError reports failures straight to the listener it is given.
 */
package com.zenreren.sdk.ad.handler;

import android.util.Log;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.event.ActionList;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdListener;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.interstitial.STTExpressInterstitialAdListener;

public final class ExpressInterstitialHandler extends BaseAdLoader {

	/**
	 * Assigned only in loadAd and stays null until then.
	 */
	public STTExpressInterstitialAdListener expressListener;

	public ExpressInterstitialHandler(AdRequest request) {
		super(request);
	}

	public static boolean load(AdRequest request, STTAdListener listener) {
		return new ExpressInterstitialHandler(request).requestAd(listener);
	}

	@Override
	public final boolean isAsync() {
		return false;
	}

	@Override
	public final ActionList createEntry() {
		return new ActionList()
				.add("video_cached")
				.add("video_completed")
				.add("sp_loaded")
				.add("request")
				.add("click")
				.add("error")
				.add("show")
				.add("exposure")
				.add("dismiss");
	}





	@Override
	public final boolean handleEvent(String event, AdContext adContext, Object object) {
		if ("error".equals(event)) {
			// The payload is cast without a check, so anything other than an STTAdError throws
			// ClassCastException here.
			STTAdError error = (STTAdError) object;
			expressListener.onAdError(error);
		} else if ("click".equals(event)) {
			expressListener.onAdClicked();
		} else if ("dismiss".equals(event)) {
			expressListener.onAdDismissed();
		} else if ("exposure".equals(event)) {
			expressListener.onAdExposure();
		} else if ("show".equals(event)) {
			expressListener.onAdShow();
		} else if ("sp_loaded".equals(event)) {
			// Defaults to STTAdController.EMPTY, so onAdLoaded never receives null or a payload of
			// another type.
			STTAdController adController = STTAdController.EMPTY;
			if (object != null && object instanceof STTAdController) {
				adController = (STTAdController) object;
			}
			Log.i("InterstitialHalfScreen", "onReceiveEventAction adController = " + adController + " , clientInterstitialAdListener = " + expressListener);
			expressListener.onAdLoaded(adController);
		} else if ("video_cached".equals(event)) {
			expressListener.onAdVideoCached();
		} else if ("video_completed".equals(event)) {
			expressListener.onAdVideoComplete();
		}
		
		// Returns false for every event, handled or not.
		return false;
	}

	@Override
	public final void loadAd(ExceptionHandler handler, AdContext context, STTAdListener listener) throws STTException {
		Logger.info("ITIALHAFLSEENADDIS", "ITAL-SP-1");
		// The listener is set before handler.handle, so events raised during that call already
		// find it.
		expressListener = chooseListener(listener, STTExpressInterstitialAdListener.EMPTY);
		handler.handle(context);
		Logger.info("ITIALHAFLSEENADDIS", "ITAL-SP-2");
	}

	@Override
	public final void onError(STTAdError error, STTAdListener listener) {
		Logger.info("ITIALHAFLSEENADDIS", "ITAL-SP-2");
		// A null listener is skipped; a listener of another interface type fails the cast below.
		if (listener != null) {
			((STTExpressInterstitialAdListener) listener).onAdError(error);
		}
	}

}
