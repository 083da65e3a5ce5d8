package com.zenreren.adsdk.model.preload;

import com.zenreren.adsdk.net.response.AdSourceResponse;

/**
 * A preloaded interstitial: the platform that holds it and the config entry it was loaded from.
 */
public class PreloadSuccessInteractionAdModel {

    private final String preloadSuccessAdType;
    private final AdSourceResponse.DataBean.SourceInfoListBean adBean;

    public PreloadSuccessInteractionAdModel(String preloadSuccessAdType, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        this.preloadSuccessAdType = preloadSuccessAdType;
        this.adBean = adBean;
    }

    public String getPreloadSuccessAdType() {
        return preloadSuccessAdType;
    }

    public AdSourceResponse.DataBean.SourceInfoListBean getAdBean() {
        return adBean;
    }
}
