/*
 * Loads a reward video ad through the BaseAdLoader pipeline and turns the pipeline's named events
 * into calls on the app's reward listener. load() builds a handler and starts requestAd. loadAd
 * picks the listener and passes the context to the exception handler. handleEvent later dispatches
 * each event string by name. createEntry adds the reward-specific event names to the list from
 * AdEventBuilder.AdEventType.copy().
 */
package com.zenreren.sdk.ad.handler;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.core.banner.AdEventBuilder;
import com.zenreren.sdk.core.event.ActionList;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdListener;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.video.STTExpressRewardVideoAdListener;
import com.zenreren.sdk.interfaces.video.STTRewardVideoAdListener;
import com.zenreren.sdk.interfaces.video.STTRewardVideoAdListener2;

/**
 * Routes reward video events to the listener chosen in loadAd. The loaded controller goes only to
 * an STTRewardVideoAdListener2, video cached only to an STTExpressRewardVideoAdListener.
 */
public final class RewardVideoHandler extends BaseAdLoader {

	private static final String TAG = "RWDVEOADDIS";

	/**
	 * Assigned in loadAd. handleEvent calls it without a null check, so events are expected only
	 * after loadAd has run.
	 */
	public STTRewardVideoAdListener rewardListener;

	public RewardVideoHandler(AdRequest request) {
		super(request);
	}

	public static boolean load(AdRequest request, STTAdListener listener) {
		return new RewardVideoHandler(request).requestAd(listener);
	}

	@Override
	public final ActionList createEntry() {
		return AdEventBuilder.AdEventType.copy()
				.add("sp_loaded")
				.add("video_loaded")
				.add("video_cached")
				.add("video_completed")
				.add("reward");
	}

	@Override
	public final void loadAd(ExceptionHandler handler, AdContext context, STTAdListener listener) throws STTException {
		Logger.info(TAG, "RWDVE-SP-1");
		// Assigned before handler.handle, so the field is already set when any event that the
		// handling leads to reaches handleEvent.
		rewardListener = chooseListener(listener, STTRewardVideoAdListener.EMPTY);
		handler.handle(context);
	}

	@Override
	public final void onError(STTAdError error, STTAdListener listener) {
		// A null listener is skipped. Otherwise the listener is cast to the reward video type, so
		// the pipeline must have been given a reward listener.
		if (listener != null) {
			((STTRewardVideoAdListener) listener).onAdError(error);
		}
	}

	@Override
	public final boolean handleEvent(String event, AdContext adContext, Object object) {
		if ("error".equals(event)) {
			// An error event has to carry an STTAdError as its object, or the cast fails.
			rewardListener.onAdError((STTAdError) object);
		} else if ("click".equals(event)) {
			rewardListener.onAdClicked();
		} else if ("dismiss".equals(event)) {
			rewardListener.onAdDismissed();
		} else if ("exposure".equals(event)) {
			rewardListener.onAdExposure();
		} else if ("show".equals(event)) {
			rewardListener.onAdShow();
		} else if ("video_completed".equals(event)) {
			rewardListener.onAdVideoCompleted();
		} else if ("reward".equals(event)) {
			rewardListener.onReward();
		} else if ("sp_loaded".equals(event) || "video_loaded".equals(event)) {
			if (rewardListener instanceof STTRewardVideoAdListener2) {
				STTAdController adController = object instanceof STTAdController ? (STTAdController) object : STTAdController.EMPTY;
				((STTRewardVideoAdListener2) rewardListener).onAdLoaded(adController);
			}
		} else if ("video_cached".equals(event)) {
			// Cache notices reach only express listeners, and other listeners never hear about
			// caching.
			if (rewardListener instanceof STTExpressRewardVideoAdListener) {
				((STTExpressRewardVideoAdListener) rewardListener).onAdVideoCached();
			}
		}
		// Returns true for every event, including names not matched above, which are dropped
		// without any listener call.
		return true;
	}
}
