/*
 * Runs the home screen header and hosts the WiFi list as a child fragment. initView wires
 * everything once: the app name, a subtitle that follows viewModel.connectedWifi, and
 * pull-to-refresh that asks the child WifiListFragment to scan. It also sets up a shaking
 * permission icon, whose visibility depends on remote config and granted permissions, and a
 * "speeded_status" bus topic that recolors the title background. Teardown is split: the animator
 * and bus subscription go in onDestroyView, EventBus in onDestroy, and onResume rechecks the icon
 * after a pause.
 */
package com.box.wifihomelib.view.main;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.R2;
import com.box.wifihomelib.config.BaseConfigManager;
import com.box.wifihomelib.entity.BaseConfigEntity;
import com.box.wifihomelib.view.activity.SettingsActivity;
import com.box.wifihomelib.view.widget.permissionrepair.NewMobilePermissionRepairActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.wifi.core.base.BaseFragment;
import app.core.main.common.params.AppInfo;
import app.util.StatusBarUtils;
import app.util.EventBusUtils;
import app.wifi.home.util.bus.MessageBus;
import app.wifi.core.util.net.WifiItem;
import app.stats.UserActionReporter;
import app.wifi.core.event.AllPermissionAllowEvent;
import app.wifi.core.widget.permission.check.PermissionChecker;
import app.wifi.core.viewmodel.WifiViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiMainFragment extends BaseFragment {


    @BindView(R2.id.fragment_wifi_extra_functions)
    public ViewGroup mExtraFunctionsFragment;

    @BindView(R2.id.tv_app_name)
    public TextView mTvAppName;

    @BindView(R2.id.iv_permissions)
    public ImageView mIvPermissions;

    @BindView(R2.id.tv_app_subtitle)
    public TextView mTvAppSubtitle;

    @BindView(R2.id.layout_main_top_titme_bg)
    public View layoutMainTopTitmeBg;

    /**
     * Looked up directly with findViewById in initView instead of through the view binding.
     */
    public SmartRefreshLayout refreshLayout;

    public boolean paused;

    public Observable<Object> speedStatusSubscription;

    /**
     * Held so onDestroyView can cancel the infinitely repeating animation.
     */
    private ObjectAnimator mPermissionIconAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_main;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        EventBusUtils.register(this);
        mTvAppName.setText(AppInfo.getAppName());
        StatusBarUtils.fitStatusBar(getActivity(),0,mTvAppName);
        WifiViewModel viewModel = new ViewModelProvider(getActivity()).get(WifiViewModel.class);
        viewModel.connectedWifi.observe(this, new SubtitleObserver());
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new RefreshListener());

        mExtraFunctionsFragment.setVisibility(View.VISIBLE);
        updatePermissionIcon();
        startPermissionIconAnimation();
        JkLogUtils.e("LJQ", "WifiMainFragment init");

        rootView.findViewById(R.id.iv_home_setting).setOnClickListener(v -> {
            openActivity(SettingsActivity.class);
            });

        // The payload must be a Boolean for the cast, and null is ignored.
        speedStatusSubscription = MessageBus.getInstance().register("speeded_status");
        speedStatusSubscription.observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if(o!= null) {
                        boolean speeded = (boolean) o;
                        updateTitleBackground(speeded);
                    }
                });

    }

    /**
     * Returns early once the binding has cleared the field, so a bus message that arrives after
     * the view is gone does nothing.
     */
    private void updateTitleBackground(boolean speeded){
        if(layoutMainTopTitmeBg == null) {
            return;
        }
        JkLogUtils.e("LJQ", "updateTitleBg:"+speeded);
        if(speeded){
            layoutMainTopTitmeBg.setBackgroundColor(Color.parseColor("#4543FB"));
        }else {
            layoutMainTopTitmeBg.setBackgroundColor(Color.parseColor("#E68222"));
        }
    }


    /**
     * With no config or at most two entries, the icon is always shown; with three or more it hides
     * only when PermissionChecker reports every permission granted. Example: four entries with all
     * permissions granted gives GONE, while two entries gives VISIBLE regardless.
     */
    private void updatePermissionIcon(){
        List<BaseConfigEntity.LocationInfoEntity>  permissionsInfos = BaseConfigManager.getInstance().getControlConfig();
        if(permissionsInfos == null || permissionsInfos.size()<=2){
            mIvPermissions.setVisibility(View.VISIBLE);
        }else {
            if (PermissionChecker.hasAllPermissions(getContext())) {
                mIvPermissions.setVisibility(View.GONE);
            } else {
                mIvPermissions.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts only if the icon is visible at the time of the call. The keyframes swing 15 degrees
     * each way over 1.2 s and repeat until cancelled.
     */
    private void startPermissionIconAnimation(){
        final ImageView view = mIvPermissions;
        if(view.getVisibility() !=View.VISIBLE){
            return;
        }
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotation", 0f, 15f, -15f, 15f, -15f, 15f, 0f, 0f);
        animation.setDuration(1200); // 设置动画时长，单位毫秒
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.start();
        mPermissionIconAnimator = animation;
    }

    @OnClick(R2.id.iv_permissions)
    public void gotoPermissions(){
        openActivity(NewMobilePermissionRepairActivity.class);
        UserActionReporter.report("home_Unlocking_click");
    }

    /**
     * A null item means no connected network and selects wifi_head_subtitle_2; any item selects
     * wifi_head_subtitle_1.
     */
    public class SubtitleObserver implements Observer<WifiItem> {
        @Override
        public void onChanged(WifiItem item) {
            mTvAppSubtitle.setText(item == null ? R.string.wifi_head_subtitle_2 : R.string.wifi_head_subtitle_1);
        }
    }

    /**
     * The list fragment is found in the child fragment manager by its container id. If it is
     * missing, no scan starts, but the indicator still closes after an 800 ms delay without
     * waiting for any scan.
     */
    public class RefreshListener implements OnRefreshListener {

        @Override
        public void onRefresh(@NonNull RefreshLayout layout) {
            WifiListFragment fragment = (WifiListFragment) getChildFragmentManager().findFragmentById(R.id.fragment_wifi_list);
            if (fragment != null) {
                fragment.startScan();
            }

            refreshLayout.finishRefresh(800);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllPermissionAllow(AllPermissionAllowEvent event){
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }


    @Override
    public void onDestroyView() {
        // The animator targets the permission icon, so it is cancelled and dropped along with the
        // view.
        if (mPermissionIconAnimator != null) {
            mPermissionIconAnimator.cancel();
            mPermissionIconAnimator = null;
        }
        super.onDestroyView();
        if(speedStatusSubscription != null) {
            MessageBus.getInstance().unregister("speeded_status", speedStatusSubscription);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * The show event is reported on every resume, but the icon is rechecked only after a pause,
     * since initView already set it for the first resume; this picks up permissions granted in the
     * repair screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserActionReporter.report("tab_home_show");
        if(paused){
            paused = false;
            updatePermissionIcon();
        }
    }
}
