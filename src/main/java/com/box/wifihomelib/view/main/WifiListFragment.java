/*
 * Shows nearby WiFi networks in a list, and swaps in a tip panel when WiFi or location is
 * unavailable. The shared WifiViewModel feeds two LiveData streams: wifiState sets gpsState, and
 * wifiList sets scanResults. Both paths end in updateGpsUi, which either copies scanResults into
 * the adapter's list or shows the tip. A scan can be started by a Boolean on the "scan_start" bus
 * topic, by the enable button, or by a parent calling startScan, and every start first asks for
 * fine location permission. LocationHelper provider callbacks keep gpsEnabled current, and tapping
 * a row opens WifiDetailFragment.
 */
package com.box.wifihomelib.view.main;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.R2;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.wifi.core.adapter.WifiListAdapter;
import app.wifi.core.base.BaseFragment;
import app.fragment.FragmentIds;
import app.ui.adapter.OnItemClickListener;
import app.ui.adapter.OnViewClickListener;
import app.util.ClickGate;
import app.util.DebugLog;
import app.util.LocationHelper;
import app.util.ToastUtils;
import app.wifi.home.util.bus.MessageBus;
import app.wifi.core.util.net.GpsState;
import app.wifi.core.util.net.WifiEntity;
import app.wifi.core.util.net.WifiInfoUtils;
import app.wifi.core.util.net.WifiItem;
import app.wifi.core.viewmodel.WifiViewModel;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WifiListFragment extends BaseFragment implements OnItemClickListener<WifiItem>, OnViewClickListener {

    @BindView(R2.id.ll_disconnect)
    public ViewGroup mDisconnectLay;

    @BindView(R2.id.tv_tip_title)
    public TextView mTvTipTitle;

    @BindView(R2.id.tv_tip_sub_title)
    public TextView mTvTipSubTitle;

    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;

    public WifiListAdapter adapter;

    /**
     * List handed to the adapter when it is created; every update clears and refills this same
     * object, then calls notifyDataSetChanged.
     */
    public List<WifiItem> wifiList = new ArrayList<>();


    /**
     * Latest list delivered by viewModel.wifiList, or null until the first delivery; while it is
     * null, updateGpsUi shows the location tip whenever gpsState is ENABLED, even if gpsEnabled is
     * true.
     */
    public List<WifiItem> scanResults;

    public Observable<Object> scanSubscription;

    public WifiViewModel viewModel;

    /**
     * Set in onPause and consumed in onResume, so the list observer is re-attached only when
     * returning from a pause and not on the first resume.
     */
    public boolean paused;

    /**
     * Last value from viewModel.wifiState; while it is null, before the first delivery,
     * updateGpsUi changes nothing.
     */
    public GpsState gpsState;

    /**
     * Follows LocationHelper provider callbacks and stays false until a provider-enabled callback
     * arrives.
     */
    public boolean gpsEnabled;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_list;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        adapter = new WifiListAdapter(getContext(), R.layout.item_wifi, wifiList);
        adapter.setOnItemClickListener(this);
        adapter.setOnViewClickListener(this);
        viewModel = new ViewModelProvider(getActivity()).get(WifiViewModel.class);
        // DISABLED empties the list and shows the WiFi-disabled tip. ENABLED hides the tip, but
        // updateGpsUi may show it again with the location text when there are no usable results.
        viewModel.wifiState.observe(this, new Observer<GpsState>() {
            @Override
            public void onChanged(GpsState gpsState) {
                JkLogUtils.e("LJQ", "onChanged " + gpsState);
                WifiListFragment.this.gpsState = gpsState;
                if(gpsState == GpsState.DISABLED){
                    wifiList.clear();
                    adapter.notifyDataSetChanged();
                    mTvTipTitle.setText(requireContext().getResources().getString(R.string.wifi_disable));
                    mTvTipSubTitle.setText(requireContext().getResources().getString(R.string.wifi_disable_tips));
                    mDisconnectLay.setVisibility(View.VISIBLE);
                }else if(gpsState == GpsState.ENABLED){
                    mDisconnectLay.setVisibility(View.GONE);
                }
                updateGpsUi();
            }
        });
        observeWifiList();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
        // The provider callbacks only flip gpsEnabled; location fixes and status changes are
        // ignored.
        registerLocationListener();
        scanSubscription = MessageBus.getInstance().register("scan_start");
        // The payload must be a Boolean for the cast, and null is skipped. true starts a
        // permission-gated scan, while false only re-evaluates the UI from the current state.
        scanSubscription.observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if(o!= null) {
                        boolean start = (boolean) o;
                        JkLogUtils.e("LJQ", "boileanObj:"+start);
                        if(start){
                            startScan();
                        }else {
                            updateGpsUi();
                        }
                    }
                });

    }

    private void registerLocationListener(){
        LocationHelper.getInstance().setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(@NonNull String provider) {
                gpsEnabled = true;
            }

            @Override
            public void onProviderDisabled(@NonNull String provider) {
                gpsEnabled = false;
            }
        });
        LocationHelper.getInstance().startListening();
    }

    /**
     * Same permission flow as startScan, but on grant it asks the view model for a location fix; a
     * denial shows a toast instead.
     */
    private void startLocation(){
        DebugLog.log("LJQ", "locationStart");
        requestLocationPermission(new Runnable() {
                    @Override
                    public void run() {
                        if(viewModel!= null){
                            viewModel.startLocation();
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("App需要授予定位权限扫描附近WiFi!");
                    }
                });
    }

    /**
     * Public so the parent's pull-to-refresh can call it; the view model scan runs only after
     * ACCESS_FINE_LOCATION is granted.
     */
    public void startScan(){
        JkLogUtils.e("LJQ", "scanStart");
        requestLocationPermission(new Runnable() {
                    @Override
                    public void run() {
                        if(viewModel!= null){
                            viewModel.startScan();
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("App需要授予定位权限扫描附近WiFi!");
                    }
                });
    }
    /**
     * Runs one of the two callbacks for each non-null permission result and hands the subscription
     * to addDisposable. If building the request throws, the error is only printed and neither
     * callback runs.
     */
    private void requestLocationPermission(Runnable successRunnable, Runnable failRunnable) {
        JkLogUtils.e("LJQ", ":disposableFilePermission");
        try {
            RxPermissions rxPermissions = new RxPermissions(this);
            addDisposable(rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if(granted){
                                        successRunnable.run();
                                    } else {
                                        failRunnable.run();
                                    }
                                }
                            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: with gpsState ENABLED, an empty scanResults and gpsEnabled false, the location tip
     * is shown; the same case with gpsEnabled true hides the tip and shows the empty list. Any
     * other gpsState, including null, leaves the UI untouched.
     */
    private  void updateGpsUi(){
        JkLogUtils.e("LJQ", "updateGpsUi:"+gpsState);
        if(gpsState == GpsState.ENABLED) {
            // A non-empty result is always shown; an empty one is shown only while a location
            // provider is reported enabled.
            if(scanResults!= null && (scanResults.size() >0 || gpsEnabled)) {
                mDisconnectLay.setVisibility(View.GONE);
                wifiList.clear();
                wifiList.addAll(scanResults);
                adapter.notifyDataSetChanged();
            }else {
                mTvTipTitle.setText(requireContext().getResources().getString(R.string.gps_disable));
                mTvTipSubTitle.setText(requireContext().getResources().getString(R.string.gps_disable_tips));
                mDisconnectLay.setVisibility(View.VISIBLE);
            }
        }else if(gpsState == GpsState.DISABLED){
            wifiList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void removeConnectedWifi(){
        if(wifiList == null || wifiList.isEmpty()){return;}
        String connectedSsid = WifiInfoUtils.getConnectedSsid(getActivity());
        if(TextUtils.isEmpty(connectedSsid) || "<unknown ssid>".equals(connectedSsid)){
            return;
        }
        WifiItem connectItem = null;
        for(WifiItem item: wifiList){
            if(connectedSsid.equals(item.name())){
                connectItem = item;
                break;
            }
        }
        wifiList.remove(connectItem);
    }


    /**
     * Each call replaces this fragment's observer with a new one bound to its lifecycle.
     */
    private void observeWifiList(){
        // Removing first keeps a single observer when onResume calls this again, and the new
        // observer receives the current value once active, so the list refreshes after returning.
        viewModel.wifiList.removeObservers(this);
        viewModel.wifiList.observe(this, new Observer<List<WifiItem>>() {
            @Override
            public void onChanged(List<WifiItem> wifiItems) {
                scanResults = wifiItems;
                updateGpsUi();
            }
        });
    }

    /**
     * With a provider enabled, only a location fix is requested. Otherwise, when WiFi is on and
     * there are no results, the system location settings screen is opened, and a location fix and
     * a scan are requested either way. Because && binds tighter than || and gpsEnabled is false in
     * this branch, the inner test reduces to null-or-empty results.
     */
    @OnClick(R2.id.btn_enable)
    public void onClick(View view) {
        if (ClickGate.getInstance().isClickAllowed()) {
            if(this.gpsEnabled){
                startLocation();
            }else {
                if (this.gpsState == GpsState.ENABLED) {
                    if (scanResults == null || scanResults.size() <= 0 && !gpsEnabled) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1000);
                    }
                }
                startLocation();
                startScan();
            }
        }
    }

    /**
     * itemData must really be a WifiEntity for the Serializable cast. The detail fragment replaces
     * the container as a back-stack entry, and commitAllowingStateLoss lets the commit go through
     * even after state is saved.
     */
    @Override
    public void onItemClick(int position, WifiItem itemData) {
        if (ClickGate.getInstance().isClickAllowed()) {
            FragmentActivity activity = getActivity();
            Fragment fragment = new WifiDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("wifi", (WifiEntity) itemData);
            fragment.setArguments(bundle);
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                    .replace(FragmentIds.containerId, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onViewClick(View view) {

    }

    /**
     * The bus subscription from initView is released only when the fragment itself is destroyed,
     * not when its view is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(scanSubscription != null) {
            MessageBus.getInstance().unregister("scan_start", scanSubscription);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(paused){
            observeWifiList();
            paused = false;
        }
    }


}
