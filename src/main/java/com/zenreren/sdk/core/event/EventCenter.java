/*
 * Routes posted events to listeners by action. handlers maps each action to one EventTask holding
 * weakly referenced listeners sorted by priority; EventRegistry.subscribe fills it, and
 * unsubscribe removes listeners and recycles tasks left empty. post finds the task for the event's
 * action, stores the event in it and hands the task to the executor, which by default runs it on
 * the calling thread. Because one task is reused per action, it delivers whichever event was
 * stored last before it runs.
 */
package com.zenreren.sdk.core.event;

import android.text.TextUtils;

import com.zenreren.sdk.core.base.AdBase;
import com.zenreren.sdk.common.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class EventCenter {

  public static final EventCenter INSTANCE = new EventCenter();

  /**
   * Runs the task on the posting thread, so with this executor every listener has returned before
   * post returns.
   */
  public final Executor directExecutor = new Executor() {
    @Override
    public void execute(Runnable command) {
      command.run();
    }
  };

  public ConcurrentHashMap<String, EventTask> handlers = new ConcurrentHashMap<>();

  /**
   * Replaceable; post falls back to directExecutor if this is set to null.
   */
  public Executor executor = directExecutor;

  public DispatchGuard guard;

  public static EventCenter getInstance() {
    return INSTANCE;
  }

  /**
   * Returns the guard's canDispatch result; post drops the event and returns false when it is
   * true, and with no guard nothing is blocked.
   */
  private boolean isBlocked() {
    if (guard != null) {
      synchronized (guard) {
        return guard.canDispatch();
      }
    } else {
      return false;
    }
  }

  /**
   * Removes the listener from the task of each named action, then removes and recycles each task
   * whose list became empty; actions with no task are skipped.
   */
  public synchronized void unsubscribe(ActionList actions, EventListener listener) {
    if (actions == null || actions.isEmpty())
      return;

    List<String> removes = new ArrayList<>();
    for (int i = 0; i < actions.size(); i++) {
      String action = actions.get(i);
      EventTask handler = handlers.get(action);
      if (handler != null) {
        WeakReference<EventListener> weakListener = handler.findListener(listener);
        if (weakListener != null) {
          handler.listeners.remove(weakListener);
        }
        boolean empty = handler.listeners.size() == 0;
        if (empty) {
          removes.add(action);
        }
      }
    }
    // 删除跟delete list中的handler, 释放EventHandler
    if (removes.size() > 0) {
      for (int i = 0; i < removes.size(); i++) {
        EventTask old = handlers.remove(removes.get(i));
        if (old != null) {
          old.recycle();
        }
      }
    }
  }

  public boolean post(Event event) throws Exception {
    // Thrown outside the try, so an empty or null action reaches the caller unwrapped and is
    // checked before the guard.
    if (TextUtils.isEmpty(event.action)) {
      throw new RuntimeException("EVENTACTION NULL");
    }
    try {
        if (isBlocked()) {
        return false;
      }
      // 查找到对应的Handler
      EventTask handler = handlers.get(event.action);
      if (handler == null) {
        Logger.d("STTEVTSCDLEIMPL", "EVENTNIFER NULL");
        return false;
      }
      if (this.executor == null) {
        this.executor = directExecutor;
      }
      final Executor ex = executor;
      // Overwrites any event stored by an earlier post for this action; the task holds it weakly,
      // so the caller's reference keeps it alive.
      handler.event = new WeakReference<>(event);
      ex.execute(handler);
      return true;
    } catch (Exception e) {
      // Wraps lookup or executor failures with the event's toString; listener exceptions are
      // already caught in run and do not reach here.
      throw new Exception(" sduleerror: " + event.toString(), e);
    }
  }

  /**
   * One per action; it is also its own comparator for ordering its listeners.
   */
  public final class EventTask extends AdBase implements Runnable, Comparator {

    public WeakReference<Event> event;
    public boolean pending = false;
    /**
     * References to collected listeners stay in the vector and are skipped at delivery.
     */
    public Vector<WeakReference<EventListener>> listeners = new Vector<>();

    private synchronized void markPending() {
      pending = true;
    }

    public final synchronized void addListener(EventListener listener) {
      if (listener == null)
        return;
      boolean exists = false;
      for (int i = 0; i < listeners.size(); i++) {
        WeakReference<EventListener> ref = listeners.get(i);
        if (ref != null) {
          EventListener eventListener = ref.get();
          if (eventListener != null) {
            // Identity comparison, so a listener is stored at most once per action even if it
            // overrides equals.
            if (eventListener == listener) {
              exists = true;
              break;
            }
          }
        }
      }
      if (!exists) {
        listeners.addElement(new WeakReference<>(listener));
        try {
          // Re-sorted on each insertion; Collections.sort is stable, so listeners of equal
          // priority keep subscription order.
          Collections.sort(listeners, this);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    public final WeakReference<EventListener> findListener(EventListener listener) {
      for (int i = 0; i < listeners.size(); i++) {
        WeakReference<EventListener> ref = listeners.get(i);
        if (ref != null) {
          EventListener eventListener = ref.get();
          if (eventListener != null) {
            if (eventListener == listener) {
              return ref;
            }
          }
        }
      }
      return null;
    }

    @Override
    public int compare(Object o1, Object o2) {
      final WeakReference<EventListener> listener1 = (WeakReference<EventListener>) o1;
      final WeakReference<EventListener> listener2 = (WeakReference<EventListener>) o2;
      if (listener1 == null || listener2 == null)
        return 0;
      final EventListener l1 = listener1.get();
      final EventListener l2 = listener2.get();
      if (l1 == null || l2 == null)
        return 0;
      int priority1 = 0, priority2 = 0;
      if (l1 instanceof PriorityListener) {
        priority1 = ((PriorityListener) l1).priority();
      }
      if (l2 instanceof PriorityListener) {
        priority2 = ((PriorityListener) l2).priority();
      }
      if (priority1 < priority2) {
        return 1;
      } else {
        if (priority1 == priority2) {
          return 0;
        } else {
          return -1;
        }
      }
    }

    @Override
    public void run() {
      Event postedEvent = getEvent();
      if (postedEvent != null) {
        markPending();
        final Object[] handlers;
        synchronized (this) {
          if (!pending) {
            return;
          }
          // Delivery works on a snapshot, so listeners added or removed while it runs take effect
          // from the next event.
          handlers = listeners.toArray();
          pending = false;
        }
        for (int i = 0; i <= handlers.length - 1; i++) {
          try {
            EventListener listener = ((WeakReference<EventListener>) handlers[i]).get();
            if (listener != null) {
              // The boolean result of onEvent is ignored, and a throwing listener is only printed,
              // so later listeners still receive the event.
              listener.onEvent(postedEvent);
            }
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
      } else {
        Logger.d("abcrcycler", "eventnullrecled");
      }
    }

    @Override
    public boolean recycle() {
      super.recycle();
      // Recycling the stored event clears its param and extra even if the poster still holds that
      // object.
      if (listeners != null) {
        listeners.clear();
      }
      if (event != null) {
        final Event ev = getEvent();
        if (ev != null) {
          ev.recycle();
        }
        event.clear();
        event = null;
      }
      return true;
    }

    private Event getEvent() {
      if (event != null) {
        Event ev = event.get();
        if (ev != null) {
          return ev;
        }
      }
      return null;
    }
  }
}
