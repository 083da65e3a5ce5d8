/*
 * Sends ad event reports to the log endpoint. The six-argument startReportEvent gathers the event,
 * the ad source's identifiers and the app's user, channel and code from XzAdSdkManager into a
 * string map. It wraps that map with the source's target map and the common request info in an
 * XzAdReportAdEventModel, then passes the model to startReport. startReport serializes it to JSON
 * and posts it asynchronously; the outcome is only logged, so callers get no success or failure
 * signal.
 */
package com.zenreren.adsdk.utils;

import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.report.XzAdReportAdEventModel;
import com.zenreren.adsdk.net.AppUrl;
import com.zenreren.adsdk.net.callback.XzHttpCallback;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.net.response.AdSourceResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class XzAdReportAdEventHelper {

    public static XzAdReportAdEventHelper instance;

    /**
     * Lazily creates the shared instance on the first call and returns that same object
     * afterwards.
     */
    public static XzAdReportAdEventHelper get() {
        if (instance == null) {
            instance = new XzAdReportAdEventHelper();
        }
        return instance;
    }

    /**
     * The JSON text of the whole model is the single body entry, and the app code is repeated as a
     * URL parameter; a failed request is logged and not retried.
     */
    public void startReport(XzAdReportAdEventModel adEventModel) {
        WeakHashMap<String, String> urlParams = new WeakHashMap<>();
        urlParams.put("appCode", XzAdSdkManager.get().getAppCode());
        WeakHashMap<String, Object> bodyParams = new WeakHashMap<>();
        bodyParams.put("", GsonUtils.get().toJson(adEventModel));
        XzHttpProcessor.get().post(AppUrl.getLogUrl(), urlParams, bodyParams, new XzHttpCallback<String>() {
            @Override
            public void onReqSuc(String result) {
                JkLogUtils.d("广告上报成功");
            }

            @Override
            public void onReqFail(String err) {
                JkLogUtils.d("广告上报失败" + ": " + err);
            }
        });
    }

    /**
     * 上报广告事件
     *
     * @param action         广告行为
     * @param adSourceInfo   广告源信息
     * @param event          上报事件
     * @param eventMsg       上报信息
     */
    public void startReportEvent(String action, AdSourceResponse.DataBean.SourceInfoListBean adSourceInfo, String event, String eventMsg) {
        // Reports as a non-preloaded ad with request time 0, which is sent as "0" in ad_req_time.
        startReportEvent(action, false, adSourceInfo, 0, event, eventMsg);
    }

    public void startReportEvent(String action, AdSourceResponse.DataBean.SourceInfoListBean adSourceInfo, long sdkReqTime, String event, String eventMsg) {
        startReportEvent(action, false, adSourceInfo, sdkReqTime, event, eventMsg);
    }

    public void startReportEvent(String action,
                                 boolean isPreloadAd,
                                 AdSourceResponse.DataBean.SourceInfoListBean adSourceInfo,
                                 long sdkReqTime,
                                 String event,
                                 String eventMsg) {
        Map<String, String> extendParam = new HashMap<>();
        extendParam.put("event", event);
        // With a source, event_msg gets the platform type as a bracketed prefix: platform "p" and
        // message "loaded" become "[p]Sdk广告 loaded". Without one, the message is sent unchanged
        // and the ad_platform, ad_app_id, ad_pos_id and ad_id fields are absent.
        if (adSourceInfo != null) {
            String msg = "[" + adSourceInfo.getPlatformType() + "]Sdk广告 " + eventMsg;
            extendParam.put("event_msg", msg);
            extendParam.put("ad_platform", adSourceInfo.getPlatformType());
            extendParam.put("ad_app_id", adSourceInfo.getAppId());
            extendParam.put("ad_pos_id", adSourceInfo.getCodeId());
            extendParam.put("ad_id", adSourceInfo.getId());
        } else {
            extendParam.put("event_msg", eventMsg);
        }
        extendParam.put("ad_preload", isPreloadAd ? "1" : "0");
        extendParam.put("ad_req_time", sdkReqTime + "");
        // Concatenating with "" turns each value into text, so a null user id, channel or code is
        // sent as the string "null" rather than left out.
        extendParam.put("app_user_id", XzAdSdkManager.get().getUserId() + "");
        extendParam.put("app_channel", XzAdSdkManager.get().getChannel() + "");
        extendParam.put("app_code", XzAdSdkManager.get().getAppCode() + "");

        // A missing source sends an empty target map, and a null action likewise becomes the text
        // "null".
        startReport(new XzAdReportAdEventModel.Builder().setAction(action + "")
                .setTarget(adSourceInfo == null ? new HashMap<>() : adSourceInfo.getTarget())
                .setExtendParam(extendParam)
                .setCommonInfo(XzAdSdkManager.get().getReqCommonInfo())
                .build());
    }

}
