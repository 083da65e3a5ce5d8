/*
 * Builds a dynamic proxy around an app listener that forwards every call. If a callback throws
 * anything other than an Error, the proxy logs it and returns a default for the method's return
 * type. wrap gathers every interface of the listener's class and its superclasses, including the
 * parents of those interfaces. This lets the proxy pass instanceof checks against sub-interfaces,
 * which the handlers use to pick optional callbacks.
 */
package com.zenreren.sdk.base.callback;

import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.interfaces.STTAdListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Wraps an app's listener so that an exception thrown by one of its callbacks is logged instead of
 * breaking the SDK's load pipeline. The wrapper implements every interface the listener does.
 */
public final class AdCallbackHelper {

    private static final String TAG = "ADCLBKHLP";

    private AdCallbackHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends STTAdListener> T wrap(final T listener) {
        // Null, the shared EMPTY listener and any object that is already a proxy come back
        // unchanged, so wrapping twice adds no second layer.
        if (listener == null || listener == STTAdListener.EMPTY || Proxy.isProxyClass(listener.getClass())) {
            return listener;
        }
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        // getInterfaces lists only the interfaces a class declares itself. Walking the
        // superclasses picks up interfaces implemented by a parent class, which would otherwise be
        // missing from the proxy.
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            collect(c, interfaces);
        }
        return (T) Proxy.newProxyInstance(listener.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]),
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Object's methods are forwarded without the exception guard. equals is
                        // answered by identity with the proxy, so proxy.equals(proxy) is true,
                        // whereas forwarding would compare the raw listener with the proxy.
                        if (method.getDeclaringClass() == Object.class) {
                            if ("equals".equals(method.getName())) {
                                return proxy == args[0];
                            }
                            return method.invoke(listener, args);
                        }
                        try {
                            return method.invoke(listener, args);
                        } catch (InvocationTargetException e) {
                            // The unwrapped cause is the callback's own throwable. Errors such as
                            // OutOfMemoryError are rethrown, and only other throwables are logged
                            // and swallowed.
                            Throwable cause = e.getTargetException();
                            if (cause instanceof Error) {
                                throw cause;
                            }
                            Logger.error(TAG, cause);
                            // A failed call still returns a value, so a method with a primitive
                            // return type does not receive null.
                            return defaultValue(method.getReturnType());
                        }
                    }
                });
    }

    private static void collect(Class<?> c, Set<Class<?>> out) {
        for (Class<?> i : c.getInterfaces()) {
            // add returns false for an interface already collected, so a parent interface shared
            // by several types is walked only once.
            if (out.add(i)) {
                collect(i, out);
            }
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == float.class || type == double.class || type == char.class) {
            return 0;
        }
        return null;
    }
}
