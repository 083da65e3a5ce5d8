/*
 * Binds a list of WifiItem rows to views inflated from the given layout id, which must contain the
 * four views Holder looks up. Each bind sets the texts and icons from the item and attaches new
 * click handlers. The handlers read the listener fields when clicked, so listeners set after
 * binding still work. The list is kept by reference, so changes to it need a notify call to show.
 */
package app.wifi.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;

import app.ui.adapter.OnItemClickListener;
import app.ui.adapter.OnViewClickListener;
import app.wifi.core.util.net.WifiInfoUtils;
import app.wifi.core.util.net.WifiItem;

import java.util.List;

/**
 * Nearby networks: name, signal bar, lock for a locked one, "Connected" on the connected one.
 * A row click goes to the item listener, a click on the signal bar to the view listener.
 */
public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.Holder> {

    private final Context context;
    private final int layoutId;
    private final List<WifiItem> items;
    private OnItemClickListener<WifiItem> onItemClickListener;
    private OnViewClickListener onViewClickListener;

    public WifiListAdapter(Context context, int layoutId, List<WifiItem> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener<WifiItem> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final WifiItem item = items.get(position);
        holder.name.setText(item.name());
        // GONE frees the connected label's space, while INVISIBLE keeps the lock's space.
        holder.connected.setVisibility(item.isConnected() ? View.VISIBLE : View.GONE);
        holder.lock.setVisibility(item.isEncrypt() ? View.VISIBLE : View.INVISIBLE);
        int bars = WifiInfoUtils.levelToBars(item.level());
        // Bars 0 to 4 map to drawable levels 2000 to 10000. For example, -70 dBm is 60 %, which is
        // 3 bars and level 8000; -40 dBm caps at 4 bars and level 10000.
        holder.signal.setImageLevel((bars + 1) * 2000);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time, since the row may have moved since it was bound. NO_POSITION
            // means the row is being removed, and the click is then dropped.
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(pos, items.get(pos));
            }
        });
        holder.signal.setOnClickListener(v -> {
            if (onViewClickListener != null) {
                onViewClickListener.onViewClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView signal;
        final TextView name;
        final TextView connected;
        final ImageView lock;

        Holder(View itemView) {
            super(itemView);
            // Each of these is null if the layout lacks that id, and binding would then throw.
            signal = itemView.findViewById(R.id.iv_wifi_signal);
            name = itemView.findViewById(R.id.tv_wifi_name);
            connected = itemView.findViewById(R.id.tv_wifi_connected);
            lock = itemView.findViewById(R.id.iv_wifi_lock);
        }
    }
}
