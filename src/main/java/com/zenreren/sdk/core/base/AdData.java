package com.zenreren.sdk.core.base;

import com.zenreren.sdk.cache.Recyclable;

/** Ad-side data whose resources can be released once. */
public interface AdData extends Recyclable {

    boolean isRecycled();
}
