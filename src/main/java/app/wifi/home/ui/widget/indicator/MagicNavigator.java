/*
 * Builds a horizontal scroll view around a frame in which the adapter's title views sit in a row,
 * with the adapter's indicator laid over them. setAdapter rebuilds both and reselects the last
 * position. onPageSelected updates every title, tells the indicator, and then scrolls once layout
 * has run.
 */
package app.wifi.home.ui.widget.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling row of the adapter's titles. The selected title is scrolled to the
 * scroll pivot (a fraction of the navigator's width).
 */
public class MagicNavigator extends FrameLayout {

    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private TitleAdapter adapter;
    private TitleIndicator indicator;
    /**
     * The fraction of the navigator's width where the selected title's centre should land. 0 puts
     * it at the left edge and 1 at the right edge.
     */
    private float scrollPivotX = 0.5f;
    private int selected;

    public MagicNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        // Makes the content at least as wide as the navigator, so a few short titles still fill
        // it.
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float pivotX) {
        scrollPivotX = pivotX;
    }

    public void setAdapter(TitleAdapter adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        if (indicator instanceof View) {
            content.removeView((View) indicator);
        }
        indicator = null;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            TitleItem item = adapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped. This shifts the child index of later titles
            // away from their page index.
            if (item instanceof View) {
                titleContainer.addView((View) item, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // The indicator is added after the titles, so it is drawn above them. A null or non-View
        // indicator adds nothing.
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection within the new titles. With selected 5 and 3 titles it becomes 2,
        // and with no titles it becomes 0.
        onPageSelected(Math.min(selected, Math.max(count - 1, 0)));
    }

    /** Marks title {@code position} selected, the others not, and scrolls it into view. */
    public void onPageSelected(int position) {
        selected = position;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = titleContainer.getChildAt(i);
            if (child instanceof TitleItem) {
                if (i == position) {
                    ((TitleItem) child).onSelected(i, count);
                } else {
                    ((TitleItem) child).onDeselected(i, count);
                }
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        // Posted so the titles have been laid out and have widths. The runnable reads selected
        // when it runs, so after several quick selections each one scrolls to the latest.
        post(new Runnable() {
            @Override
            public void run() {
                View title = titleContainer.getChildAt(selected);
                if (title != null) {
                    // Centres the title on the pivot. Left 300, width 100, navigator width 400 and
                    // pivot 0.5 give 300 + 50 - 200 = 150. Negative values near the start clamp to
                    // 0.
                    int x = title.getLeft() + title.getWidth() / 2 - (int) (scrollView.getWidth() * scrollPivotX);
                    scrollView.smoothScrollTo(Math.max(x, 0), 0);
                }
            }
        });
    }
}
