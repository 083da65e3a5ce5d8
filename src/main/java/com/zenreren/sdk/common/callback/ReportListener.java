/*
 * Carries the outcome of an asynchronous call to a listener: a Success wraps the value, and a
 * Failure holds an int code, a message and an extra payload of its own type.
 */
package com.zenreren.sdk.common.callback;

/** The answer of an asynchronous call: a value on success, a code and message on failure. */
public abstract class ReportListener<S, F> {

    /**
     * Both handlers accept the result and return true by default, so a subclass overrides only the
     * side it cares about.
     */
    public boolean onSuccess(Success<S> result) {
        return true;
    }

    public boolean onFailure(Failure<F> failure) {
        return true;
    }

    public static final class Success<S> {
        private final S value;

        public Success(S value) {
            this.value = value;
        }

        public S get() {
            return value;
        }
    }

    public static final class Failure<F> {
        public final int code;
        private final String message;
        private final F extra;

        public Failure(int code, String message, F extra) {
            this.code = code;
            this.message = message;
            this.extra = extra;
        }

        public String getMessage() {
            return message;
        }

        public F getExtra() {
            return extra;
        }
    }
}
