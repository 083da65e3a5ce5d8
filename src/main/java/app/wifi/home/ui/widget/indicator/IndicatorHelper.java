/*
 * Forwards each page selection of a ViewPager to a MagicIndicator.
 */
package app.wifi.home.ui.widget.indicator;

import androidx.viewpager.widget.ViewPager;

import com.box.wifihomelib.view.widget.indicator.MagicIndicator;

/**
 * Makes a MagicIndicator follow a ViewPager's page.
 */
public class IndicatorHelper {

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        // Only settled selections are passed on. Scroll offsets during a drag are not.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
