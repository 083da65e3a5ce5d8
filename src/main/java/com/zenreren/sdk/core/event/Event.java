/*
 * Describes an event posted through EventCenter: an action string, plus a parameter and an extra
 * object held only through weak references, with key-value pairs appended through the BaseConfig
 * parent. create always builds a SimpleEvent. Equality and hashing use the action alone, and
 * recycle clears both references after the parent's recycle.
 */
package com.zenreren.sdk.core.event;

import android.text.TextUtils;

import com.zenreren.sdk.base.util.BaseConfig;

import java.lang.ref.WeakReference;

public abstract class Event extends BaseConfig {

  public String action;

  /**
   * Weak references, so the payload may be collected before listeners run, and getParam then
   * returns null.
   */
  public WeakReference<Object> param;
  public WeakReference<Object> extra;

  public long timestamp;

  public boolean active = true;

  public Event() {
  }

  public static Event create(String action, Object param, Object extra) {
    final Event event = new SimpleEvent();
    event.action = action;
    // A null param or extra leaves the field null rather than wrapping null.
    if (param != null) {
      event.setParam(param);
    }

    if (extra != null) {
      event.setExtra(extra);
    }
    return event;
  }

  public static Event create(String event, Object param) {
    return create(event, param, null);
  }

  @Override
  public Event append(String key, String v) {
    super.append(key, v);
    return this;
  }

  @Override
  public Event append(String key, int v) {
    super.append(key, v);
    return this;
  }

  @SuppressWarnings("unchecked")
  public final <T> T getParam() {
    return param != null ? (T) param.get() : null;
  }

  private void setParam(Object param) {
    this.param = new WeakReference<>(param);
  }

  private void setExtra(Object extra) {
    this.extra = new WeakReference<>(extra);
  }

  @Override
  public boolean equals(Object obj) {
    // Two events with the same action are equal whatever their param, extra or timestamp.
    return TextUtils.equals(this.action, ((Event) obj).action);
  }

  @Override
  public int hashCode() {
    return action.hashCode();
  }

  @Override
  public boolean recycle() {
    super.recycle();
    this.param = null;
    this.extra = null;
    return true;
  }

  @Override
  public String toString() {
    return "STTEvent{" +
        "action='" + action + '\'' +
        ", param=" + param +
        ", timestamp=" + timestamp +
        '}';
  }

  public static final class SimpleEvent extends Event {

    @Override
    public final Event append(String name, String v) {
      return super.append(name, v);
    }

    @Override
    public final Event append(String name, int v) {
      return super.append(name, v);
    }
  }
}
