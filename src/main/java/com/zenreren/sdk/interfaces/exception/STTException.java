package com.zenreren.sdk.interfaces.exception;

import com.zenreren.sdk.base.net.error.NetworkError;

/**
 * Checked SDK error that carries an optional numeric code and an optional NetworkError.
 */
public final class STTException extends Exception {


    /**
     * Stays -1 unless a constructor taking a code was used.
     */
    public int code = -1;
    /**
     * Set only by the NetworkError constructor.
     */
    public NetworkError volleyError;

    public final int getCode() {
        return code;
    }

    public final NetworkError getVolleyError() {
        return volleyError;
    }

    public STTException(String s) {
        super(s);
    }

    public STTException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public STTException(Throwable throwable) {
        super(throwable);
    }

    public STTException(NetworkError v) {
        // Message and cause are taken from v, so v must be non-null. The code keeps its -1
        // default.
        super(v.getMessage(), v.getCause());
        this.volleyError = v;
    }

    public STTException(int code, String s) {
        super(s);
        this.code = code;
    }

    public STTException(int code, String s, Throwable throwable) {
        super(s, throwable);
        this.code = code;
    }

    public STTException(int code, Throwable throwable) {
        super(throwable);
        this.code = code;
    }
}
