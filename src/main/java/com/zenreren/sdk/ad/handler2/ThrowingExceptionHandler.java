package com.zenreren.sdk.ad.handler2;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.base.AdBase;
import com.zenreren.sdk.interfaces.exception.STTException;

/**
 * Handler whose handle throws STTException with code 11 unless a subclass, such as
 * ExceptionHandler.DEFAULT, overrides it.
 */
public class ThrowingExceptionHandler extends AdBase implements ExceptionHandler {
    @Override
    public void handle(AdContext adContext) throws STTException {
        throw new STTException(11, "expionhler");
    }
}
