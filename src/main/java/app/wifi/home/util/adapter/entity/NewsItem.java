package app.wifi.home.util.adapter.entity;

/**
 * An entry of a news list. Its type picks the row layout.
 */
public interface NewsItem {

    int getItemType();
}
