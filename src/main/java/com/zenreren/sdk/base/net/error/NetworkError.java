package com.zenreren.sdk.base.net.error;

/** A failed HTTP call: the HTTP status (or -1 when no answer came) and what went wrong. */
public class NetworkError extends Exception {

    private final int errorCode;

    public NetworkError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = -1;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
