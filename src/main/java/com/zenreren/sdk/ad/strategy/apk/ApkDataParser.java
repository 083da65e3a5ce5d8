package com.zenreren.sdk.ad.strategy.apk;

import com.zenreren.sdk.interfaces.dl.STTAPKData;
import com.zenreren.sdk.v.b.activity.ApkDataProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * apk data parser.
 */

public final class ApkDataParser implements ApkDataProvider {

    public static final class ApkInfo {
        public String versionName;
        public long publishTime;
        public long fileSize;
        public List<String> permissions;
        public String authorName;
        public String privacyAgreementUrl;
        public String appName;
        public String iconUrl;
    }

    public static final class ApkData implements STTAPKData {

        public ApkInfo info;

        public ApkData(ApkInfo info) {
            this.info = info;
        }

        @Override
        public String getIconUrl() {
            return info.iconUrl;
        }

        @Override
        public String getAppName() {
            return info.appName;
        }

        @Override
        public String getVersionName() {
            return info.versionName;
        }

        @Override
        public long getFileSize() {
            return info.fileSize;
        }

        @Override
        public String getAuthorName() {
            return info.authorName;
        }

        @Override
        public List<String> getPermissions() {
            return info.permissions;
        }

        @Override
        public String getPrivacyAgreementUrl() {
            return info.privacyAgreementUrl;
        }

        @Override
        public long getPublishTime() {
            return info.publishTime;
        }
    }

    /**
     * Returns null when "ret" is missing or not 0, or when "data" is absent. Missing string fields
     * become empty strings and missing numbers become 0. permissions stays null when there is no
     * "permissions" array.
     */
    public static STTAPKData parseApkData(JSONObject response) {
        ApkInfo info = new ApkInfo();

        try {
            int status = response.optInt("ret", -1);
            if (status != 0) {
                return null;
            }
            JSONObject data = response.optJSONObject("data");
            if (data == null) {
                return null;
            }

            if (data != null) {
                info = new ApkInfo();
                info.iconUrl = data.optString("iconUrl");
                info.appName = data.optString("appName");
                info.versionName = data.optString("versionName");
                info.authorName = data.optString("authorName");
                final JSONArray permissions = data.optJSONArray("permissions");
                if (permissions != null) {
                    info.permissions = new ArrayList<>();
                    for (int i = 0; i < permissions.length(); i++) {
                        info.permissions.add(permissions.getString(i));
                    }
                }
                info.privacyAgreementUrl = data.optString("privacyAgreement");
                long publishTime = data.optLong("apkPublishTime");
                // values up to this bound are taken as seconds and converted to milliseconds
                if (publishTime <= 946688401000L) {
                    // For example, 1600000000 becomes 1600000000000.
                    info.publishTime = publishTime * 1000;
                } else {
                    info.publishTime = publishTime;
                }
                info.fileSize = data.optLong("fileSize");
            }

        } catch (JSONException e) {
            // A JSONException from a permissions entry is swallowed here. The partially filled
            // info is still returned.
            e.printStackTrace();
        }

        return new ApkData(info);
    }
}
