package app.wifi.home.ui.widget.refresh;

/**
 * Told when the user pulls an IRecyclerView down far enough to refresh it.
 */
public interface OnRefreshListener {

    void onRefresh();
}
