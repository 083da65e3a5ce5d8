package com.zenreren.sdk.core.base;

/** Base of the SDK's recyclable objects: recycling only raises the flag. */
public class AdBase implements AdData {

    public volatile boolean isRecycled;

    @Override
    public boolean recycle() {
        isRecycled = true;
        return true;
    }

    @Override
    public boolean isRecycled() {
        return isRecycled;
    }
}
