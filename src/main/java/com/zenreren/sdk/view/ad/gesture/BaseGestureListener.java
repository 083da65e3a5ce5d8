package com.zenreren.sdk.view.ad.gesture;

import android.view.GestureDetector;

/** Base of the SDK's gesture listeners: every gesture is ignored unless a subclass handles it. */
public class BaseGestureListener extends GestureDetector.SimpleOnGestureListener {
}
