/*
 * Base for factories that turn an ad request into an ExceptionHandler; by default createHandler
 * gives NOOP and createHandlerFor gives null. The shared FACTORY, returned by getFactory, reads
 * the API type from the context's second request and asks the registry for that type's factory. It
 * then calls that factory's createHandlerFor with both requests and replaces a null result with
 * NOOP, so it never returns null.
 */
package com.zenreren.sdk.ad.handler2;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.click.data.model.AdRequest2;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.ad.AdRequest;

public abstract class AdHandlerFactory {
    public static final AdHandlerFactory EMPTY = new AdHandlerFactory() {
        @Override
        public final String toString() {
            return "ADHLEFCTYEPTY";
        }
    };
    public static final AdHandlerFactory FACTORY;

    static {
        // Runs before FACTORY exists, so its lookups see the registered factories.
        AdFactoryRegistry.init();
        // Picks the registered factory by the request's API type.
        FACTORY = new AdHandlerFactory() {
            @Override
            public final ExceptionHandler createHandler(AdContext adContext) {
                AdRequest adRequest = adContext.request;
                AdRequest2 adRequest2 = adContext.request2;
                int apiType = adRequest2.getApiType();
                AdHandlerFactory factory = AdFactoryRegistry.getFactory(apiType);
                ExceptionHandler handler = factory.createHandlerFor(adRequest, adRequest2);
                if (handler != null) {
                    Logger.d("AADHRFCT", "adhcld = " + handler.getClass().getName());
                } else {
                    Logger.d("AADHRFCT", "crte = null " + apiType + " , adhlefcty = " + factory);
                }
                return handler == null ? ExceptionHandler.NOOP : handler;
            }
        };
    }

    public ExceptionHandler createHandler(AdContext adContext) {
        return ExceptionHandler.NOOP;
    }

    public static AdHandlerFactory getFactory() {
        return FACTORY;
    }

    /**
     * Hook for registered factories; null means no handler for this request.
     */
    public ExceptionHandler createHandlerFor(AdRequest adRequest, AdRequest2 adRequest2) {
        return null;
    }
}
