package com.zenreren.sdk.platform.adapter.strategy.reward;

/** GDT full-screen video for an express request (extraFlags 2); loads and shows the same way. */
public final class RewardVideoAdAlt2 extends RewardVideoAdLite {
}
