/*
 * Builds the SDK's six service implementations, initializes each with the given context, and
 * publishes each under a service interface as a dynamic proxy backed by ModuleInvocationHandler.
 * Lookups by interface return that proxy from a concurrent map keyed by the interface's full class
 * name. getService throws a checked exception when a lookup fails, and getServiceUnchecked throws
 * a runtime one. Readiness means only that the SDK application context is set, not that initAll
 * has run.
 */
package com.zenreren.sdk.core.banner;

import android.content.Context;
import android.text.TextUtils;

import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.exception.STTRuntimeException;
import com.zenreren.sdk.click.AdClickReporter;
import com.zenreren.sdk.service.dispatch.AdDispatcher;
import com.zenreren.sdk.service.click.AdDisplayTracker;
import com.zenreren.sdk.click.AdRequestBuilder;
import com.zenreren.sdk.click.AdServiceApi;
import com.zenreren.sdk.click.ClickController;
import com.zenreren.sdk.service.core.CoreService;
import com.zenreren.sdk.service.core.CoreServiceImpl;
import com.zenreren.sdk.service.data.DataService;
import com.zenreren.sdk.service.data.DataServiceImpl;
import com.zenreren.sdk.click.KeywordProvider;
import com.zenreren.sdk.service.keyword.KeywordProviderImpl;

import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

public final class ModuleRegistry {
    public static final String TAG = "f";
    /**
     * Values are proxies implementing the interface named by the key, never the implementations
     * themselves.
     */
    public static final ConcurrentHashMap<String, Module> services = new ConcurrentHashMap<String, Module>();

    public static void initAll(Context context) {
        // All six are initialized before any is registered, so an initialize that looks up another
        // service here finds it only if it was registered by an earlier call.
        final Module requestBuilder = new AdRequestBuilder();
        requestBuilder.initialize(context);

        final Module dataService = new DataServiceImpl();
        dataService.initialize(context);

        final Module keywordProvider = new KeywordProviderImpl();
        keywordProvider.initialize(context);

        final Module clickController = new ClickController();
        clickController.initialize(context);

        final Module displayTracker = new AdDisplayTracker();
        displayTracker.initialize(context);

        final Module coreService = new CoreServiceImpl();
        coreService.initialize(context);

        // Interface and implementation names differ, for example AdRequestBuilder is published as
        // AdDispatcher; each implementation must implement the interface it is registered under,
        // or proxied calls fail inside Method.invoke.
        register(CoreService.class, coreService);
        register(AdDispatcher.class, requestBuilder);
        register(DataService.class, dataService);
        register(KeywordProvider.class, keywordProvider);
        register(AdClickReporter.class, clickController);
        register(AdServiceApi.class, displayTracker);
    }

    /**
     * The result is cast to whatever type R the caller expects, so asking for the wrong type fails
     * with ClassCastException at the call site.
     */
    public static <R> R getService(Class<? extends Module> cls) throws STTException {

        if (!isInitialized()) {
            throw new STTException("gdve2 mcskd init");
        }

        String name = cls.getName();
        if (TextUtils.isEmpty(name)) {
            throw new STTException("gdve2 svenme null");
        }

        // Returns the proxy, so calls go through the invocation handler's timing and default-value
        // rules.
        R r = (R) services.get(name);
        if (r == null) {
            throw new STTException("gdve2 sve(" + name + ") ntfund");
        }

        return r;
    }

    /**
     * Same lookup as getService but throws runtime exceptions, so callers need no try block.
     */
    public static <R> R getServiceUnchecked(Class<? extends Module> cls) {

        if (isInitialized()) {
            String clsName = cls.getName();
            if (TextUtils.isEmpty(clsName)) {
                throw new STTRuntimeException("gdve2 svenme null");
            }
            final R r;
            if ((r = (R) services.get(clsName)) == null) {
                throw new STTRuntimeException("gdve2(" + clsName + ") ntfund");
            }
            return r;
        }

        throw new STTRuntimeException("gdve mcskd init");
    }

    public static boolean isInitialized() {
        // Becomes true as soon as the application context is set, even before initAll, in which
        // case lookups fail with the not-found error.
        return (AdSdkManager.getAppContext() != null);
    }

    // Registers a proxy for the service interface that delegates to the given implementation
    public static void register(Class<? extends Module> cls, Module moduleImpl) {
        final ModuleInvocationHandler handler = new ModuleInvocationHandler(cls, moduleImpl);
        // The proxy implements only the given interface, and Module through it, so the cast to
        // Module always holds.
        final Module proxy = (Module) Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, handler);
        // Registering the same interface again replaces the earlier proxy.
        services.put(cls.getName(), proxy);
    }

    /**
     * Does not check the application context, so it just reports whether a proxy is stored under
     * that name.
     */
    public static boolean isRegistered(Class<? extends Module> cls) {
        String name = cls.getName();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return services.get(name) != null;
    }

}
