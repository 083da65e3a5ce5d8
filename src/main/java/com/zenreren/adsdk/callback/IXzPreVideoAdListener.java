package com.zenreren.adsdk.callback;

/**
 * Video events of an ad that may play a video.
 */
public interface IXzPreVideoAdListener {

    void onVideoCached();

    void onVideoComplete();
}
