package com.zenreren.adsdk.model.cpu;

import com.zenreren.adsdk.model.XzAdCallbackModel;

import java.util.Map;

/**
 * A Baidu content (CPU) entry of the ad config: the caller drives Baidu's content manager with its
 * app id.
 */
public class XzNativeCpuModel extends XzAdCallbackModel {

    private final String id;
    private final Map<String, Object> target;

    public XzNativeCpuModel(String adType, String id, String appId, String codeId, Map<String, Object> target) {
        super(adType, appId, codeId);
        this.id = id;
        this.target = target;
    }

    @Override
    public String toString() {
        return "XzNativeCpuModel{adType='" + getAdType() + "', id='" + id + "', adAppId='" + getAdAppId()
                + "', adPosId='" + getAdPosId() + "', target=" + target + "}";
    }
}
