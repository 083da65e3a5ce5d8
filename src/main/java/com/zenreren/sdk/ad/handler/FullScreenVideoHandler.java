/*
 * Loads a full-screen video ad through BaseAdLoader and forwards its events to the app's listener.
 * loadAd stores the chosen listener, falling back to EMPTY, then passes the context to the
 * ExceptionHandler, and handleEvent maps each event name to a callback. Two events reach the
 * listener only when it also implements an extended interface: "video_loaded" needs
 * STTFullScreenVideoAdListenerExt and "video_cached" needs STTFullScreenVideoAdListener2.
 * Otherwise those events are dropped without a callback. This class does not override isAsync, so
 * the base class's value applies.
 */
package com.zenreren.sdk.ad.handler;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.banner.AdEventBuilder;
import com.zenreren.sdk.core.event.ActionList;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdListener;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.video.STTFullScreenVideoAdListener;
import com.zenreren.sdk.interfaces.video.STTFullScreenVideoAdListener2;
import com.zenreren.sdk.interfaces.video.STTFullScreenVideoAdListenerExt;

public final class FullScreenVideoHandler extends BaseAdLoader {

	private static final String TAG = "FLLSCRVEOADDISER";


	/**
	 * Null until loadAd runs; handleEvent calls it without a check.
	 */
	public STTFullScreenVideoAdListener videoListener;

	public static boolean load(AdRequest request, STTAdListener listener) {
		return new FullScreenVideoHandler(request).requestAd(listener);
	}


	@Override
	public final ActionList createEntry() {

		// Adds video_completed, video_loaded and video_cached to a copy of the shared event list.
		return AdEventBuilder.AdEventType.copy()
				.add("video_completed")
				.add("video_loaded")
				.add("video_cached");
	}

	public FullScreenVideoHandler(AdRequest request) {
		super(request);
	}

	@Override
	public final void loadAd(ExceptionHandler handler, AdContext context, STTAdListener listener) throws STTException {

		Logger.info(TAG, "FRDVE-SP-1");
		// The listener is set before handler.handle, so events raised during that call already
		// find it.
		videoListener = chooseListener(listener, STTFullScreenVideoAdListener.EMPTY);
		handler.handle(context);
	}


	@Override
	public final void onError(STTAdError error, STTAdListener listener) {
		Logger.info(TAG, "FRDVE-SP-2");
		// A null listener is skipped; a listener of another type fails the cast.
		if (listener != null) {
			((STTFullScreenVideoAdListener)listener).onAdError(error);
		}
	}


	@Override
	public final boolean handleEvent(String event, AdContext adContext, Object object) {
		if ("error".equals(event)) { //AD ERROR
			// Unchecked cast, so a payload that is not an STTAdError throws ClassCastException.
			STTAdError error = (STTAdError) object;
			videoListener.onAdError(error);
		} else if ("dismiss".equals(event)) {
			videoListener.onAdDismissed();
		} else if ("click".equals(event)) {
			videoListener.onAdClicked();
		} else if ("show".equals(event)) {
			videoListener.onAdShow();
		} else if ("exposure".equals(event)) {
			videoListener.onAdExposure();
		} else if ("video_completed".equals(event)) {
			videoListener.onAdVideoCompleted();
		} else if ("video_loaded".equals(event)) {
			// A listener without the Ext interface never learns that the ad loaded.
			if (videoListener instanceof STTFullScreenVideoAdListenerExt) {

				// Defaults to EMPTY, so onAdLoaded never receives null or a payload of another
				// type.
				STTAdController adController = STTAdController.EMPTY;
				if (object != null && object instanceof STTAdController) {
					adController = (STTAdController) object;
				}
				((STTFullScreenVideoAdListenerExt)videoListener).onAdLoaded(adController);
			}
		} else if ("video_cached".equals(event)) {
			if (videoListener instanceof STTFullScreenVideoAdListener2) {
				((STTFullScreenVideoAdListener2) videoListener).onAdVideoCached();
			}
		}
		// Returns true for every event, handled or not.
		return true;
	}

}
