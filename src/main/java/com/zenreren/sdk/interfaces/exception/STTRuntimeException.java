/*
 * Unchecked exception built from a message or a wrapped cause.
 */
package com.zenreren.sdk.interfaces.exception;

public final class STTRuntimeException extends RuntimeException {

    public STTRuntimeException(String msg) {
        super(msg);
    }

    public STTRuntimeException(Throwable throwable) {
        super(throwable);
    }
}
