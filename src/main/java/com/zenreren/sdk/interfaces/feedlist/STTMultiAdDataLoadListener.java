package com.zenreren.sdk.interfaces.feedlist;

import com.zenreren.sdk.interfaces.STTBaseListener;

import java.util.List;

/**
 * 信息流加载监听器
 */
public interface STTMultiAdDataLoadListener extends STTBaseListener {
    /**
     * 广告加载完成
     *
     * @param adDataList 广告对象列表
     */
    void onAdLoaded(List<STTMultiAdData> adDataList);
}
