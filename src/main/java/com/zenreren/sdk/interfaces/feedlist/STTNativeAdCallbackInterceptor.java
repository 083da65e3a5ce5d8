/*
 * Wraps the app's data listener so the SDK can act on exposure and click before the app hears of
 * them. Subclasses fill the two before-hooks, and the overridden callbacks run the hook, then
 * forward. Errors pass straight through without a hook.
 */
package com.zenreren.sdk.interfaces.feedlist;

import com.zenreren.sdk.interfaces.STTAdError;

/** Runs its hooks before passing exposure and click on to the app's listener. */
public abstract class STTNativeAdCallbackInterceptor implements STTNativeAdListener {

    public final STTAdDataListener listener;

    public STTNativeAdCallbackInterceptor(STTAdDataListener listener) {
        // A null listener becomes EMPTY, so the forwarding methods never need a null check.
        this.listener = listener == null ? STTAdDataListener.EMPTY : listener;
    }

    public abstract void onCallbackADExposedBefore();

    public abstract void onCallbackADClickedBefore();

    @Override
    public void onADExposed() {
        // The hook runs first; if it throws, the app's listener is not called.
        onCallbackADExposedBefore();
        listener.onADExposed();
    }

    @Override
    public void onADClicked() {
        onCallbackADClickedBefore();
        listener.onADClicked();
    }

    @Override
    public void onAdError(STTAdError error) {
        listener.onAdError(error);
    }
}
