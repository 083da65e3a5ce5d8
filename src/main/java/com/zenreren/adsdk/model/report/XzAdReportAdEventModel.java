/*
 * Carries one log event. Only its Builder sets the four fields, which have no getters here, so
 * they reach the endpoint only through serialisation.
 */
package com.zenreren.adsdk.model.report;

import java.util.Map;

/**
 * One event sent to the log endpoint (serialised as JSON: action, target, extendParam, commonInfo).
 */
public class XzAdReportAdEventModel {

    private String action;
    private Map<String, Object> target;
    private Map<String, String> extendParam;
    private Map<String, Object> commonInfo;

    public static class Builder {

        /**
         * build returns this same instance. Setters called after build therefore still change the
         * built model, and each Builder yields only one model.
         */
        private final XzAdReportAdEventModel model = new XzAdReportAdEventModel();

        public Builder setAction(String action) {
            model.action = action;
            return this;
        }

        public Builder setTarget(Map<String, Object> target) {
            model.target = target;
            return this;
        }

        public Builder setExtendParam(Map<String, String> extendParam) {
            model.extendParam = extendParam;
            return this;
        }

        public Builder setCommonInfo(Map<String, Object> commonInfo) {
            model.commonInfo = commonInfo;
            return this;
        }

        public XzAdReportAdEventModel build() {
            return model;
        }
    }
}
