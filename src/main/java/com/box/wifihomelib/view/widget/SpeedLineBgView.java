/*
 * Draws 12 vertical lines that move down the view and wrap to the top. Each line's x position,
 * start offset and length are picked at random in the constructor as fractions of the view size.
 * startLineAnimation drives progress from 0 to 1 every 600 ms. onDraw turns progress into
 * positions, and the animator stops when the view detaches or the host activity is finishing.
 */
package com.box.wifihomelib.view.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * Speed lines that stream down behind the rocket of the out animation.
 */
public class SpeedLineBgView extends View {
    private static final int LINE_COUNT = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] xs = new float[LINE_COUNT];
    private final float[] offsets = new float[LINE_COUNT];
    /**
     * Lengths are fractions of the height from 0.05 to 0.20, so on a 1000 px view a line is 50 to
     * 200 px long.
     */
    private final float[] lengths = new float[LINE_COUNT];
    private final Random random = new Random();
    private ValueAnimator animator;
    private float progress;
    private Activity activity;

    public SpeedLineBgView(Context context) {
        this(context, null);
    }

    public SpeedLineBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // White at half opacity, with a stroke 3 pixels wide.
        paint.setColor(Color.argb(128, 255, 255, 255));
        paint.setStrokeWidth(3f);
        for (int i = 0; i < LINE_COUNT; i++) {
            xs[i] = random.nextFloat();
            offsets[i] = random.nextFloat();
            lengths[i] = 0.05f + random.nextFloat() * 0.15f;
        }
    }

    /** The host; the lines stop drawing once it is finishing. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void startLineAnimation() {
        // Cancelling the previous animator makes sure only one loop drives progress.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            // With no activity set, this check never stops the loop. Only detaching stops it then.
            if (activity != null && activity.isFinishing()) {
                a.cancel();
                return;
            }
            progress = (float) a.getAnimatedValue();
            // Each frame asks for a redraw with the new progress.
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        for (int i = 0; i < LINE_COUNT; i++) {
            // The modulo wraps each line back to the top. For example, offset 0.7 with progress
            // 0.5 gives 1.2 % 1 = 0.2, so the line starts at 0.2 × height. Each line travels one
            // full height per 600 ms, and the part of a line that runs past the bottom is clipped.
            float y = ((offsets[i] + progress) % 1f) * h;
            float x = xs[i] * w;
            canvas.drawLine(x, y, x, y + lengths[i] * h, paint);
        }
    }
}
