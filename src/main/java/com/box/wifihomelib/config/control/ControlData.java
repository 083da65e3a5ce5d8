/*
 * Holds one ad slot's display state and decides whether the slot may show again. That state is its
 * config bean, the last show time, the start and count of the current hourly window, and a running
 * total. canShow applies its checks in order: the minimum gap since the last show, the hourly cap,
 * the total cap, then a random draw against the configured rate. The first check that fails ends
 * it, and the counters are written from outside through the setters.
 */
package com.box.wifihomelib.config.control;

import com.box.wifihomelib.entity.BaseConfigEntity;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.util.DeviceIdUtils;

import java.util.Random;

/**
 * 封装控制信息
 */

public class ControlData {

    public static final String TAG = "LJQ";
    public static final int ONE_HOUR = 60 * 60 * 1000;
    public BaseConfigEntity.LocationInfoEntity dataBean;

    public long lastShowTime; // 单位 ms
    public long firstShowTime; // 单位 ms
    public int hourShowConut;
    /**
     * 广告的总显示次数
     */
    public int totalShowCount;
    /*****************判断显示，不显示---***************/

    /**
     * 是否可以显示 true 可以显示
     */
    public boolean canShow() {
        // A missing bean passes this check but fails the hourly one next, so canShowWithRate is
        // only reached with a bean present.
        if (isShowInInterval()) {
            return false;
        }
        if (!isShowInHoursConut()) {
            return false;
        }
        if (!isShowInDayCount()) {
            return false;
        }
        return canShowWithRate();
    }

    /**
     * 按概率来展示
     */
    private boolean canShowWithRate() {
        //控制的概率
        int rate = getDataBean().getRate();
        // nextInt(100) + 1 yields 1 to 100, so a rate of 30 passes when the draw is 1 to 30, about
        // 30% of calls; a rate of 0 never passes and 100 or more always does.
        int randomRate = new Random().nextInt(100) + 1;
        JkLogUtils.e(TAG, "rate:" + rate + " randomRate:" + randomRate);
        return randomRate <= rate;
    }

    /**
     * 一天的调用
     */
    private boolean isShowInDayCount() {
        if (getDataBean() == null) {
            return false;
        }
        // A limit of 0 means no cap; otherwise with a limit of 5, a total of 5 already blocks.
        return getTotalShowCount() < getDataBean().getShowUpperDayLimit() || getDataBean().getShowUpperDayLimit() == 0;
    }


    /*一小时的广告显示次数*/
    private boolean isShowInHoursConut() {
        if (getDataBean() == null) {
            return false;
        }
        long firstShowTime = getFirstShowTime();
        // No hourly window has been opened yet, so there is nothing to cap.
        if (firstShowTime == 0) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - firstShowTime;
        JkLogUtils.e(TAG, "isShowInHoursConut " + interval + " --- " + ONE_HOUR);
        // Once more than an hour has passed since the window opened, the old count no longer
        // applies; inside the hour, a limit of 3 blocks at a count of 3, and a limit of 0 means no
        // cap.
        return interval > ONE_HOUR || getHourShowConut() < getDataBean().getShowUpperHourLimit() || getDataBean().getShowUpperHourLimit() == 0;
    }

    /*
     * 在广告间隔时间里
     * */
    private boolean isShowInInterval() {
        if (getDataBean() == null) {
            return false;
        }
        long lastShowTime = getLastShowTime();
        // A slot never shown has no gap to wait out.
        if (lastShowTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // Whole seconds by integer division: 30,900 ms since the last show gives 30 s, which with
        // an interval of 30 still blocks because the test is <=.
        long interval = (currentTime - lastShowTime) / 1000;
        JkLogUtils.e(TAG, "isShowInInterval " + interval + " --- " + getDataBean().getIntervalTime());
        return interval <= getDataBean().getIntervalTime();
    }


    /*****************判断显示，不显示---***************/

    public BaseConfigEntity.LocationInfoEntity getDataBean() {
        return dataBean;
    }

    public void setDataBean(BaseConfigEntity.LocationInfoEntity dataBean) {
        this.dataBean = dataBean;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public int getTotalShowCount() {
        return totalShowCount;
    }

    public void setTotalShowCount(int totalShowCount) {
        this.totalShowCount = totalShowCount;
    }

    public boolean isAfterDay() {
        return DeviceIdUtils.isAfterDay(lastShowTime);
    }

    public boolean isAfterHour() {
        // Measured from the last show, not from the start of the hourly window.
        return System.currentTimeMillis() - lastShowTime > ONE_HOUR;
    }

    public long getFirstShowTime() {
        return firstShowTime;
    }

    public void setFirstShowTime(long firstShowTime) {
        this.firstShowTime = firstShowTime;
    }

    public int getHourShowConut() {
        return hourShowConut;
    }

    public void setHourShowConut(int hourShowConut) {
        this.hourShowConut = hourShowConut;
    }


}
