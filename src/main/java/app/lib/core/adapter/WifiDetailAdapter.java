/*
 * Shows rows inflated from a layout the caller chooses, which must contain tv_detail_title and
 * tv_detail_value. Each list element must be an androidx Pair of label and value.
 */
package app.lib.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;

import java.util.List;

/**
 * Label/value rows of the Wi-Fi detail page (WifiItem.createArgsList).
 */
public class WifiDetailAdapter extends RecyclerView.Adapter<WifiDetailAdapter.Holder> {

    private final Activity activity;
    private final int layoutId;
    /**
     * Typed List<?> so any list can be passed in; the cast in onBindViewHolder needs every element
     * to be a Pair.
     */
    private final List<?> rows;

    public WifiDetailAdapter(Activity activity, int layoutId, List<?> rows) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.rows = rows;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Pair<?, ?> row = (Pair<?, ?>) rows.get(position);
        // String.valueOf shows any label object through its toString. The value is treated the
        // same way, except that null shows an empty field.
        holder.title.setText(String.valueOf(row.first));
        holder.value.setText(row.second == null ? "" : String.valueOf(row.second));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return rows == null ? 0 : rows.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_detail_title);
            value = itemView.findViewById(R.id.tv_detail_value);
        }
    }
}
