/*
 * Checked exception carrying an integer code and, when built from a NetworkError, that error as
 * well. Constructors without a code leave it at -1. volleyError stays null except in the
 * NetworkError constructor.
 */
package com.zenreren.sdk.interfaces.exception;

import com.zenreren.sdk.base.net.error.NetworkError;

public final class STTException extends Exception {


    /**
     * -1 marks "no code given", so a caller can tell it apart from real codes only while no real
     * code uses -1.
     */
    public int code = -1;
    public NetworkError volleyError;

    public final int getCode() {
        return code;
    }

    public final NetworkError getVolleyError() {
        return volleyError;
    }

    public STTException(String message) {
        super(message);
    }

    public STTException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public STTException(Throwable throwable) {
        super(throwable);
    }

    public STTException(NetworkError networkError) {
        // Message and cause are taken from networkError, so networkError must be non-null. The code keeps its -1
        // default.
        super(networkError.getMessage(), networkError.getCause());
        this.volleyError = networkError;
    }

    public STTException(int code, String message) {
        super(message);
        this.code = code;
    }

    public STTException(int code, String message, Throwable throwable) {
        super(message, throwable);
        this.code = code;
    }

    public STTException(int code, Throwable throwable) {
        super(throwable);
        this.code = code;
    }
}
