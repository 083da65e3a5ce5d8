/*
 * Inflates each row from getItemLayout for the item's own type and leaves filling it to convert.
 * Clicks are reported through ItemClickListener with the holder's layout position. The scroll
 * listener added by setOnLoadMoreListener asks for the next page once the last item shows. It then
 * stays quiet until loadMoreComplete, setNewData or setLoadMoreEnabled(false) clears loadingMore.
 * Adapter positions map straight onto data, and headerCount only shifts the point where load-more
 * fires.
 */
package app.wifi.home.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wifi.home.util.adapter.entity.NewsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of news items with item clicks and load-more. The list may sit below header rows
 * (setHeaderCount): item clicks report the position in the list, headers included.
 */
public abstract class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface ItemClickListener {
        void onItemClick(NewsListAdapter adapter, View v, int position);
    }

    protected final Context context;
    private List<NewsItem> data;
    private int headerCount;
    private LoadMoreListener loadMoreListener;
    private ItemClickListener itemClickListener;
    private boolean loadMoreEnabled = true;
    /**
     * Set when a load-more request is posted. It blocks further requests until it is cleared.
     */
    private boolean loadingMore;

    public NewsListAdapter(Context context, List<NewsItem> data) {
        this.context = context;
        // A null list becomes an empty one. Any other list is kept as given, so addData also
        // changes the caller's list.
        this.data = data == null ? new ArrayList<NewsItem>() : data;
    }

    /** The layout of a row of this type. */
    protected abstract int getItemLayout(int viewType);

    /** Fills a row with its item. */
    protected abstract void convert(RecyclerView.ViewHolder holder, NewsItem item);

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void setHeaderCount(int count) {
        headerCount = count;
    }

    /** Asks for the next page when the list's last item comes into view. */
    public void setOnLoadMoreListener(LoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                checkLoadMore(rv);
            }
        });
    }

    private void checkLoadMore(final RecyclerView rv) {
        // Nothing happens when load-more is off, a request is in flight, there is no listener,
        // there are no items yet, or the layout manager is not linear.
        if (!loadMoreEnabled || loadingMore || loadMoreListener == null || data.isEmpty()
                || !(rv.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
        // The last item sits at headerCount + data.size() - 1. With one header and 10 items, the
        // request fires once position 10 is visible.
        if (last >= headerCount + data.size() - 1) {
            // Set before posting, so the scroll events that follow do not queue the same request
            // again.
            loadingMore = true;
            // Not during the layout pass that reported the scroll.
            rv.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMore();
                }
            });
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public List<NewsItem> getData() {
        return data;
    }

    /** The item at {@code position} of the data, or null when there is none. */
    public NewsItem getItem(int position) {
        // Bounds-checked, so -1 or data.size() give null instead of an exception.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<NewsItem> newData) {
        data = newData == null ? new ArrayList<NewsItem>() : newData;
        // A new list ends any pending load-more, so the next end of the list can ask again.
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void addData(List<NewsItem> more) {
        int start = data.size();
        // Notifies only the appended range and keeps the existing rows. loadingMore stays set
        // until loadMoreComplete is called.
        data.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type picks the layout passed to getItemLayout.
        return data.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // One listener is set per holder, at creation. It reads the layout position at click time,
        // so the position stays right after rows move.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(NewsListAdapter.this, v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        convert(holder, data.get(position));
    }
}
