/*
 * Keeps one ControlData per ad slot code, built from the server slot config and the state saved in
 * shared preferences, and answers whether a slot may show. Callers ask canShow before a display
 * and call changeShowStatus after it. changeShowStatus bumps the slot's counters and writes every
 * slot back as a JSON list. Each lookup goes through getControlDatas, which reloads the saved
 * state, drops shown slots for which isAfterDay holds, and overlays the current config, so limits
 * can change without losing counters. Only codes registered in typeList by saveActions can be
 * looked up.
 */
package com.box.wifihomelib.config.control;

import android.text.TextUtils;

import com.box.wifihomelib.config.BaseConfigManager;
import com.box.wifihomelib.entity.BaseConfigEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.core.main.ads.config.env.AdConfig;
import app.data.local.UserInfoStore;
import app.util.SpHelper2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ControlManager {

    public static final String TAG = "LJQ";

    /**
     * The same millisecond value as ControlData.ONE_HOUR, 60 × 60 × 1000.
     */
    public static final int ONE_HOUR = 3600000;

    //TAG的值，每个都需要有对应的广告
    public static final String LOCK_SCREEN = "lock_screen"; // 锁屏
    public static final String TAB_BD_CPU = "tab_bd_cpu"; // Tab百度cpu
    public static final String OUT_ANIMATION_COMPLETE = "out_animation_complete";
    public static final String SPLASH = "splash"; // 冷启动
    public static final String HOT_SPLASH = "hot_splash"; // 热启动
    public static final String BATTERY_CHARGE_START = "battery_charge_start"; // 充电
    public static final String BATTERY_CHARGE_END = "battery_charge_end";  // 充电完成
    public static final String APP_ADD = "app_add";
    public static final String APP_REMOVE = "app_remove";
    public static final String WIFI_CONNECT = "wifi_connect"; // Wifi连接
    public static final String WIFI_DISCONNECT = "wifi_disconnect";
    public static final String BATTERY_LOW = "battery_low"; // 低电量
    public static final String RETBACK = "retback";
    public static final String CLEARA_FTER = "clearafter"; // 清理完成后
    public static final String LOCKED_FULL_VIDEO = "locked_full_video";//锁屏全屏
    public static final String REGULAR_CLEANUP_FULL_VIDEO = "regular_cleanup_full_video";//定期清理全屏
    public static final String TAB_CLICK = "tabclick";
    public static final String USER_FEED_DRAW = "user_feed_draw";

    public static final String HOME = "home";
    public static final String KS_VIDEO = "ks_video";
    public static final String RECENT = "recent";
    public static final String RANDOM = "random";
    public static final String QUIT = "quit";
    public static final String UNLOCK = "unlock";
    public static final String FACK = "fack";
    public static final String CLEARAFTER_NATIVE = "clearafter_native"; // 清理完成后信息流
    public static final String CALL_STATE_IDLE = "call_state_idle";//挂断电话
    public static final String NETWORK_DETAILS_FEED_DRAW = "network_details_feed_draw";//网络详情信息流
    public static final String REHOME_FEED_DRAW = "rehome_feed_draw";
    public static final String CLEAR_BEFORE = "clearbefore";//清理前广告
    public static final String SP_CONTROL_CONFIG = "sp_control_config";
    public static final String INTERACTION_TEST = "interaction_test"; // 测试，插屏
    public static final String REWARD_VIDEO_TEST = "reward_video_test";
    public static final String FEED_DRAW_TEST = "feed_draw_test";
    public static final String FEED_NATIVE_TEST = "feed_native_test";
    public static final String FULL_SCREEN_TEST = "full_screen_test";
    public static final String CONTENT_PAGE_TEST = "content_page_test";
    //标识有多少种类型
    public static final List<String> typeList = new ArrayList<>();
    /*控制新增或者修改的数据
     * key : 是什么类型
     * value： 对应的数据
     * */
    public Map<String, ControlData> controlDatas = new HashMap<>();
    public static ControlManager sInstance;

    public static ControlManager getInstance() {
        synchronized (ControlManager.class) {
            if (sInstance == null) {
                synchronized (ControlManager.class) {
                    if (sInstance == null) {
                        // saveActions runs before the first instance exists, so typeList is filled
                        // before any lookup through the instance; the test codes are added only if
                        // AdConfig.debug is set at that moment.
                        saveActions();
                        sInstance = new ControlManager();
                    }
                }
            }
        }
        return sInstance;
    }

    /**
     * 这里添加要控制哪些类型位置
     */
    public static void saveActions() {
        // Clearing first keeps a repeated call from adding each code twice.
        typeList.clear();
        typeList.add(LOCK_SCREEN);
        typeList.add(TAB_BD_CPU);
        typeList.add(OUT_ANIMATION_COMPLETE);
        typeList.add(SPLASH);
        typeList.add(HOT_SPLASH);
        typeList.add(BATTERY_CHARGE_START);
        typeList.add(BATTERY_CHARGE_END);
        typeList.add(APP_ADD);
        typeList.add(APP_REMOVE);
        typeList.add(WIFI_CONNECT);
        typeList.add(WIFI_DISCONNECT);
        typeList.add(BATTERY_LOW);
        typeList.add(RETBACK);
        typeList.add(CLEARA_FTER);
        typeList.add(LOCKED_FULL_VIDEO);
        typeList.add(REGULAR_CLEANUP_FULL_VIDEO);
        typeList.add(TAB_CLICK);
        typeList.add(USER_FEED_DRAW);

        typeList.add(HOME);
        typeList.add(KS_VIDEO);
        typeList.add(RECENT);
        typeList.add(RANDOM);
        typeList.add(QUIT);
        typeList.add(UNLOCK);
        typeList.add(FACK);
        typeList.add(CLEARAFTER_NATIVE);

        typeList.add(CALL_STATE_IDLE);
        typeList.add(NETWORK_DETAILS_FEED_DRAW);
        typeList.add(REHOME_FEED_DRAW);
        typeList.add(CLEAR_BEFORE);

        if (AdConfig.debug) {
            typeList.add(INTERACTION_TEST);
            typeList.add(REWARD_VIDEO_TEST);
            typeList.add(FEED_DRAW_TEST);
            typeList.add(FEED_NATIVE_TEST);
            typeList.add(FULL_SCREEN_TEST);
            typeList.add(CONTENT_PAGE_TEST);
        }
    }

    /*根据TAG获取对应的广告控制信息*/
    public ControlData getControlData(String code) {
        // Goes through the singleton and rebuilds its map, so every lookup reloads saved state and
        // the current config; a null config gives null here.
        Map<String, ControlData> controlDatas = getInstance().getControlDatas();
        if (controlDatas == null) {
            return null;
        }
        return getControlData(code, controlDatas);
    }

    private ControlData getControlData(String type, Map<String, ControlData> map) {

        if (typeList == null || typeList.size() == 0) {
            return null;
        }
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        // A code must be both registered in typeList and present in the map; a slot that is in the
        // config but not registered, or registered but absent from the config, yields null.
        if (!typeList.contains(type)) {
            return null;
        }
        if (!map.containsKey(type)) {
            return null;
        }
        return map.get(type);
    }

    /*根据Code判断广告位是否能显示*/
    public boolean canShow(String code) {
        String userId = UserInfoStore.getUserId();
        // Without a user id no slot may show, whatever its limits.
        if (TextUtils.isEmpty(userId)) {
            JkLogUtils.e(TAG, "canShow UserId is null :" + code);
            return false;
        }
        JkLogUtils.e(TAG, "canShow type:" + code);
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        ControlData controlData = getControlData(code);
        if (controlData == null) {
            JkLogUtils.e(TAG, "不存在 " + code + " 广告位");
            return false;
        }
        JkLogUtils.e(TAG, "canShow:" + new Gson().toJson(controlData));
        // The gap, hourly, total and rate checks all run on the slot's own state.
        return controlData.canShow();
    }

    /*某一个界面的显示结束，调用这个方法去更新对应类型的显示信息*/
    public void changeShowStatus(String code) {

        if (TextUtils.isEmpty(code)) {
            return;
        }
        JkLogUtils.e(TAG, "changeShowStatus:" + code);
        ControlData controlData = getControlData(code);
        if (controlData == null) {
            return;
        }
        // The slot comes from the freshly rebuilt map, so these updates land on the same objects
        // that syncToSp serializes next.
        controlData.setLastShowTime(System.currentTimeMillis()); // 上一次显示时间
        controlData.setTotalShowCount(controlData.getTotalShowCount() + 1);

        //***小时段****
        long firstShowTime = controlData.getFirstShowTime();
        // The first display, or the first one more than an hour after the window opened, opens the
        // hourly window with a count of 1. Displays within the hour add to that count.
        if (firstShowTime == 0 || System.currentTimeMillis() - firstShowTime > ControlData.ONE_HOUR) { //第一次显示或一个小时后
            controlData.setFirstShowTime(System.currentTimeMillis()); //第一次显示时间
            controlData.setHourShowConut(1); // 小时显示次数1
        } else {
            // For example, a window opened 20 minutes ago with a count of 2 moves to 3 with this
            // show.
            controlData.setHourShowConut(controlData.getHourShowConut() + 1);
        }
        JkLogUtils.e(TAG, "syncToSp:" + new Gson().toJson(controlData));
        // Saving after each show lets the next getControlDatas call restore these counters through
        // syncFromSp.
        syncToSp();
    }


    /**
     * 获取控制策略信息
     */
    public Map<String, ControlData> getControlDatas() {

        List<BaseConfigEntity.LocationInfoEntity> controlConfig = BaseConfigManager.getInstance().getControlConfig();
        if (controlConfig == null) {
            return null;
        }
        // Saved entries are put over the in-memory ones by code, so the stored counters replace
        // whatever the map held for those codes.
        syncFromSp();
        if (controlDatas.isEmpty()) {
            // With nothing saved and nothing in memory, every config entry starts with zero
            // counters and no show times.
            copyToControlData(controlConfig);
        } else {
            filterAfterDay();
            // The order matters: a slot dropped by filterAfterDay that is still in the config
            // comes back from the merge as a fresh ControlData with zero counters, which is how
            // its counts restart.
            mergeToControlData(controlConfig);
        }
        return controlDatas;
    }

    private void filterAfterDay() {
        Iterator<ControlData> iterator = controlDatas.values().iterator();
        while (iterator.hasNext()) {
            ControlData data = iterator.next();
            if (data == null) {
                continue;
            }
            // A slot that was never shown has nothing to expire.
            if (data.getLastShowTime() == 0) {
                continue;
            }
            if (!data.isAfterDay()) {
                continue;
            }
            iterator.remove(); // 清除一天的无效数据
        }
    }

    private void mergeToControlData(List<BaseConfigEntity.LocationInfoEntity> locationInfo) {
        try {
            for (BaseConfigEntity.LocationInfoEntity locationInfoEntity : locationInfo) {
                if (locationInfoEntity == null) {
                    continue;
                }
                String code = locationInfoEntity.getAdLocationCode();
                // Existing slots keep their counters and times, and only the config fields on
                // their bean are overwritten; codes missing from the new config are left in the
                // map untouched.
                if (controlDatas.containsKey(code)) {
                    ControlData controlData = controlDatas.get(code);
                    if (controlData == null) {
                        continue;
                    }
                    BaseConfigEntity.LocationInfoEntity existing = controlData.getDataBean();
                    existing.setShowUpperDayLimit(locationInfoEntity.getShowUpperDayLimit());
                    existing.setIntervalTime(locationInfoEntity.getIntervalTime());
                    existing.setRate(locationInfoEntity.getRate());
                    existing.setSubStyleList(locationInfoEntity.getSubStyleList());
                    existing.setShowUpperHourLimit(locationInfoEntity.getShowUpperHourLimit());
                    existing.setAdLocationName(locationInfoEntity.getAdLocationName());
                    existing.setAdLocationCode(locationInfoEntity.getAdLocationCode());
                } else {
                    ControlData controlData = new ControlData();
                    controlData.setDataBean(locationInfoEntity);
                    controlDatas.put(code, controlData);
                }
            }
        } catch (ConcurrentModificationException e) {
            // A ConcurrentModificationException ends the merge part-way, keeping what was already
            // merged, and getControlDatas still returns the map.
            e.printStackTrace();
        }

    }


    private void copyToControlData(List<BaseConfigEntity.LocationInfoEntity> locationInfo) {
        for (BaseConfigEntity.LocationInfoEntity locationInfoEntity : locationInfo) {
            if (locationInfoEntity == null) {
                continue;
            }
            ControlData controlData = new ControlData();
            controlData.setDataBean(locationInfoEntity);
            String code = locationInfoEntity.getAdLocationCode();
            // Keyed by the slot code from the config; when two entries share a code, the later one
            // wins.
            controlDatas.put(code, controlData);
        }
    }

    private void syncToSp() {
        // Only the values are stored; on load the keys are rebuilt from each bean's location code.
        SpHelper2.putString(SP_CONTROL_CONFIG, new Gson().toJson(controlDatas.values()));
    }

    /**
     * 从Sp获取控制信息
     */
    private void syncFromSp() {
        String jsonPolicy = SpHelper2.getString(SP_CONTROL_CONFIG, "");
        if (TextUtils.isEmpty(jsonPolicy)) {
            return;
        }
        Type type = new TypeToken<List<ControlData>>() {
        }.getType();
        List<ControlData> datas = new Gson().fromJson(jsonPolicy, type);
        if (datas != null) {
            for (ControlData data : datas) {
                // Each saved entry replaces the in-memory one with the same code; entries absent
                // from the save stay as they are.
                controlDatas.put(data.getDataBean().getAdLocationCode(), data);
            }

        }


    }

}
