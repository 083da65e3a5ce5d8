/*
 * Holds a process-wide map from API type codes to ad handler factories, filled once by init.
 * getFactory looks a code up and returns AdHandlerFactory.EMPTY instead of null when the code has
 * no entry. AdHandlerFactory's static initializer calls init, so the map is filled before its
 * FACTORY makes any lookup.
 */
package com.zenreren.sdk.ad.handler2;

import com.zenreren.sdk.ad.bid.AdFactory;
import com.zenreren.sdk.nativead.factory.NativeAdFactory;
import com.zenreren.sdk.v.b.provider.AdProviderFactory;
import com.zenreren.sdk.ad.strategy.AdViewFactory;
import com.zenreren.sdk.common.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdFactoryRegistry {
    public static Map<Integer, AdHandlerFactory> factories = new ConcurrentHashMap<>();
    public static AtomicBoolean initialized = new AtomicBoolean();

    // Registers the factories once, keyed by API type.
    public static void init() {
        Logger.d("AHCYC", "rester ner cr = " + initialized.get());
        // compareAndSet lets only the first caller register, even across threads; later calls just
        // log.
        if (initialized.compareAndSet(false, true)) {
            Logger.d("AHCYC", "puhoconiner");
            factories.put(Integer.valueOf(100), new AdViewFactory());
            factories.put(Integer.valueOf(101), new AdProviderFactory());
            factories.put(Integer.valueOf(201), new NativeAdFactory());
            factories.put(Integer.valueOf(901), new AdFactory());
        }
    }

    public static AdHandlerFactory getFactory(int apiType) {
        AdHandlerFactory adHandlerFactory = factories.get(Integer.valueOf(apiType));
        Logger.d("AHCYC", "fnddHndactory = ".concat(String.valueOf(apiType)));
        // For example, code 300 has no entry and yields EMPTY, whose createHandlerFor returns
        // null.
        return adHandlerFactory == null ? AdHandlerFactory.EMPTY : adHandlerFactory;
    }
}
