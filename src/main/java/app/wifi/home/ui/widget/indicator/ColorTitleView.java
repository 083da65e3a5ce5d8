/*
 * A centred single-line title that switches between two colours as its page is selected or left.
 */
package app.wifi.home.ui.widget.indicator;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A title drawn in its normal colour, or in its selected colour while its page is selected.
 */
public class ColorTitleView extends AppCompatTextView implements TitleItem {

    private int normalColor;
    private int selectedColor;
    /**
     * Mirrors the last onSelected or onDeselected call. It is false at first, so a new title
     * starts in its normal colour.
     */
    private boolean selected;

    public ColorTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    /**
     * Each colour setter applies its colour at once only when it matches the current state.
     * Otherwise the colour waits for the next switch.
     */
    public void setNormalColor(int color) {
        normalColor = color;
        if (!selected) {
            setTextColor(color);
        }
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        if (selected) {
            setTextColor(color);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        selected = true;
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        selected = false;
        setTextColor(normalColor);
    }
}
