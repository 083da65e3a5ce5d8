/*
 * Carries an ad error's code and messages. The code and message are final, and message2 is set
 * only by the three-argument constructor.
 */
package com.zenreren.sdk.interfaces;

/** An ad error: a code and a message, plus an optional second message (the source's own text). */
public class STTAdError {

    /**
     * Shared fallback error with code -1.
     */
    public static final STTAdError DEFAULT = new STTAdError(-1, "未知错误");

    private final int code;
    private final String message;
    private String message2;

    public STTAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public STTAdError(int code, String message, String message2) {
        this(code, message);
        this.message2 = message2;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage2() {
        return message2;
    }

    @Override
    public String toString() {
        // message2 is left out when null: new STTAdError(70000, "x") prints STTAdError{code=70000,
        // message=x}.
        return "STTAdError{code=" + code + ", message=" + message + (message2 == null ? "" : ", message2=" + message2) + "}";
    }
}
