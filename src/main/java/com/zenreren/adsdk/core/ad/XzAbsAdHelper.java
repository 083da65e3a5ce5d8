package com.zenreren.adsdk.core.ad;

import android.app.Activity;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzAdSettingModel;
import com.zenreren.adsdk.net.AppUrl;
import com.zenreren.adsdk.net.callback.XzHttpCallback;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.GsonUtils;
import com.zenreren.adsdk.utils.JkLogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the helpers: fetches the location's ordered platform list from the ad config server,
 * then walks it with loadSdkAd; reloadSdkAd moves to the next entry.
 */
public abstract class XzAbsAdHelper {

    public WeakReference<Activity> mActivity = null;

    /** Index of the entry being tried in mAdConfig's list. */
    public int loadAdIndex = 0;

    /** The config of the last request. */
    public AdSourceResponse.DataBean mAdConfig = null;

    /** Config and position of each flow (source type and preload flag), for helpers whose flows run together. */
    private final Map<String, AdSourceResponse.DataBean> flowConfigs = new HashMap<>();
    private final Map<String, Integer> flowIndexes = new HashMap<>();

    /**
     * Asks the config server for (location code, source type, sub style, common info). On an answer
     * it keeps the config and starts loadSdkAd with the model's preload flag; on a failed request
     * or an error answer it tells callback.requestFailed.
     */
    public void requestAdInfo(String sourceType, XzAdSettingModel settingModel, IXzAdRequestCallback callback) {
        WeakHashMap<String, String> urlParams = new WeakHashMap<>();
        urlParams.put("appCode", XzAdSdkManager.get().getAppCode());
        Map<String, Object> body = new HashMap<>();
        body.put("adLocationCode", settingModel.getAdLocationCode());
        body.put("sourceType", sourceType);
        body.put("subStyle", settingModel.getSubStyle());
        body.put("preloadAd", settingModel.isPreloadAd());
        body.put("commonInfo", settingModel.getCommonInfo());
        WeakHashMap<String, Object> bodyParams = new WeakHashMap<>();
        bodyParams.put("", GsonUtils.get().toJson(body));
        XzHttpProcessor.get().post(AppUrl.getAdConfigUrl(), urlParams, bodyParams, new XzHttpCallback<String>() {
            @Override
            public void onReqSuc(String result) {
                AdSourceResponse response = null;
                try {
                    response = GsonUtils.get().fromJson(result, AdSourceResponse.class);
                } catch (RuntimeException e) {
                    JkLogUtils.d("广告配置解析失败: " + e);
                }
                if (response == null || response.getCode() != 0 || response.getData() == null) {
                    String msg = response == null ? "广告配置解析失败" : response.getMsg();
                    if (callback != null) {
                        callback.requestFailed("广告配置请求失败: " + msg);
                    }
                    return;
                }
                mAdConfig = response.getData();
                flowConfigs.put(sourceType + settingModel.isPreloadAd(), mAdConfig);
                flowIndexes.put(sourceType + settingModel.isPreloadAd(), 0);
                loadSdkAd(sourceType, settingModel.isPreloadAd());
            }

            @Override
            public void onReqFail(String err) {
                if (callback != null) {
                    callback.requestFailed("广告配置请求失败: " + err);
                }
            }
        });
    }

    /** Tries the next entry of a direct load. */
    public void reloadSdkAd(String type) {
        reloadSdkAd(type, false);
    }

    /** Tries the next entry. */
    public void reloadSdkAd(String type, boolean preload) {
        loadAdIndex++;
        Integer index = flowIndexes.get(type + preload);
        if (index != null) {
            flowIndexes.put(type + preload, index + 1);
        }
        loadSdkAd(type, preload);
    }

    /** Sets mAdConfig and loadAdIndex back to the given flow's own, before that flow reads them. */
    public void restoreFlow(String type, boolean preload) {
        if (flowConfigs.containsKey(type + preload)) {
            mAdConfig = flowConfigs.get(type + preload);
            loadAdIndex = flowIndexes.get(type + preload);
        }
    }

    /** Loads the entry at loadAdIndex, or gives the helper's own error when the list is used up. */
    public abstract void loadSdkAd(String type, boolean preload);
}
