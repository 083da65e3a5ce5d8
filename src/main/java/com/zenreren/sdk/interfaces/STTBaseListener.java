package com.zenreren.sdk.interfaces;

/** A listener that is told when a load fails. */
public interface STTBaseListener extends STTAdListener {

    void onAdError(STTAdError error);
}
