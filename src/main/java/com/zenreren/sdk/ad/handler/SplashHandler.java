/*
 * Loads a splash ad through the BaseAdLoader pipeline, marked as not asynchronous, and maps the
 * pipeline's named events onto the app's splash listener. load() builds a handler and starts
 * requestAd. loadAd picks the listener and hands the context to the exception handler. handleEvent
 * later dispatches each event by name. createEntry adds the splash-only events to the list from
 * AdEventBuilder.AdEventType.copy().
 */
package com.zenreren.sdk.ad.handler;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.click.AdUtils;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.core.banner.AdEventBuilder;
import com.zenreren.sdk.core.event.ActionList;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdListener;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.splash.STTSplashAdExtListener;
import com.zenreren.sdk.interfaces.splash.STTSplashAdListener;

/**
 * Routes splash ad events to the listener chosen in loadAd. Loaded, skip and tick go only to an
 * STTSplashAdExtListener.
 */
public final class SplashHandler extends BaseAdLoader {

	private static final String TAG = "SPLSHADDIS";

	/**
	 * Assigned in loadAd and used by handleEvent without a null check, so events are expected only
	 * after loadAd.
	 */
	public STTSplashAdListener splashListener;

	public SplashHandler(AdRequest request) {
		super(request);
	}

	public static boolean load(AdRequest request, STTAdListener listener) {
		return new SplashHandler(request).requestAd(listener);
	}

	@Override
	public final boolean isAsync() {
		// Splash loading is reported to the pipeline as synchronous.
		return false;
	}

	@Override
	public final ActionList createEntry() {
		return AdEventBuilder.AdEventType.copy()
				.add("sp_loaded")
				.add("adSkip")
				.add("ad_tick");
	}

	@Override
	public final void loadAd(ExceptionHandler handler, AdContext context, STTAdListener listener) throws STTException {
		Logger.info(TAG, "SPL-SP-1");
		// Assigned before handler.handle, so the field is set before any event that handling leads
		// to.
		splashListener = chooseListener(listener, STTSplashAdListener.EMPTY);
		handler.handle(context);
	}

	@Override
	public final void onError(STTAdError error, STTAdListener listener) {
		// A null listener is skipped. Otherwise the listener is cast to the splash type, so the
		// pipeline must hold a splash listener.
		if (listener != null) {
			((STTSplashAdListener) listener).onAdError(error);
		}
	}

	@Override
	public final boolean handleEvent(String event, AdContext adContext, Object object) {
		if ("error".equals(event)) {
			// An error event has to carry an STTAdError as its object, or the cast fails.
			splashListener.onAdError((STTAdError) object);
		} else if ("click".equals(event)) {
			splashListener.onAdClicked();
		} else if ("dismiss".equals(event)) {
			splashListener.onAdDismissed();
		} else if ("exposure".equals(event)) {
			splashListener.onAdExposure();
		} else if ("show".equals(event)) {
			splashListener.onAdShow();
		} else if ("sp_loaded".equals(event)) {
			if (splashListener instanceof STTSplashAdExtListener) {
				// A missing or non-controller payload becomes EMPTY, so onAdLoaded never receives
				// null.
				STTAdController adController = object instanceof STTAdController ? (STTAdController) object : STTAdController.EMPTY;
				((STTSplashAdExtListener) splashListener).onAdLoaded(adController);
			}
		} else if ("adSkip".equals(event)) {
			// Later clicks and exposures of a skipped ad are not passed on.
			adContext.append(AdUtils.KEY_SKIPPED, "1");
			// The skip flag goes on the context for every listener type, while only an ext
			// listener is told through onAdSkip.
			if (splashListener instanceof STTSplashAdExtListener) {
				((STTSplashAdExtListener) splashListener).onAdSkip();
			}
		} else if ("ad_tick".equals(event)) {
			// A tick has to arrive as a Long. Any other payload, or a plain listener, means the
			// tick is dropped.
			if (splashListener instanceof STTSplashAdExtListener && object instanceof Long) {
				((STTSplashAdExtListener) splashListener).onAdTick((Long) object);
			}
		}
		// Returns true for every event, and names not matched above cause no listener call.
		return true;
	}
}
