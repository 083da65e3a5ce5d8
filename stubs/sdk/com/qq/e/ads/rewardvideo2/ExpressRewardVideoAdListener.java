// Stand-in for the GDT ad SDK's reward video callbacks: no network.
package com.qq.e.ads.rewardvideo2;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface ExpressRewardVideoAdListener {
    void onAdLoaded();

    void onVideoCached();

    void onExpose();

    void onShow();

    void onClick();

    void onClose();

    void onReward(Map<String, Object> map);

    void onVideoComplete();

    void onError(AdError error);
}
