/*
 * Binds a list of ConnectedDevice to rows inflated from item_connected_device, using the activity
 * for both the inflater and the router label. The list is held by reference. setData only replaces
 * that reference and makes no notify call, so the rows on screen change only when the RecyclerView
 * next rebinds.
 */
package app.lib.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;

import app.lib.core.util.device.bean.ConnectedDevice;

import java.util.List;

/**
 * One row per connected device: its IP address (marked when it is the router) and MAC address.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.Holder> {

    private final Activity activity;
    /**
     * May be null; getItemCount then reports 0, so no row is ever bound.
     */
    private List<ConnectedDevice> data;

    public DeviceListAdapter(Activity activity, List<ConnectedDevice> data) {
        this.activity = activity;
        this.data = data;
    }

    public void setData(List<ConnectedDevice> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_connected_device, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ConnectedDevice d = data.get(position);
        // For the gateway, the IP fills the placeholder of features_device_router; every other
        // device shows its bare IP.
        holder.ip.setText(d.gateway ? activity.getString(R.string.features_device_router, d.ip) : d.ip);
        holder.mac.setText(d.mac);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView ip;
        final TextView mac;

        Holder(View v) {
            super(v);
            // Looked up once per holder, so binding does not search the view tree again.
            ip = v.findViewById(R.id.tv_device_ip);
            mac = v.findViewById(R.id.tv_device_mac);
        }
    }
}
