/*
 * Builds a page header in code: a back icon at the start and a centered title taken from the
 * android:text attribute. Both children are 48 dp tall. Clicks on the icon go through
 * setOnIconClickListener to an OnIconClickListener.
 */
package com.box.wifihomelib.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.box.wifihomelib.R;

/**
 * Page header: a back icon on the left and the title (android:text) in the middle.
 */
public class CommonHeaderView extends FrameLayout {

    private final ImageView iconView;
    private final TextView titleView;

    public CommonHeaderView(Context context) {
        this(context, null);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 48 dp in pixels, truncated. For example, density 2.0 gives 96 px and density 1.5 gives
        // 72 px.
        int size = (int) (48 * density);

        iconView = new ImageView(context);
        // The fixed id lets other code find the icon by id.
        iconView.setId(R.id.wifi_header_icon);
        iconView.setImageResource(R.drawable.wifi_ic_back);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setContentDescription(context.getString(R.string.wifi_back));
        addView(iconView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.wifi_header_text));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        // Only android.R.attr.text is requested, so it sits at index 0. If the attribute is
        // absent, getText returns null and the title is empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        // A TypedArray must be recycled after use.
        a.recycle();
        // The title is centered across the full header width, not in the space beside the icon.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.CENTER));
    }

    public void setOnIconClickListener(final OnIconClickListener listener) {
        // Passing null removes the click handler. Otherwise the icon's clicks are forwarded to the
        // listener.
        iconView.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIconClick(v);
            }
        });
    }

    public abstract static class OnIconClickListener {
        public abstract void onIconClick(View v);
    }
}
