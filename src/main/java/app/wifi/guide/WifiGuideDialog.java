/*
 * Guide dialog that offers WiFi optimisation. Its button sets started, opens WifiOptimizeActivity
 * for the connected SSID and dismisses the dialog; setting up the views also records
 * wifi_optimize_guide_status as true. On any dismissal onDismiss asks the host, which must be
 * MainActivity for its cast to work, to preload ads, and posts permission_dialog only if the
 * button was not used.
 */
package app.wifi.guide;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.wifi.home.base.BaseDialogFragment;
import app.util.SpHelper2;
import app.wifi.home.util.bus.MessageBus;
import app.wifi.core.util.net.WifiInfoUtils;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.view.activity.WifiOptimizeActivity;
import com.zenreren.adsdk.utils.JkLogUtils;

/**
 * Wifi加速引导弹窗
 */
public class WifiGuideDialog extends BaseDialogFragment {


    /**
     * Must be set before the dialog is dismissed, since onDismiss reads it to decide whether to
     * post permission_dialog.
     */
    public boolean started = false;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wifi_optimize_guide;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        JkLogUtils.e("XYZ", "dismiss isStart:" + started);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        JkLogUtils.e("XYZ", "onDismiss isStart:" + started);
        ((MainActivity) getContext()).preloadAds();
        if (!started) {
            MessageBus.getInstance().post("permission_dialog", true);
        }

    }


    @Override
    public void setupViews(View root) {
        super.setupViews(root);
        TextView tvSpeed = root.findViewById(R.id.tv_dialog_wifi_speed);
        TextView btnOptimize = root.findViewById(R.id.btn_dialog_wifi_optimize);

        btnOptimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                started = true;
                startOptimize();
                dismissAllowingStateLoss();
            }
        });

        SpHelper2.putBoolean("wifi_optimize_guide_status", true);

    }

    public void startOptimize() {
        String ssid = WifiInfoUtils.getConnectedSsid(getContext());
        WifiOptimizeActivity.start(getActivity(), ssid, true, true);
    }


    public static void show(FragmentManager fm) {
        new WifiGuideDialog().showDialog(fm);
    }

}
