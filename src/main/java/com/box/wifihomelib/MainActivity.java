/*
 * Runs the app's main screen: a ViewPager of three tab pages with a tab bar kept in step with the
 * selected page, plus a detail container for detail fragments. initView wires the pager, the tab
 * views and a message-bus subscription. It then applies the launch intent's extras, preloads ads,
 * and runs one-time permission handling and user-info, network, service and database setup. Each
 * page change updates the tab highlight, reports the tab and may show an interstitial ad, guarded
 * by tabAdShowing. Resuming after a pause runs the guides, the wallpaper broadcast and a scan
 * request; onDestroy releases subscriptions and the wallpaper controller.
 */
package com.box.wifihomelib;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.config.control.ControlManager;
import com.box.wifihomelib.view.activity.WifiOptimizeActivity;
import com.box.wifihomelib.view.dialog.PermissionDialog;
import com.box.wifihomelib.view.main.WifiDetailFragment;
import com.box.wifihomelib.view.main.WifiExtraFunctionsFragment;
import com.box.wifihomelib.view.target.Target26Helper;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.wallpaper.WallpaperController;
import app.wallpaper.WallpaperEvent;
import app.ads.AdManager;
import app.core.main.ads.callback.AdListener;
import app.core.main.ads.config.env.AdConfig;
import app.adapter.MainPagerAdapter;
import app.stats.StatsCollector;
import app.stats.UserActionReporter;
import app.model.MainResumeEvent;
import app.model.ToggleState;
import app.fragment.FragmentIds;
import app.data.local.UserInfoStore;
import app.core.main.common.params.AppInfo;
import app.wifi.core.util.net.WifiInfoUtils;
import app.util.ServiceBootstrapper;
import app.util.SpHelper2;
import app.util.DbInitializer;
import app.util.WifiNetworkUtils;
import app.util.ToastUtils;
import app.util.EventBusUtils;
import app.util.TrackingUtils;
import app.util.ValueHolder;
import app.wifi.home.util.bus.MessageBus;
import app.news.fragment.NewsTabFragment;
import app.news.ComponentLauncher;
import app.wifi.core.widget.permission.check.PermissionChecker;
import app.wifi.home.global.AppContext;
import paper.WallpaperHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements WallpaperController.WallpaperListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = "MainActivityWIfi";

    private ViewPager viewPager;
    private FrameLayout detailContainer;
    private WallpaperController wallpaperController;
    /**
     * Default tab. It sets the first page, is where back returns the pager, and is where an intent
     * without a notification flag lands.
     */
    private int currentTabIndex = 0;
    /**
     * Set in onPause and cleared by onResume, so the resume work runs only after a real pause and
     * not on the first resume after creation.
     */
    private boolean isPaused;
    private List<View> tabViews = new ArrayList<>();
    /**
     * Per-instance guard that limits the optimize guide to one start per activity instance, on top
     * of its stored preference.
     */
    private boolean wifiOptimizeGuideShown;
    private Observable<Object> widgetGuideSubscription;
    private Target26Helper permissionHelper;
    private Observable<Object> permissionDialogSubscription;
    /**
     * Zero means no earlier back press. Otherwise it holds the time of the last counted press,
     * checked against a 2000 ms window.
     */
    private long lastBackPressTime;
    private boolean permissionGuideShown;
    /**
     * True from the moment a tab-click ad is requested until it closes, fails, or a 3000 ms timer
     * resets it.
     */
    private boolean tabAdShowing = false;

    @Override
    public int getLayoutResId() {
        // The theme is applied here, as a side effect of supplying the layout id.
        setTheme(R.style.AppTheme);
        return R.layout.activity_main;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Lets the ad SDK manager follow this activity's lifecycle events.
        getLifecycle().addObserver(XzAdSdkManager.get());

        // The returned observable is kept so onDestroy can unregister it from the same
        // "permission_dialog" topic. Its events are handled on the main thread.
        permissionDialogSubscription = MessageBus.getInstance().register("permission_dialog");
        permissionDialogSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            JkLogUtils.e("LJQ", "WidgetGuideObservable run");
            showWidgetGuide();
        });

        // The "intent_key_disable_paper" extra defaults to false when absent.
        wallpaperController = new WallpaperController(this, getIntent().getBooleanExtra("intent_key_disable_paper", false));
        // The container id is set before any fragment work, so detail fragments and the lookup in
        // onBackPressed both use fl_fragment_detail.
        FragmentIds.setContainerId(R.id.fl_fragment_detail);
        viewPager = findViewById(R.id.vp_main_view_pager);
        detailContainer = findViewById(R.id.fl_fragment_detail);
        //tab: one view per page, in MainPagerAdapter's order (news, Wi-Fi, video)
        tabViews.add(findViewById(R.id.ll_news));
        tabViews.add(findViewById(R.id.ll_wifi));
        tabViews.add(findViewById(R.id.ll_video));

        // findViewById may return null for a missing id. Null entries stay in the list so that
        // list indexes still match page positions for onClick and updateTabSelection.
        for (View tabView : tabViews) {
            if (tabView != null)
                tabView.setOnClickListener(this);
        }

        // With three tabs, a limit of 3 keeps every page's fragment attached while switching.
        viewPager.setOffscreenPageLimit(3);
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The first item is set before the page listener is added, so startup does not count as a
        // tab change (no report, no ad). That is why updateTabSelection is called directly next.
        viewPager.setCurrentItem(currentTabIndex);
        viewPager.addOnPageChangeListener(this);
        updateTabSelection(currentTabIndex);
        handleIntentExtras(getIntent());

        // The "tabclick" placement preloaded here is the one onPageSelected shows and re-preloads
        // after each close.
        preloadAds();

        UserActionReporter.report("首页展示");
        TrackingUtils.onEvent("event_1");

        requestStartupPermissions();

        UserInfoStore.initUserInfo();

        WifiNetworkUtils.init(AppContext.getContext());
        ServiceBootstrapper.getInstance().start();
        DbInitializer.initServicesDb(AppContext.getContext());
    }

    public void preloadAds() {
        AdManager.getInstance().preloadInteraction(this, "tabclick", null);
        AdManager.getInstance().preloadFeedExpressAd3(this, "network_details_feed_draw", null);
        AdManager.getInstance().preloadFullScreenVideo(this, "clearafter", null);
    }

    /**
     * Goes through the pager, so a real page change reaches onPageSelected, with its reporting and
     * possible ad.
     */
    public void selectTab(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onBackPressed() {
        // A detail fragment in the detail container gets the default back handling, so it closes
        // before the tab and exit toast logic run (it lies over the Wi-Fi page).
        Fragment fragment = getSupportFragmentManager().findFragmentById(FragmentIds.containerId);
        if (fragment instanceof WifiDetailFragment) {
            super.onBackPressed();
            return;
        }

        // Back then returns the pager to currentTabIndex without animation; currentTabIndex is
        // only assigned at its declaration here, so this is tab 0.
        if (viewPager != null && viewPager.getCurrentItem() != currentTabIndex) {
            viewPager.setCurrentItem(currentTabIndex, false);
            return;
        }

        // First press, or one more than 2000 ms after the last: record the time and show the
        // toast. Example: a press at 10000 shows the toast; a press at 11500 (1500 ms later) goes
        // home; a press at 14000 shows the toast again.
        long now = System.currentTimeMillis();
        if (lastBackPressTime == 0 || (now - lastBackPressTime) > 2000) {
            lastBackPressTime = now;
            ToastUtils.showToast("再按一次退出应用");
        } else {
            if ((now - lastBackPressTime) <= 2000) {
                // Going home sends the task to the background instead of finishing this activity.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(homeIntent);
                // Storing the time again means another press within 2000 ms also goes straight
                // home.
                lastBackPressTime = now;

                AdConfig.isQuitting = true; // 整个应用退出标记
                // The quit component launches only when the control manager allows the "quit"
                // placement.
                if (ControlManager.getInstance().canShow("quit")) {
                    ComponentLauncher.launch(this, "com.box.QUIT");
                }
                JkLogUtils.e("LJQ", "退出app");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JkLogUtils.e(TAG, "onPause");
        isPaused = true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Highlighting and reporting happen on every page change; only the ad is gated.
        updateTabSelection(position);
        JkLogUtils.e(TAG, "onPageSelected==" + position);
        trackTabClick(position);
        if (!ControlManager.getInstance().canShow("tabclick")) return;
        if (tabAdShowing) {
            return;
        }
        // The flag is set before the asynchronous show, so quick successive page changes do not
        // stack ad requests.
        tabAdShowing = true;
        AdManager.getInstance().showPreloadInteraction(this, "tabclick", new AdListener() {
            @Override
            public void onAdShow() {
                tabAdShowing = true;
                JkLogUtils.e("LJQ", "TAB_CLICK onAdShow");
            }

            @Override
            public void onAdClose() {
                JkLogUtils.e("LJQ", "TAB_CLICK onAdClose");
                tabAdShowing = false;
                // Preloading again after each close keeps an ad ready for the next tab change.
                AdManager.getInstance().preloadInteraction(MainActivity.this, "tabclick", null);
            }

            @Override
            public void onAdError(String message) {
                tabAdShowing = false;
                JkLogUtils.e("LJQ", "TAB_CLICK onAdError");
            }
        });


        // Resets the flag 3000 ms after every attempt, whether or not any callback arrived, so a
        // show that never calls back cannot block later tab ads.
        if (detailContainer != null)
            detailContainer.postDelayed(() -> tabAdShowing = false, 3000);

    }

    /**
     * NewsTabFragment.ready is true only while tab 0 is selected. Positions other than 0 to 2
     * change nothing.
     */
    private void trackTabClick(int position) {
        if (position == 0) {
            UserActionReporter.report("tab_baidu_click");
            NewsTabFragment.ready = true;
        } else if (position == 1) {
            NewsTabFragment.ready = false;
            UserActionReporter.report("tab_wifi_click");
        } else if (position == 2) {
            NewsTabFragment.ready = false;
            UserActionReporter.report("tab_video_click");
        }
    }

    /**
     * Matches views by reference against the entry at position. position must be a valid index
     * into tabViews, or get throws IndexOutOfBoundsException.
     */
    private void updateTabSelection(int position) {
        for (View view : tabViews) {
            if (view == null) {
                continue;
            }
            if (view == tabViews.get(position)) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    private void showPermissionGuide() {
        if (permissionGuideShown) {
            return;
        }
        JkLogUtils.e(TAG, "run permissionGuide");
        if (!SpHelper2.getBoolean("permission_detain_show", false) && !PermissionChecker.hasAllPermissions(this)) {
            permissionGuideShown = true;
            PermissionDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // This activity is set as click listener only on the tabViews entries, so the index found
        // is the matching page.
        int position = tabViews.indexOf(v);
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Clears the registered fragment ids so that nothing stale outlives this activity.
        FragmentIds.getInstance().clear();
        if (wallpaperController != null) {
            wallpaperController.destroy();
        }

        if (permissionDialogSubscription != null) {
            MessageBus.getInstance().unregister("permission_dialog", permissionDialogSubscription);
        }
        if (widgetGuideSubscription != null) {
            MessageBus.getInstance().unregister("showWidgetGuide", widgetGuideSubscription);
        }
        // Static refresh that runs after the controller instance is destroyed.
        WallpaperController.refresh();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentExtras(intent);
        JkLogUtils.e("LJQ", "onNewIntent");
    }

    /**
     * Returns the flag, though the shown callers ignore it. A missing or zero flag returns the
     * pager to the default tab. Any other value goes to WifiExtraFunctionsFragment, and flags 1–5
     * and 10 also upload the resident-notification click stat. Example: flag 3 is handled and
     * uploaded; flag 7 is only handled.
     */
    private int handleIntentExtras(Intent intent) {
        if (intent == null) {
            return 0;
        }
        int notificationFlag = intent.getIntExtra("notification_flag", 0);
        if (notificationFlag == 0) {
            if (viewPager != null) {
                viewPager.setCurrentItem(currentTabIndex);
            }
        } else {
            WifiExtraFunctionsFragment.handleNotificationFlag(this, notificationFlag);
            if (notificationFlag == 1 || notificationFlag == 2 || notificationFlag == 3
                    || notificationFlag == 4 || notificationFlag == 5 || notificationFlag == 10) {
                StatsCollector.withTag("resident_notification_click").upload();
            }
        }
        return notificationFlag;
    }

    @Override
    public void onResume() {
        super.onResume();
        JkLogUtils.e("LJQ", "onResume isPause:" + isPaused);
        if (isPaused) {
            // Must run before isPaused is cleared below, because showWifiOptimizeGuide returns
            // early unless isPaused is true.
            showWifiOptimizeGuide();
            // The live-wallpaper broadcast is sent only while no wallpaper status is recorded and
            // the device reports wallpaper support.
            if (!SpHelper2.getBoolean("wall_paper_status", false)) {
                if (AppInfo.isWallpaperSupported()) {
                    Intent intent = new Intent();
                    intent.setAction("com.box.heart.LIVE_WALL_PAPER");
                    sendBroadcast(intent);
                }
            }
            if (detailContainer != null) {
                // Refreshes the wallpaper controller 5000 ms after resuming, through the
                // container's handler.
                detailContainer.postDelayed(WallpaperController::refresh, 5000);
            }

            EventBus.getDefault().post(new MainResumeEvent());
            isPaused = false;
            requestLocationAndScan();
        }
    }

    /**
     * Runs only during a post-pause resume once a wallpaper status is recorded. The stored
     * "wifi_optimize_guide_status" flag then limits it to one start for as long as preferences
     * persist.
     */
    private void showWifiOptimizeGuide() {
        boolean wallPaperStatus = SpHelper2.getBoolean("wall_paper_status", false);
        if (!isPaused || !wallPaperStatus) {
            return;
        }
        if (wifiOptimizeGuideShown) {
            return;
        }
        JkLogUtils.e(TAG, "run wifiOptimizeGuide");
        if (!SpHelper2.getBoolean("wifi_optimize_guide_status", false)) {
            wifiOptimizeGuideShown = true;
            WifiOptimizeActivity.start(this, WifiInfoUtils.getConnectedSsid(this), true, true);
            SpHelper2.putBoolean("wifi_optimize_guide_status", true);
        }
    }

    @Override
    public void onWallpaperEvent(WallpaperEvent event) {
        // The wallpaper is set only when the system reports none and no status is recorded. The
        // status is written 300 ms later through the container, so it is not written if the
        // container is null.
        boolean isSet = WallpaperHelper.isSet(this);
        JkLogUtils.e(TAG, "wallpaperSet:" + isSet);
        boolean recorded = SpHelper2.getBoolean("wall_paper_status", false);
        if (!isSet && !recorded) {
            WallpaperHelper.set(this);
            if (detailContainer != null) {
                detailContainer.postDelayed(() -> SpHelper2.putBoolean("wall_paper_status", true), 300);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void requestStartupPermissions() {
        // The key is spelled as stored. Because it is written right after the listener is
        // attached, not in a callback, the first-install dialog appears only once, whatever the
        // user answers.
        if (SpHelper2.getBoolean("main_premissions_status", false)) {
            return;
        }
        permissionHelper = new Target26Helper(this);
        permissionHelper.showFirstInstallPermissionDialog();
        UserActionReporter.report("首页开始请求权限");
        permissionHelper.setListener(new Target26Helper.PermissionCallback() {
            @Override
            public void onGranted() {
                // On API levels above Q, the wallpaper controller is stopped after a grant, and
                // after a cancel too.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    getWallpaperController(MainActivity.this).stop();
                }
                UserInfoStore.loadUserInfo();
                UserInfoStore.saveUserInfo();
                // A grant also fetches and saves user info and requests a scan, which a cancel
                // does not.
                triggerWifiScan(MainActivity.this);
                EventBus.getDefault().post(new ToggleState(false));
            }

            @Override
            public void onCancel() {
                permissionHelper.dismissFirstInstallDialog();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    getWallpaperController(MainActivity.this).stop();
                }
                EventBus.getDefault().post(new ToggleState(false));
            }

            @Override
            public void onDenied() {

            }
        });
        SpHelper2.putBoolean("main_premissions_status", true);
    }

    private static void triggerWifiScan(MainActivity activity) {
        activity.requestLocationAndScan();
    }

    @Override
    public void onStartupComplete() {
    }

    private static WallpaperController getWallpaperController(MainActivity activity) {
        return activity.wallpaperController;
    }

    @Override
    public void onWifiStateChanged() {
        String currentSsid = WifiInfoUtils.getConnectedSsid(this);
        // Treats the "<unknown ssid>" placeholder or an empty SSID as having no usable connection,
        // and posts a ValueHolder carrying 266.
        if ("<unknown ssid>".equals(currentSsid) || TextUtils.isEmpty(currentSsid)) {
            EventBusUtils.post(new ValueHolder(266));
        }
    }

    private void requestLocationAndScan() {
        // With both location permissions granted, "scan_start" receives true and then false.
        // Without them, it receives only false.
        if (AndPermission.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
            MessageBus.getInstance().post("scan_start", true);
        }
        MessageBus.getInstance().post("scan_start", false);
    }

    private void showWidgetGuide() {
    }
}
