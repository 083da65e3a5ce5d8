package com.box.wifihomelib.entity;

import com.box.wififull.api.IBasicCPUData;

import app.wifi.home.util.adapter.entity.NewsItem;

/**
 * A news list entry that holds one item of the Baidu content feed.
 */
public class BaiDuNewsBean implements NewsItem {

    private int type;
    private IBasicCPUData iBasicCPUData;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public IBasicCPUData getiBasicCPUData() {
        return iBasicCPUData;
    }

    public void setiBasicCPUData(IBasicCPUData iBasicCPUData) {
        this.iBasicCPUData = iBasicCPUData;
    }
}
