package com.zenreren.adsdk.model;

import java.util.Map;

/**
 * What a caller asks for: the location code whose platform list the ad config server returns, the
 * app's common request info, the feed sub style, and whether the ad is only preloaded.
 */
public class XzAdSettingModel {

    private String adLocationCode;
    private Map<String, Object> commonInfo;
    private String subStyle;
    private boolean preloadAd;

    public String getAdLocationCode() {
        return adLocationCode;
    }

    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode;
    }

    public Map<String, Object> getCommonInfo() {
        return commonInfo;
    }

    public void setCommonInfo(Map<String, Object> commonInfo) {
        this.commonInfo = commonInfo;
    }

    public String getSubStyle() {
        return subStyle;
    }

    public void setSubStyle(String subStyle) {
        this.subStyle = subStyle;
    }

    public boolean isPreloadAd() {
        return preloadAd;
    }

    public void setPreloadAd(boolean preloadAd) {
        this.preloadAd = preloadAd;
    }
}
