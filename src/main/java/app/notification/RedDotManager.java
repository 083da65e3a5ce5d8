package app.notification;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.stats.UserActionReporter;
import app.util.DeviceIdUtils;
import app.util.SpHelper;
import app.util.TrackingUtils;

import com.box.wifihomelib.ad.out.AppOutAnimationActivity;
import com.box.wifihomelib.notification.HotSplashActivity;
import com.zenreren.adsdk.utils.JkLogUtils;

import java.lang.reflect.Method;

public class RedDotManager {

    public static int readRedDotState() {
        String stored = SpHelper.getInstance("cleaner_cache").getString("SP_KEY_NOTIFICATION_RED_DOT", "");
        //格式为 id,状态值
        String[] parts = stored.split(",");
        if (parts.length < 2) {
            //不正确的格式，重置状态
            saveRedDotState(1);
            return 1;
        }
        try {
            return Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
        }
        return 1;
    }

    public static void updateRedDotState() {
        int state = readRedDotState();
        int nextStep = 1;
        switch (state) {
            case 1:
                nextStep = 2;
                break;
            case 2:
                nextStep = 5;
                break;
            case 5:
                nextStep = 11;
                break;
            case 11:
                nextStep = 12;
                break;
            case 12:
                nextStep = -1;
                break;
        }
        if (isRedDotForCurrentUser()) {
            saveRedDotState(nextStep);
        } else {
            saveRedDotState(1);
        }
    }

    public static boolean isRedDotForCurrentUser() {
        String stored = SpHelper.getInstance("cleaner_cache").getString("SP_KEY_NOTIFICATION_RED_DOT", "");
        //格式为 id,状态值
        String[] parts = stored.split(",");
        if (parts.length < 2) {
            return false;
        }
        return parts[0].equals(DeviceIdUtils.getDeviceId());
    }

    public static void registerClickReceiver(Application application) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("WIFI_MAIN_NOTIFICATION_ACTION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(new ClickReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(new ClickReceiver(), filter);
        }
    }

    public static class ClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int splashFrom = intent.getIntExtra("notification_flag", 0);
            JkLogUtils.e("LJQ", "splashFrom:" + splashFrom);
            Intent splashIntent = new Intent();
            splashIntent.setClass(context, HotSplashActivity.class);
            splashIntent.putExtra("notification_flag", splashFrom);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(splashIntent);
            onClickFlag(splashFrom);
            collapseStatusBar(context);
            TrackingUtils.onEvent("event_7");
        }
    }

    public static void onClickFlag(int flag) {
        updateRedDotState();
        reportClickStat(flag);
    }

    public static void reportClickStat(int flag) {
        String pageName = "";
        AppOutAnimationActivity.OutType outType = null;
        switch (flag) {
            case 0:
                pageName = "首页";
                outType = AppOutAnimationActivity.OutType.WIFI_CONNECTED;
                break;
            case 1:
                pageName = "加速";
                outType = AppOutAnimationActivity.OutType.SPEED_UP;
                break;
            case 2:
                pageName = "降温";
                outType = AppOutAnimationActivity.OutType.SPEED_UP;
                break;
            case 3:
                pageName = "测速";
                outType = AppOutAnimationActivity.OutType.SPEED_UP;
                break;
            case 4:
                pageName = "防蹭网";
                outType = AppOutAnimationActivity.OutType.APP_INSTALL;
                break;
        }
        UserActionReporter.report("resident_notification_click_detail_" + pageName);
    }

    public static void saveRedDotState(int tab) {
        SpHelper.getInstance("cleaner_cache").putString("SP_KEY_NOTIFICATION_RED_DOT", DeviceIdUtils.getDeviceId() + "," + tab);
    }

    /**
     * 收起通知栏
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarManager = context.getSystemService("statusbar");

            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
