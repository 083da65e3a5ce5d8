/*
 * Wraps the default EventBus. Before registering, register checks by reflection that the class, or
 * one of its own superclasses, declares an @Subscribe method, since EventBus rejects subscribers
 * with none. register and unregister both check isRegistered first.
 */
package app.util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/** greenrobot EventBus on its default instance; register skips classes without @Subscribe methods. */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (subscriber == null || !hasSubscriber(subscriber.getClass())) {
            return;
        }
        EventBus bus = EventBus.getDefault();
        // EventBus throws when one object is registered twice, so a repeated call does nothing.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (subscriber != null && bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    private static boolean hasSubscriber(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            // The walk stops at platform and JDK classes, whose methods are never looked at.
            if (c.getName().startsWith("android") || c.getName().startsWith("java")) {
                break;
            }
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
