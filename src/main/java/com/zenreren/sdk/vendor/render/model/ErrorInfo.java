package com.zenreren.sdk.vendor.render.model;

/** A render error's code. */
public final class ErrorInfo {

    public final int code;

    public ErrorInfo(int code) {
        this.code = code;
    }
}
