package app.lib.core.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.box.wifihomelib.R;

/**
 * Style of a full-page fragment laid over the main page: the header sits under the status bar,
 * and the status bar takes the header's colour while the page is up.
 */
public class PageStyleUtils {

    /** Pads the header by the status bar height, once. */
    public static void adjustHeader(Context context, View header) {
        if (context == null || header == null || header.getTag(R.id.wifi_tag_header_adjusted) != null) {
            return;
        }
        int statusBarHeight = 0;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
        header.setPadding(header.getPaddingLeft(), header.getPaddingTop() + statusBarHeight,
                header.getPaddingRight(), header.getPaddingBottom());
        header.setTag(R.id.wifi_tag_header_adjusted, Boolean.TRUE);
    }

    /** Gives the status bar the header colour; restore puts the previous one back. */
    public static void apply(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (decor.getTag(R.id.wifi_tag_status_bar_color) == null) {
            decor.setTag(R.id.wifi_tag_status_bar_color, window.getStatusBarColor());
        }
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.wifi_header_bg));
    }

    public static void restore(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        Object saved = decor.getTag(R.id.wifi_tag_status_bar_color);
        if (saved instanceof Integer) {
            window.setStatusBarColor((Integer) saved);
            decor.setTag(R.id.wifi_tag_status_bar_color, null);
        }
    }
}
