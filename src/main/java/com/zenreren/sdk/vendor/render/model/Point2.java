/*
 * An immutable pair of integer coordinates; both fields are fixed at construction.
 */
package com.zenreren.sdk.vendor.render.model;

/** A touch point (px). */
public final class Point2 {

    public final int x;
    public final int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
