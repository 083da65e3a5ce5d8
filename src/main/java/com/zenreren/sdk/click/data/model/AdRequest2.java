package com.zenreren.sdk.click.data.model;

import com.zenreren.sdk.config.CidConfig;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A slot's config: its ad sources in order, and which one is being tried now (retryIndex). */
public final class AdRequest2 {

    public String slotId;
    public final List<AdSourceConfig> ads = new ArrayList<>();
    public int retryIndex;
    public boolean retryable;
    public CidConfig cidConfig = CidConfig.EMPTY;
    public String requestType = "";

    public AdRequest2() {
    }

    public AdRequest2(AdRequest2 other) {
        this.slotId = other.slotId;
        this.ads.addAll(other.ads);
        this.retryIndex = other.retryIndex;
        this.retryable = other.retryable;
        this.cidConfig = other.cidConfig;
        this.requestType = other.requestType;
    }

    /** Reads the slot config server's "data" object. */
    public static AdRequest2 parse(String slotId, JSONObject data) {
        AdRequest2 r = new AdRequest2();
        r.slotId = slotId;
        r.retryable = data.optBoolean("retry", true);
        r.cidConfig = CidConfig.parse(data.optJSONObject("cid"));
        r.requestType = data.optString("requestType");
        JSONArray ads = data.optJSONArray("ads");
        if (ads != null) {
            for (int i = 0; i < ads.length(); i++) {
                JSONObject o = ads.optJSONObject(i);
                if (o != null) {
                    r.ads.add(AdSourceConfig.parse(o, r.ads.size()));
                }
            }
        }
        return r;
    }

    /** The source at the given place in the order, or null past the end. */
    public AdSourceConfig getFactory(int index) {
        return index >= 0 && index < ads.size() ? ads.get(index) : null;
    }

    /** The source being tried now (never null: an empty source when the slot has none). */
    public AdSourceConfig getCurrent() {
        AdSourceConfig c = getFactory(retryIndex);
        return c == null ? new AdSourceConfig() : c;
    }

    /** The source config of the current source; fails when the slot has no source. */
    public AdSourceConfig getRequest() throws STTException {
        AdSourceConfig c = getFactory(retryIndex);
        if (c == null) {
            throw new STTException(-2, "no ad source");
        }
        return c;
    }

    public int getApiType() {
        return getCurrent().apiType;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public boolean isFeedList() {
        return getCurrent().renderType != 2;
    }

    public boolean isNativeExpress() {
        return getCurrent().renderType == 2;
    }

    /** A self-render source the SDK binds itself. */
    public boolean isDirect() {
        return isFeedList();
    }

    public boolean isInvalid() {
        AdSourceConfig c = getFactory(retryIndex);
        return c == null || c.codeId == null || c.codeId.isEmpty();
    }

    public boolean isServerCached() {
        return getCurrent().cacheTimeout > 0;
    }
}
