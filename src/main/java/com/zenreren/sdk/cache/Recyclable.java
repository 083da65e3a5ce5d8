/*
 * Declares one recycle operation whose boolean result reports its outcome.
 */
package com.zenreren.sdk.cache;

public interface Recyclable {

    boolean recycle();

}
