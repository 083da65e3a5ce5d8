/*
 * Static front end to the shared EventCenter: subscribe creates a task for each action that has
 * none and adds the listener to it. unsubscribe and post delegate, with post turning any exception
 * into a printed stack trace and false.
 */
package com.zenreren.sdk.core.event;

public final class EventRegistry {

  public static void subscribe(ActionList actions, EventListener listener) {
    EventCenter core = EventCenter.getInstance();
    // Empty action lists return before the null-listener check, so a null listener with no actions
    // does not throw.
    if (actions == null || actions.isEmpty())
      return;
    if (listener == null) {
      throw new RuntimeException("listnulll");
    }

    for (int i = 0; i < actions.size(); i++) {
      String action = actions.get(i);
      EventCenter.EventTask handler = core.handlers.get(action);
      if (handler == null) {
        handler = core.new EventTask();
        core.handlers.put(action, handler);
      }
      handler.addListener(listener);
    }
  }

  public static void unsubscribe(ActionList actions, EventListener listener) {
    EventCenter.getInstance().unsubscribe(actions, listener);
  }

  public static boolean post(Event event) {
    try {
      return EventCenter.getInstance().post(event);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

}
