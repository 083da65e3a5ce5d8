package com.box.wifihomelib.config;

import android.text.TextUtils;

import com.box.wifihomelib.entity.BaseConfigEntity;
import com.google.gson.Gson;

import java.util.List;

import app.util.SpHelper2;

/** Keeps the backend's base config in prefs. */
public class BaseConfigManager {

    private static final String SP_BASE_CONFIG = "sp_base_config";

    private static final BaseConfigManager instance = new BaseConfigManager();

    public static BaseConfigManager getInstance() {
        return instance;
    }

    /** Stores the config's JSON; returns false when it does not parse. */
    public synchronized boolean saveBaseConfig(String json) {
        BaseConfigEntity entity;
        try {
            entity = new Gson().fromJson(json, BaseConfigEntity.class);
        } catch (RuntimeException e) {
            return false;
        }
        if (entity == null) {
            return false;
        }
        SpHelper2.putString(SP_BASE_CONFIG, json);
        return true;
    }

    /** The last stored config, or null before the first fetch. */
    public synchronized BaseConfigEntity getCacheBaseConfigEntity() {
        String json = SpHelper2.getString(SP_BASE_CONFIG, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, BaseConfigEntity.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The placement control list, or null before the first fetch. */
    public List<BaseConfigEntity.LocationInfoEntity> getControlConfig() {
        BaseConfigEntity entity = getCacheBaseConfigEntity();
        return entity == null ? null : entity.getLocationInfoList();
    }
}
