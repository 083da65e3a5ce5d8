/*
 * Holds the backend's base config as Gson parses it from the stored JSON: a list of ad platforms
 * with their app ids, and a list of per-placement controls. Either list stays null when the JSON
 * lacks it, since Gson leaves missing fields unset.
 */
package com.box.wifihomelib.entity;

import java.util.List;

/** The app's base config from the backend: the ad platforms and the placement control list. */
public class BaseConfigEntity {

    private List<PlatformEntity> platformList;
    private List<LocationInfoEntity> locationInfoList;

    /**
     * Returns null when the stored JSON has no platformList, so callers must check.
     */
    public List<PlatformEntity> getPlatformList() {
        return platformList;
    }

    /**
     * Returned as stored, not copied; BaseConfigManager.getControlConfig passes it on unchanged,
     * so a null here reaches its callers too.
     */
    public List<LocationInfoEntity> getLocationInfoList() {
        return locationInfoList;
    }

    /** An ad platform the app may use, with its app id there. */
    public static class PlatformEntity {
        /**
         * Public fields, read directly; each is null when its key is missing from the JSON.
         */
        public String platform;
        public String appId;
    }

    /** Control of one ad placement: interval (s), hourly and daily caps (0: none), show rate (%). */
    public static class LocationInfoEntity {
        private String adLocationCode;
        private String adLocationName;
        private int intervalTime;
        /**
         * Gson leaves a missing int at 0, so a cap absent from the JSON reads as no limit.
         */
        private int showUpperHourLimit;
        private int showUpperDayLimit;
        private int rate;
        /**
         * Null when the JSON omits the list.
         */
        private List<String> subStyleList;

        public String getAdLocationCode() {
            return adLocationCode;
        }

        public void setAdLocationCode(String adLocationCode) {
            this.adLocationCode = adLocationCode;
        }

        public String getAdLocationName() {
            return adLocationName;
        }

        public void setAdLocationName(String adLocationName) {
            this.adLocationName = adLocationName;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public int getShowUpperHourLimit() {
            return showUpperHourLimit;
        }

        public void setShowUpperHourLimit(int showUpperHourLimit) {
            this.showUpperHourLimit = showUpperHourLimit;
        }

        public int getShowUpperDayLimit() {
            return showUpperDayLimit;
        }

        public void setShowUpperDayLimit(int showUpperDayLimit) {
            this.showUpperDayLimit = showUpperDayLimit;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public List<String> getSubStyleList() {
            return subStyleList;
        }

        public void setSubStyleList(List<String> subStyleList) {
            this.subStyleList = subStyleList;
        }
    }
}
