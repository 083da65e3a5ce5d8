package com.zenreren.sdk.ad.handler2;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.base.AdData;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.interfaces.exception.STTException;

/**
 * Handles an ad context and may throw STTException. DEFAULT overrides handle so that it only logs;
 * NOOP is a plain ThrowingExceptionHandler, so its handle throws STTException with code 11.
 */
public interface ExceptionHandler extends AdData {
    // Only logs instead of throwing.
    ExceptionHandler DEFAULT = new ThrowingExceptionHandler() {
        @Override
        public final void handle(AdContext adContext) throws STTException {
            Logger.d("ADDer", "had eeril");
        }
    };
    ExceptionHandler NOOP = new ThrowingExceptionHandler();

    void handle(AdContext adContext) throws STTException;
}
