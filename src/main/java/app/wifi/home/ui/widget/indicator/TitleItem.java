package app.wifi.home.ui.widget.indicator;

/**
 * A title in a MagicNavigator. It changes its look when its page is selected or left.
 */
public interface TitleItem {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
