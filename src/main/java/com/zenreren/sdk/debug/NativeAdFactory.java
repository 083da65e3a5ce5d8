/*
 * Wraps a feed ad's data in an interceptor that sends a debug event with the ad's title before
 * each view bind and each media-view bind, or hands the data back unchanged.
 */
package com.zenreren.sdk.debug;

import android.view.View;

import com.zenreren.sdk.config.SdkConfig;
import com.zenreren.sdk.interfaces.feedlist.STTAdDataListener;
import com.zenreren.sdk.interfaces.feedlist.STTMediaAdView;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdData;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdDataInterceptor;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdMediaListener;

/** With the SDK's debug switch on, wraps a feed ad so that its binds are logged; else returns it as is. */
public final class NativeAdFactory {

    private NativeAdFactory() {
    }

    public static STTNativeAdData wrap(STTNativeAdData data) {
        // Null data and sdkEnabled false both return the same reference, so no interceptor is
        // made.
        if (data == null || !SdkConfig.getInstance().sdkEnabled) {
            return data;
        }
        return new STTNativeAdDataInterceptor(data) {
            @Override
            public STTAdDataListener onHandleBindViewBefore(View adViewParent, STTAdDataListener listener, STTNativeAdData d) {
                DebugHelper.sendEvent("bind " + d.getTitle());
                // The listener is returned as given, so this hook only logs and leaves the bind
                // itself unchanged.
                return listener;
            }

            @Override
            public STTNativeAdMediaListener onHandleBindMediaViewBefore(STTMediaAdView adContainer, STTNativeAdMediaListener listener, STTNativeAdData d) {
                DebugHelper.sendEvent("bindMedia " + d.getTitle());
                return listener;
            }
        };
    }
}
