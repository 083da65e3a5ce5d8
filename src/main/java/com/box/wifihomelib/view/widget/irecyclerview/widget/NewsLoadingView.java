/*
 * Draws three static dots centred in the view, each 4 dp in radius, with centres four radii apart;
 * nothing animates.
 */
package com.box.wifihomelib.view.widget.irecyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The news list's refresh header: three dots in a row.
 */
public class NewsLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NewsLoadingView(Context context) {
        this(context, null);
    }

    public NewsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF9E9E9E);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 4 * getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = -1; i <= 1; i++) {
            // At density 2 the radius is 8 px, so centres land at cx - 32, cx and cx + 32, leaving
            // gaps of two radii.
            canvas.drawCircle(cx + i * radius * 4, cy, radius, paint);
        }
    }
}
