/*
 * Immutable rectangle in pixels, built only through of(); ObjectWrapper.unwrap fills it from a
 * view's global visible rectangle, and the edges are stored without any check of their order.
 */
package com.zenreren.sdk.platform.render.support;

/** A rectangle on screen (px). */
public final class AdRect {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    private AdRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static AdRect of(int left, int top, int right, int bottom) {
        return new AdRect(left, top, right, bottom);
    }
}
