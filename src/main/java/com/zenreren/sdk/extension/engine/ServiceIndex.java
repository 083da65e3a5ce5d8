/*
 * Holds static int slots that start at zero, as Java defaults, and keep that value until some code
 * assigns them.
 */
package com.zenreren.sdk.extension.engine;

/** Indexes the native engine gives after a successful load (never, in this project). */
public final class ServiceIndex {
    public static int baseIndex;
    public static int index161;
    public static int index49680;
    public static int index49667;
    public static int index4;
    public static int index36870;
    public static int index36882;
    public static int index49669;
    public static int index36871;
    public static int index49674;
    public static int index41480;
    public static int index36879;
    public static int index162;
    public static int index49673;
    public static int index35341;
    public static int index35339;
    public static int index36876;
    public static int index49678;
    public static int index49681;
    public static int index49683;

    /**
     * The private constructor leaves only the static fields to use.
     */
    private ServiceIndex() {
    }
}
