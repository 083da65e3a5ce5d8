package app.core.main.ads.callback;

import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

/** Result of a Baidu content (CPU) ad load as AdManager passes it to the app. */
public interface CpuAdCallback {

    void onAdLoaded(XzNativeCpuModel model);

    void onAdError(String message);
}
