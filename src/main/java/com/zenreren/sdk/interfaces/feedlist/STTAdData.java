/*
 * Marker interface with no methods, also extended by STTAdView.
 */
package com.zenreren.sdk.interfaces.feedlist;

public interface STTAdData {
}
