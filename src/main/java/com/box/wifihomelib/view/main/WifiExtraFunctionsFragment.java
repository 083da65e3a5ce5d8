/*
 * Offers three extra feature entries and static entry points used by notifications. A click on any
 * of the three views first passes ClickGate. A reward video then shows, and the feature opens only
 * after the ad closes or fails. handleFunctionClick maps the clicked id to a storage-permission
 * deep clean, the animation screen or the cooling screen, and reports a user action.
 * handleNotificationFlag maps notification flags to these or other screens without an ad.
 */
package com.box.wifihomelib.view.main;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.view.activity.AnimationActivity;
import com.box.wifihomelib.view.activity.CoolingActivity;
import com.box.wifihomelib.view.activity.DeepCleanActivity;
import com.box.wifihomelib.view.activity.WifiAntiRubNetActivity;
import com.box.wifihomelib.view.activity.WifiOptimizeActivity;
import com.box.wifihomelib.view.activity.WifiSpeedTestActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.core.main.ads.callback.RewardVideoCallback;
import app.lib.core.ads.reward.RewardVideoAd;
import app.wifi.core.base.BaseFragment;
import app.stats.UserActionReporter;
import app.util.ClickGate;
import app.util.ToastUtils;
import app.wifi.core.util.net.WifiInfoUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class WifiExtraFunctionsFragment extends BaseFragment {

    public static final long INTERVAL_MS = 10 * 60 * 1000;

    @BindView(R.id.v_function_1)
    public View mVFunction1;
    @BindView(R.id.iv_function_1)
    public ImageView mIvFunction1;
    @BindView(R.id.iv_function_2)
    public ImageView mIvFunction2;
    @BindView(R.id.iv_function_3)
    public ImageView mIvFunction3;

    /**
     * Receives the RxPermissions result: opens deep clean when granted, otherwise shows a toast.
     * Being a static class, it holds only the activity and not the fragment.
     */
    public static class StoragePermissionListener implements Consumer<Boolean> {
        public final FragmentActivity activity;

        public StoragePermissionListener(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Boolean granted) throws Exception {
            if (granted) {
                DeepCleanActivity.start(activity);
            } else {
                ToastUtils.showToast("App需要授予存储权限深度清理!");
            }
        }
    }

    @OnClick({R.id.v_function_1, R.id.v_function_2, R.id.v_function_3})
    public void onClick(View v) {
        // Clicks that ClickGate rejects are dropped, so no ad or feature follows them.
        if (ClickGate.getInstance().isClickAllowed()) {
            showAdThenHandle(v.getId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Opens the feature that matches a notification flag.
    public static void handleNotificationFlag(FragmentActivity activity, int flag) {
        JkLogUtils.e("TMX", "notification_flag:" + flag);
        // Each flag is checked in turn and a match returns; for example, 1 opens the animation
        // screen as coming from a notification, and 10 opens Wi-Fi optimize. Flags that match none
        // do nothing.
        if (flag == 1) {
            openAnimation(activity, true);
            return;
        }
        if (flag == 10) {
            openWifiOptimize(activity);
            return;
        }

        if (flag == 4) {
            WifiAntiRubNetActivity.start(activity.getBaseContext());
            return;
        }
        if (flag == 2) {
            openCooling(activity, true);
            return;
        }
        if (flag == 3) {
            //wifi测速
            WifiSpeedTestActivity.start(activity);
            return;
        }
    }

    /**
     * The ad does not gate the feature: both error and close invoke it, so the user reaches the
     * feature whether or not the ad played. The callback captures id for that.
     */
    private void showAdThenHandle(int id) {
        RewardVideoAd.show(getActivity(), new RewardVideoCallback() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError(String msg) {
                invokeFunction(WifiExtraFunctionsFragment.this, id);
            }

            @Override
            public void onAdClose() {
                invokeFunction(WifiExtraFunctionsFragment.this, id);
            }
        });
    }

    /**
     * Static bridge from the anonymous ad callback to the private handler.
     */
    public static void invokeFunction(WifiExtraFunctionsFragment fragment, int id) {
        fragment.handleFunctionClick(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_extra_functions;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through RxPermissions. The subscription is handed to a
     * BaseActivity host's addDisposable; other hosts keep no reference to it.
     */
    public static void requestStoragePermission(final FragmentActivity activity) {
        Disposable disposable = new RxPermissions(activity)
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new StoragePermissionListener(activity));
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addDisposable(disposable);
        }
    }

    public static void openAnimation(FragmentActivity activity, boolean fromNotification) {
        AnimationActivity.start(activity, fromNotification);
    }


    public static void openCooling(FragmentActivity activity, boolean fromNotification) {
        CoolingActivity.start(activity, fromNotification);
    }

    public static void openWifiOptimize(FragmentActivity activity) {
        // Reads the current signal strength so the optimize screen starts with it.
        int wifiStrength = WifiInfoUtils.getSignalStrength(activity);
        WifiOptimizeActivity.start(activity, wifiStrength, false);
    }

    /**
     * getActivity may be null by the time the ad closes, and then nothing opens. Each branch opens
     * its feature and reports its own event name.
     */
    private void handleFunctionClick(int id) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (id == R.id.v_function_1) {
            requestStoragePermission(activity);
            UserActionReporter.report("home_phone_antivirus_click");
        } else if (id == R.id.v_function_2) {
            openAnimation(activity, false);
            UserActionReporter.report("home_speed_up_click");
        } else if (id == R.id.v_function_3) {
            openCooling(activity, false);
            UserActionReporter.report("home_phoen_temp_down_click");
        }
    }

}
