package com.zenreren.adsdk.model;

/**
 * The ad that showed or was clicked: its platform ("pangle", "tencent", ...), app id and position id.
 */
public class XzAdCallbackModel {

    private final String adType;
    private final String adAppId;
    private final String adPosId;

    public XzAdCallbackModel(String adType, String adAppId, String adPosId) {
        this.adType = adType;
        this.adAppId = adAppId;
        this.adPosId = adPosId;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    @Override
    public String toString() {
        return "XzAdCallbackModel{adType='" + adType + "', adAppId='" + adAppId + "', adPosId='" + adPosId + "'}";
    }
}
