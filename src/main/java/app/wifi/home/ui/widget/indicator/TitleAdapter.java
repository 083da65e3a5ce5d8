package app.wifi.home.ui.widget.indicator;

import android.content.Context;

/**
 * Gives a MagicNavigator its titles and, optionally (null), an indicator.
 */
public abstract class TitleAdapter {

    public abstract int getCount();

    public abstract TitleItem getTitleView(Context context, int index);

    public abstract TitleIndicator getIndicator(Context context);
}
