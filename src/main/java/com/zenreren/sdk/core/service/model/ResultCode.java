package com.zenreren.sdk.core.service.model;

/** Why a load was stopped before loading; NONE lets it through. Compared by identity. */
public final class ResultCode {

    public static final ResultCode NONE = new ResultCode(0);
    public static final ResultCode TIMEOUT = new ResultCode(1);
    public static final ResultCode CANCELLED = new ResultCode(2);
    public static final ResultCode IGNORED = new ResultCode(3);
    /** The slot has no ad source. */
    public static final ResultCode NO_FILL = new ResultCode(4);

    public final int code;

    private ResultCode(int code) {
        this.code = code;
    }
}
