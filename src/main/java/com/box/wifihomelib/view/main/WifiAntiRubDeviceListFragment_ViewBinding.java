/*
 * ButterKnife-style binder for WifiAntiRubDeviceListFragment: the constructor writes the header
 * and RecyclerView into the fragment's fields, and unbind clears them. The two calls pair up, and
 * unbind may run only once per binding.
 */
package com.box.wifihomelib.view.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;

/**
 * Binds the header and the device list of WifiAntiRubDeviceListFragment.
 */
public class WifiAntiRubDeviceListFragment_ViewBinding implements Unbinder {
    public WifiAntiRubDeviceListFragment target;

    @UiThread
    public WifiAntiRubDeviceListFragment_ViewBinding(WifiAntiRubDeviceListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name is used in that error message.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiAntiRubDeviceListFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding on to views after its view is gone.
        target.mHeaderView = null;
        target.mRecyclerView = null;
    }
}
