/*
 * Sits behind each registered service proxy and forwards each call to the real implementation
 * through reflection. SDK exceptions thrown by the implementation are rethrown, and any other
 * failure is printed and swallowed, leaving a null result. Calls taking 100 ms or more are logged
 * when the SDK is enabled. Null results for int, long, double and boolean return types and their
 * wrappers become zero or false, so callers unboxing them do not hit a NullPointerException.
 */
package com.zenreren.sdk.core.banner;

import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.config.SdkConfig;
import com.zenreren.sdk.interfaces.exception.STTException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ModuleInvocationHandler implements InvocationHandler {

    public Class<? extends Module> moduleClass = null;

    /**
     * The implementation that each proxied call is forwarded to.
     */
    public Object target = null;

    public ModuleInvocationHandler(final Class<? extends Module> moduleClass, Object target) {
        this.moduleClass = moduleClass;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        final long startTime = System.currentTimeMillis();
        Object result = null;
        try {
            // Uses the wall clock started above, so the measured time includes any failure
            // handling below.
            result = method.invoke(target, args);
        } catch (Throwable throwable) {
            // A swallowed failure leaves result null, so the caller gets the default value chosen
            // at the end instead of an exception.
            throwable.printStackTrace();
            // Only SDK exceptions thrown by the target are passed on; anything else falls back to a default value
            if (throwable instanceof InvocationTargetException) {
                final Throwable targetEx = ((InvocationTargetException) throwable).getTargetException();
                if (target != null && targetEx instanceof STTException) {
                    throw targetEx;
                }
            }
        }

        final long elapsed = System.currentTimeMillis() - startTime;
        // For example, a call taking 150 ms is logged, while one taking 99 ms is not.
        if (SdkConfig.getInstance().sdkEnabled && elapsed >= 100) {
            Logger.d("PIVOCOHDLER", "--ike cls(" + moduleClass.getSimpleName() + ") m(" + method.getName() + ") , udtme = " + elapsed + " ms");
        }

        // Primitive-like return types must not receive null
        Class<?> returnType = method.getReturnType();
        // A boolean method whose implementation threw a non-SDK exception therefore returns false,
        // and an int method returns 0.
        if (null == result) {
            if (Integer.class == returnType) {
                return 0;
            }
            if (int.class == returnType) {
                return 0;
            }
            if (Boolean.class == returnType) {
                return false;
            }
            if (boolean.class == returnType) {
                return false;
            }
            if (Long.class == returnType) {
                return 0L;
            }
            if (long.class == returnType) {
                return 0L;
            }
            if (Double.class == returnType) {
                return 0d;
            }
            if (double.class == returnType) {
                return 0d;
            }
        }
        return result;
    }
}
