/*
 * Shows the details of one Wi-Fi network passed in the "wifi" argument and lets the user forget it
 * when it is connected, or else connect to it. A connect attempt works as a small state machine.
 * onConnectWifiEvent sets connecting, disables the button and arms a 15-second timeout.
 * NetworkStateObserver sets waitingForResult on in-progress states, then ends the attempt on a
 * later disconnect (failure) or on a connect to the same SSID (success), cancelling the timeout
 * either way. initView registers with EventBus and the activity-scoped WifiViewModel; onDestroy
 * unregisters and cancels the timeout.
 */
package com.box.wifihomelib.view.main;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.config.control.ControlManager;
import com.box.wifihomelib.view.dialog.AlertDialogFragment;
import com.box.wifihomelib.view.dialog.WifiConnectDialog;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import app.lib.core.adapter.WifiDetailAdapter;
import app.ads.AdManager;
import app.core.main.ads.callback.FeedExpressCallback;
import app.wifi.core.base.BaseFragment;
import app.lib.core.event.ConnectWifiEvent;
import app.util.EventBusUtils;
import app.lib.core.util.PageStyleUtils;
import app.util.TaskRunner;
import app.util.ToastUtils;
import app.wifi.core.util.net.WifiEntity;
import app.wifi.core.util.net.WifiItem;
import app.wifi.core.viewmodel.WifiViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiDetailFragment extends BaseFragment implements FeedExpressCallback {

    public static final String TAG = "WifiDetailFragment";

    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.btn_operate)
    public TextView mBtnOperate;
    @BindView(R.id.layout_ad)
    public FrameLayout layoutAd;

    public WifiItem wifiInfo;
    public WifiViewModel viewModel;
    /**
     * Set once the network reports an in-progress state during an attempt; a DISCONNECTED or
     * CONNECTED state counts as the attempt's result only after this is true.
     */
    public boolean waitingForResult;
    /**
     * True from onConnectWifiEvent until a result or the timeout; while false, network state
     * changes are ignored.
     */
    public boolean connecting;

    /**
     * Tries to forget the network through the view model and closes the screen on success; on
     * failure it shows a dialog whose positive button opens the system Wi-Fi picker instead.
     */
    private void showForgetFailedDialog() {
        if (viewModel.forget(wifiInfo)) {
            dismiss();
        } else {
            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
            builder.setTitle(getActivity().getString(R.string.wifi_forget_failed_title));
            builder.setSubtitle(getActivity().getString(R.string.wifi_forget_failed_subtitle));
            builder.setNegativeText(getActivity().getString(R.string.cancel));
            builder.setPositiveText(getActivity().getString(R.string.wifi_go_now));
            AlertDialogFragment.show(getParentFragmentManager(), builder, new ForgetConfirmListener());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_detail;
    }

    /**
     * Starts the system screen for picking a Wi-Fi network; no result is awaited.
     */
    public void openSystemWifiPicker() {
        Intent intent = new Intent();
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(intent);
    }

    public class ForgetConfirmListener extends AlertDialogFragment.Listener {
        @Override
        public void onPositiveClick() {
            super.onPositiveClick();
            openSystemWifiPicker();
            WifiDetailFragment.this.dismiss();
        }
    }

    public class BackClickListener extends CommonHeaderView.OnIconClickListener {
        @Override
        public void onIconClick(View v) {
            WifiDetailFragment.this.dismiss();
        }
    }

    /**
     * isAdded also covers callbacks that run after the fragment was removed, such as the timeout
     * or an observer.
     */
    public void dismiss() {
        if (getActivity() != null && isAdded()) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Used for open networks only. An accepted connect request enters the waiting state by calling
     * the event handler directly; a refused one just shows a retry toast.
     */
    private void connectWifi() {
        if (viewModel.connect(wifiInfo)) {
            onConnectWifiEvent(new ConnectWifiEvent());
        } else {
            ToastUtils.showToast("连接失败，请重试");
        }
    }

    /**
     * Encrypted networks need a password, so the dialog takes over; the cast requires wifiInfo to
     * be a WifiEntity.
     */
    private void showConnectDialog() {
        WifiConnectDialog.show(getParentFragmentManager(), (WifiEntity) wifiInfo);
    }

    /**
     * Once this feed ad is displayed, the next one for the same slot is preloaded.
     */
    @Override
    public void onAdShow() {
        AdManager.getInstance().preloadFeedExpressAd3(getContext(), "network_details_feed_draw", null);
    }

    /**
     * For a connected network this forgets it; otherwise encrypted networks go through the
     * password dialog and open ones connect directly.
     */
    @OnClick(R.id.btn_operate)
    public void onClick() {
        if (wifiInfo.isConnected()) {
            showForgetFailedDialog();
        } else {
            if (wifiInfo.isEncrypt()) {
                showConnectDialog();
            } else {
                connectWifi();
            }
        }
    }

    /**
     * Runs on the main thread because it updates the button. The timeout fires after 15 * 1000 =
     * 15000 ms unless a network state result removes it first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectWifiEvent(ConnectWifiEvent event) {
        connecting = true;

        mBtnOperate.setEnabled(false);
        mBtnOperate.setText("连接中...");
        TaskRunner.postMainDelayed(timeoutTask, 15 * 1000);
    }

    public Runnable timeoutTask = new TimeoutRunnable();

    /**
     * Fires when no result arrived within 15 seconds: it shows a failure toast, closes the screen
     * and clears both flags.
     */
    public class TimeoutRunnable implements Runnable {
        @Override
        public void run() {
            waitingForResult = false;
            ToastUtils.showToast("当前路由器有误，连接失败");
            dismiss();
            connecting = false;
        }
    }

    @Override
    public void onDestroy() {
        PageStyleUtils
                .restore(getActivity());
        super.onDestroy();
        // Unregistering and removing the pending timeout stop EventBus and the main handler from
        // calling into this fragment after destruction.
        EventBusUtils.unregister(this);
        TaskRunner.removeMain(timeoutTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches whatever ad views loadFeedAd placed in the container, along with the old view.
        if (layoutAd != null) {
            layoutAd.removeAllViews();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Without arguments wifiInfo stays null and the lines below dereference it, so the
        // fragment must be created with a "wifi" entry.
        if (getArguments() != null) {
            wifiInfo = (WifiItem) getArguments().getSerializable("wifi");
        }
        PageStyleUtils
                .adjustHeader(getContext(), mHeaderView);
        PageStyleUtils
                .apply(getActivity());
        EventBusUtils.register(this);

        viewModel = new ViewModelProvider(getActivity()).get(WifiViewModel.class);

        viewModel.networkState.observe(this, new NetworkStateObserver());
        viewModel.connectedWifi.observe(this, new WifiChangedObserver());

        mHeaderView.setOnIconClickListener(new BackClickListener());
        // The label matches the action onClick will take: forget when connected, connect
        // otherwise.
        mBtnOperate.setText(wifiInfo.isConnected() ? R.string.wifi_cancel_save_now : R.string.wifi_connect_now);

        WifiDetailAdapter adapter = new WifiDetailAdapter(getActivity(), R.layout.item_wifi_detail, wifiInfo.createArgsList(getActivity()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        loadFeedAd();
    }

    /**
     * Shows a preloaded ad only when ControlManager allows the network_details_feed_draw slot;
     * this fragment receives onAdShow and onAdError.
     */
    private void loadFeedAd() {
        if (!ControlManager.getInstance().canShow("network_details_feed_draw")) {
            return;
        }
        AdManager.getInstance().showPreloadFeedExpressAd2((Activity) getContext(), "network_details_feed_draw",
                layoutAd, this);
    }

    @Override
    public void onAdError(String msg) {
    }

    /**
     * Example with a wrong password: while connecting is true, AUTHENTICATING sets
     * waitingForResult. A following DISCONNECTED cancels the timeout, shows a check-password toast
     * and re-enables the button for another try. A DISCONNECTED before any in-progress state is
     * ignored.
     */
    public class NetworkStateObserver implements Observer<NetworkInfo.DetailedState> {

        @Override
        public void onChanged(NetworkInfo.DetailedState state) {
            if (!connecting) {
                return;
            }
            if (state == NetworkInfo.DetailedState.SCANNING || state == NetworkInfo.DetailedState.CONNECTING
                    || state == NetworkInfo.DetailedState.AUTHENTICATING) {
                waitingForResult = true;
            } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                if (waitingForResult) {
                    TaskRunner.removeMain(timeoutTask);
                    waitingForResult = false;
                    ToastUtils.showToast("连接失败，请检查密码后重试");
                    mBtnOperate.setText(R.string.wifi_connect_now);
                    mBtnOperate.setEnabled(true);
                    connecting = false;
                }
            } else if (state == NetworkInfo.DetailedState.CONNECTED) {
                WifiItem currConnected = viewModel.getConnectedWifi();
                // Success counts only when the network now connected has this page's SSID; a
                // CONNECTED state for another network leaves the timeout running.
                if (waitingForResult && wifiInfo.SSID().equals(currConnected.SSID())) {
                    TaskRunner.removeMain(timeoutTask);
                    waitingForResult = false;
                    ToastUtils.showToast("连接成功");
                    dismiss();
                    connecting = false;
                }
            }
        }
    }

    public class WifiChangedObserver implements Observer<WifiItem> {
        @Override
        public void onChanged(WifiItem info) {
            // When the page shows the connected network and the view model then reports no
            // connected network (null), the shown network is gone, so the screen closes.
            if (wifiInfo.isConnected() && info == null) {
                dismiss();
            }
        }
    }
}
