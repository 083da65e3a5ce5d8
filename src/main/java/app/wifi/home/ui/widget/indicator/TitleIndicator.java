package app.wifi.home.ui.widget.indicator;

/**
 * A mark laid over a MagicNavigator's titles (a View) that follows the selected page.
 */
public interface TitleIndicator {

    void onPageSelected(int position);
}
