/*
 * Listener whose priority() sets delivery order; higher values are called first.
 */
package com.zenreren.sdk.core.event;

public interface PriorityListener extends EventListener {

  int priority();
}
