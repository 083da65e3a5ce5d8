package com.zenreren.sdk.service.ad.model;

import org.json.JSONObject;

/**
 * One ad source of a slot, as the slot config server gives it: which network (apiType: 901 own bid
 * server, 100 GDT, 101 CSJ, 201 JD), its app and code ids, and where to ask for the ad.
 */
public final class AdSourceConfig {

    public int apiType;
    public String appId;
    public String appName;
    public String codeId;
    public String slotId;
    public int slotType;
    /** 1 = self-render feed, 2 = express (template) ad. */
    public int renderType;
    public String requestUrl;
    /** The server's id of the rule that picked this source (for reports). */
    public String strategyId;
    public int width;
    public int height;
    /** Place of this source in its slot's order. */
    public int retryIndex;
    public int retryCount;
    public int cacheTimeout;
    public int exposeLimit;
    /** What a click on a video does: 1 = open the detail page. */
    public int action;

    public static AdSourceConfig parse(JSONObject json, int index) {
        AdSourceConfig c = new AdSourceConfig();
        c.apiType = json.optInt("apiType");
        c.appId = json.optString("appId");
        c.appName = json.optString("appName");
        c.codeId = json.optString("codeId");
        c.slotId = json.optString("slotId", c.codeId);
        c.slotType = json.optInt("slotType");
        c.renderType = json.optInt("renderType", 1);
        c.requestUrl = json.optString("requestUrl");
        c.strategyId = json.optString("strategyId");
        c.width = json.optInt("width");
        c.height = json.optInt("height");
        c.retryCount = json.optInt("retryCount");
        c.cacheTimeout = json.optInt("cacheTimeout");
        c.exposeLimit = json.optInt("exposeLimit");
        c.action = json.optInt("action");
        c.retryIndex = index;
        return c;
    }

    @Override
    public String toString() {
        return "AdSourceConfig{apiType=" + apiType + ", appId=" + appId + ", codeId=" + codeId + ", slotType=" + slotType + "}";
    }
}
