package com.zenreren.sdk.platform.adapter.strategy.reward;

import com.zenreren.sdk.reward.video.RewardVideoAd2;

/** GDT reward video for an express request (extraFlags 2): also hands its controller on "video_loaded". */
public final class RewardVideoAdAlt extends RewardVideoAd2 {

    @Override
    protected String loadedEvent() {
        return "video_loaded";
    }
}
