/*
 * Holds an ordered list of action strings, duplicates allowed, naming the actions a listener
 * subscribes to or unsubscribes from; add and addAll return this for chaining.
 */
package com.zenreren.sdk.core.event;

import java.util.ArrayList;
import java.util.List;

public final class ActionList {

  public final List<String> actions = new ArrayList<>();

  public ActionList add(String action) {
    actions.add(action);
    return this;
  }

  public ActionList addAll(ActionList list) {
    actions.addAll(list.actions);
    return this;
  }

  public String get(int index) {
    return actions.get(index);
  }

  public int size() {
    return actions.size();
  }

  public boolean isEmpty() {
    return actions.isEmpty();
  }

  /**
   * Copies into a new list, so later adds to either object do not affect the other; clone returns
   * this copy.
   */
  public ActionList copy() {
    final ActionList copy = new ActionList();
    copy.actions.addAll(actions);
    return copy;
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    return copy();
  }
}
