package com.zenreren.sdk.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

/** A layout that tells its callback each time it has drawn (so an ad knows it is on screen). */
public class TouchInterceptLayout extends FrameLayout {

    public interface DrawCallback {
        void onDrawn();
    }

    private DrawCallback drawCallback;

    public TouchInterceptLayout(Context context) {
        super(context);
    }

    public void setDrawCallback(DrawCallback callback) {
        this.drawCallback = callback;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (drawCallback != null) {
            drawCallback.onDrawn();
        }
    }
}
