package com.zenreren.adsdk.net.response;

import java.util.List;
import java.util.Map;

/**
 * Answer of the ad config endpoint: for one location code and source type, the platforms to try in
 * order. code 0 is success.
 */
public class AdSourceResponse {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String adLocationCode;
        /** Targeting info of the location, copied onto each entry and sent back with its reports. */
        private Map<String, Object> target;
        private List<SourceInfoListBean> adLists;

        public String getAdLocationCode() {
            return adLocationCode;
        }

        public Map<String, Object> getTarget() {
            return target;
        }

        public List<SourceInfoListBean> getAdLists() {
            return adLists;
        }

        /** One platform entry: which SDK, its app id and code (position) id. */
        public static class SourceInfoListBean {

            private String id;
            private String platformType;
            private String sourceType;
            private String appId;
            private String codeId;
            /** "FULL_SCREEN", or anything else for a half-screen interstitial. */
            private String interstitialType;
            private Map<String, Object> target;
            private String adLocationCode;

            public String getId() {
                return id;
            }

            public String getPlatformType() {
                return platformType;
            }

            public String getSourceType() {
                return sourceType;
            }

            public String getAppId() {
                return appId;
            }

            public String getCodeId() {
                return codeId;
            }

            public String getInterstitialType() {
                return interstitialType;
            }

            public Map<String, Object> getTarget() {
                return target;
            }

            public void setTarget(Map<String, Object> target) {
                this.target = target;
            }

            public String getAdLocationCode() {
                return adLocationCode;
            }

            public void setAdLocationCode(String adLocationCode) {
                this.adLocationCode = adLocationCode;
            }
        }
    }
}
