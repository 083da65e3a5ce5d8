// Stand-in for the JD ad SDK's native ad loader: no network; answers on the main looper with one ad made from the request, or a failure when the app id or code id is empty.
package com.jd.ad.sdk.core.an;

import com.box.stubsdk.StubAds;
import com.jd.ad.sdk.JadYunSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NativeAdLoader {

    public interface Callback {
        void onSuccess(List<JadNativeAd> ads);

        void onFailure(int code, String message);
    }

    private NativeAdLoader() {
    }

    public static void load(final NativeAdRequest request, final Callback callback) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (!StubAds.hasIds(JadYunSdk.getAppId(), request.codeId)) {
                    callback.onFailure(4001, "app id or code id is empty");
                    return;
                }
                final String image = "stub://jd/" + request.codeId + "/" + request.width + "x" + request.height + ".png";
                JadMaterialData material = new JadMaterialData() {
                    @Override
                    public String getAdTitle() {
                        return "AD " + request.codeId;
                    }

                    @Override
                    public String getAdDescription() {
                        return "code " + request.codeId;
                    }

                    @Override
                    public List<String> getAdImages() {
                        return new ArrayList<>(Collections.singletonList(image));
                    }
                };
                callback.onSuccess(new ArrayList<>(Collections.singletonList(new JadNativeAd(material))));
            }
        });
    }
}
