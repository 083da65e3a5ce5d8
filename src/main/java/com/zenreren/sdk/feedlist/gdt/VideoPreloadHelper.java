/*
 * Bridges GDT's video preload callbacks to the SDK's load listener.
 */
package com.zenreren.sdk.feedlist.gdt;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.feedlist.STTAdLoadListener;

/** Preloads a GDT video ad and tells the listener when it is ready or failed. */
final class VideoPreloadHelper {

    private VideoPreloadHelper() {
    }

    static void load(NativeUnifiedADData data, final STTAdLoadListener listener) {
        // Cache success maps to onLoadCompleted; cache failure maps to onLoadError, carrying GDT's
        // error number and message unchanged. The listener must be non-null.
        data.preloadVideo(new VideoPreloadListener() {
            @Override
            public void onVideoCached() {
                listener.onLoadCompleted();
            }

            @Override
            public void onVideoCacheFailed(int errorNo, String errorMsg) {
                listener.onLoadError(new STTAdError(errorNo, errorMsg));
            }
        });
    }
}
