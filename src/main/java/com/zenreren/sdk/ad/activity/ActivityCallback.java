/*
 * Single-method callback; EMPTY is a shared instance whose run does nothing.
 */
package com.zenreren.sdk.ad.activity;

public interface ActivityCallback {
    ActivityCallback EMPTY = new ActivityCallback() {
        @Override
        public final void run() {
        }
    };

    void run();
}
