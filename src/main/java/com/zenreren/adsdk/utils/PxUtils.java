/*
 * Reads screen width and converts px to dp from display metrics.
 */
package com.zenreren.adsdk.utils;

import android.content.Context;

public class PxUtils {

    public static int getDeviceWidthInPixel(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float pxToDp(Context context, int px) {
        // At density 2.0, 300 px gives 150.0 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }
}
