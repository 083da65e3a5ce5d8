/*
 * Callback for each event posted to an action it subscribed to; NOOP ignores events and returns
 * false.
 */
package com.zenreren.sdk.core.event;

public interface EventListener {

  EventListener NOOP = new EventListener() {
    @Override
    public boolean onEvent(Event event) {
      return false;
    }
  };

  boolean onEvent(Event event);
}
