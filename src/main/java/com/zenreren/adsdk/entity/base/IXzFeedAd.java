package com.zenreren.adsdk.entity.base;

/**
 * A loaded feed ad handed to the caller.
 */
public interface IXzFeedAd {
}
