/*
 * Gives every start, progress, event, file, pause and close hook an empty body, so subclasses
 * override only what they need; EMPTY is a shared instance that overrides nothing.
 */
package com.zenreren.sdk.digest;

import java.io.File;

public abstract class EmptyCallback {

    public static final EmptyCallback EMPTY = new EmptyCallback() {
    };

    public void onStart() {
    }

    public void onProgress(int progress, long total, long current) {
    }

    public void onEvent(int level, String event) {
    }

    public void onFile(File file) {
    }

    public void onPause() {
    }

    public void onClose() {
    }

}
