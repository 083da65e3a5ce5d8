/*
 * Single check that EventCenter consults, holding the guard's lock, before each post.
 */
package com.zenreren.sdk.core.event;

public interface DispatchGuard {

  boolean canDispatch();
}
