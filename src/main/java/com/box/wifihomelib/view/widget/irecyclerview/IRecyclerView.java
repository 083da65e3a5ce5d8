/*
 * Wraps the caller's adapter so list position 0 is the refresh header container and position 1 the
 * header container, with every adapter row shifted down by two. While the list sits at its top,
 * touch handling grows the refresh header to half the downward drag. On release the header either
 * expands to WRAP_CONTENT and the listener is called, or it collapses to height 0. The app must
 * call setRefreshing(false) itself when a refresh ends, and must pass its adapter through
 * setIAdapter, since plain setAdapter gets no header rows.
 */
package com.box.wifihomelib.view.widget.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.wifi.home.ui.widget.refresh.OnRefreshListener;

/**
 * A RecyclerView whose list starts with two rows: the pull-to-refresh header and a header
 * container. Pulling down at the top of the list past 60 dp starts a refresh.
 */
public class IRecyclerView extends RecyclerView {

    /**
     * Header view types sit at the bottom of the int range, away from the small types adapters
     * usually return; an inner type equal to either would be treated as a header.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int HEADER_ROWS = 2;

    private final FrameLayout refreshHeaderContainer;
    private final LinearLayout headerContainer;
    private boolean refreshEnabled;
    private boolean refreshing;
    private OnRefreshListener onRefreshListener;
    /**
     * Y of the last ACTION_DOWN; each pull distance is measured from it.
     */
    private float downY;
    /**
     * True once a pull has begun in the current gesture, so later MOVE events skip the atTop
     * check.
     */
    private boolean pulling;

    public IRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public IRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        refreshHeaderContainer = new FrameLayout(context);
        // Height 0 hides the refresh header until a pull or setRefreshing(true);
        // RecyclerView.LayoutParams is needed because the container becomes an item view.
        refreshHeaderContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ViewGroup getHeaderContainer() {
        return headerContainer;
    }

    public void setIAdapter(Adapter adapter) {
        setAdapter(new WrapperAdapter(adapter));
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshHeaderView(View view) {
        refreshHeaderContainer.removeAllViews();
        if (view != null) {
            refreshHeaderContainer.addView(view);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** Shows (true) or hides (false) the refresh header. It does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        setRefreshHeaderHeight(refreshing ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    private void setRefreshHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeaderContainer.getLayoutParams();
        lp.height = height;
        refreshHeaderContainer.setLayoutParams(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Recorded here rather than in onTouchEvent, which may never see ACTION_DOWN when a child
        // row takes it.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pulling = false;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While refreshing or disabled, every event goes straight to the normal scrolling code.
        if (refreshEnabled && !refreshing) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                float dy = e.getY() - downY;
                // A pull starts only on downward motion with the first row at the top, or
                // continues one already started.
                if (dy > 0 && (pulling || atTop())) {
                    pulling = true;
                    // Half the finger travel: a 200 px drag makes the header 100 px tall.
                    setRefreshHeaderHeight((int) (dy / 2));
                    // Consumed so the list itself does not scroll during a pull.
                    return true;
                }
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pulling) {
                pulling = false;
                // 60 dp in pixels; at density 3 that is 180 px, so the finger must travel 360 px
                // because the header grows at half speed.
                float threshold = 60 * getResources().getDisplayMetrics().density;
                // Only a lift past the threshold refreshes; a cancel or a short pull collapses the
                // header.
                if (action == MotionEvent.ACTION_UP && (e.getY() - downY) / 2 >= threshold) {
                    setRefreshing(true);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    setRefreshing(false);
                }
                return true;
            }
        }
        return super.onTouchEvent(e);
    }

    /** Whether the list shows its first row (the refresh header) at the top. */
    private boolean atTop() {
        if (getChildCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // Position 0 is the refresh header; it must be the first child laid out and not scrolled
        // above the top padding.
        return getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop();
    }

    private static final class HeaderHolder extends ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /** Puts the two header rows before the adapter's rows. */
    private final class WrapperAdapter extends Adapter<ViewHolder> {

        @SuppressWarnings("rawtypes")
        private final Adapter inner;

        @SuppressWarnings("rawtypes")
        WrapperAdapter(Adapter inner) {
            this.inner = inner;
            // Maps the inner adapter's change events onto wrapper positions by adding the two
            // header rows.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // For example, two inner rows changing from position 3 become wrapper
                    // positions 5 and 6.
                    notifyItemRangeChanged(positionStart + HEADER_ROWS, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + HEADER_ROWS, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + HEADER_ROWS, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == 1) {
                return TYPE_HEADER;
            }
            return inner.getItemViewType(position - HEADER_ROWS);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER || viewType == TYPE_HEADER) {
                View view = viewType == TYPE_REFRESH_HEADER ? refreshHeaderContainer : headerContainer;
                // A view can have only one parent, so the container is detached from wherever it
                // sits before RecyclerView adds it again as a new holder's item.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return new HeaderHolder(view);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header rows hold fixed containers and need no binding.
            if (position >= HEADER_ROWS) {
                inner.onBindViewHolder(holder, position - HEADER_ROWS);
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + HEADER_ROWS;
        }
    }
}
