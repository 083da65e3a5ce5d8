// Stand-in for the repackaged Baidu ad SDK's feed loader: no network; a load answers on the main looper with one ad, or a failure when the app id or ad place id is empty.
package com.box.wififull.api;

import android.content.Context;

import com.box.stubsdk.StubAds;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    /** Baidu's error code for a request it cannot serve. */
    private static final int ERROR_NO_IDS = 1040001;

    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (!BDAdConfig.hasIds(adPlaceId)) {
                    listener.onNativeFail(ERROR_NO_IDS, "app id or ad place id is empty");
                    return;
                }
                List<NativeResponse> ads = new ArrayList<>();
                ads.add(new NativeResponse());
                listener.onNativeLoad(ads);
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
