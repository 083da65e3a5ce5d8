package com.zenreren.sdk.platform.render.support;

import android.graphics.Rect;
import android.view.View;

/** Reads on-screen facts of an object that may be a view. */
public final class ObjectWrapper {

    private final Object target;

    private ObjectWrapper(Object target) {
        this.target = target;
    }

    public static ObjectWrapper wrap(Object target) {
        return new ObjectWrapper(target);
    }

    /** A view that is shown and has a size; any other non-null object. */
    public boolean isValid() {
        if (target instanceof View) {
            View v = (View) target;
            return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
        }
        return target != null;
    }

    /** The view's visible rectangle on screen (empty for anything else). */
    public AdRect unwrap() {
        Rect r = new Rect();
        if (target instanceof View) {
            ((View) target).getGlobalVisibleRect(r);
        }
        return AdRect.of(r.left, r.top, r.right, r.bottom);
    }
}
