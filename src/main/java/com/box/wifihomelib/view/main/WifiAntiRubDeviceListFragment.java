/*
 * Shows the devices connected to the current network in a list. initView applies the page style
 * and wires an initially empty DeviceListAdapter into a vertical RecyclerView. It then observes
 * connectedDevices on the AntiRubNetViewModel scoped to the host activity, so the list holds
 * whatever that shared view model publishes. Each update replaces the adapter data and redraws the
 * list. The header icon goes back through the activity, and onDestroy undoes the page style
 * applied in initView.
 */
package com.box.wifihomelib.view.main;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import app.lib.core.adapter.DeviceListAdapter;
import app.wifi.core.base.BaseFragment;
import app.lib.core.util.PageStyleUtils;
import app.lib.core.util.device.bean.ConnectedDevice;
import app.lib.core.viewmodel.AntiRubNetViewModel;

import java.util.ArrayList;
import java.util.List;

public class WifiAntiRubDeviceListFragment extends BaseFragment {

    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    public DeviceListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_connected_devices_list;
    }

    /**
     * Closes the screen through the host activity's back handling; it does nothing once the
     * fragment is detached and getActivity() returns null.
     */
    public void dismiss() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the style set by PageStyleUtils.apply in initView, before the superclass tears
        // the fragment down.
        PageStyleUtils
                .restore(getActivity());
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        PageStyleUtils
                .adjustHeader(getContext(), mHeaderView);
        PageStyleUtils
                .apply(getActivity());
        adapter = new DeviceListAdapter(getActivity(), new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        // The view model is scoped to the activity rather than this fragment, so other screens of
        // the same activity can fill the same device list.
        AntiRubNetViewModel viewModel = new ViewModelProvider(getActivity()).get(AntiRubNetViewModel.class);
        // With this fragment as lifecycle owner, updates stop once the fragment is destroyed.
        viewModel
                .connectedDevices.observe(this, new DeviceListObserver());
        mHeaderView.setOnIconClickListener(new HeaderIconClickListener());
    }

    public class HeaderIconClickListener extends CommonHeaderView.OnIconClickListener {
        @Override
        public void onIconClick(View v) {
            WifiAntiRubDeviceListFragment.this.dismiss();
        }
    }

    public class DeviceListObserver implements Observer<List<ConnectedDevice>> {

        @Override
        public void onChanged(List<ConnectedDevice> devices) {
            adapter.setData(devices);
            // Full redraw of every row, since no per-item differences are computed here.
            adapter.notifyDataSetChanged();
        }
    }

}
