package app.lib.core.ads.reward;

import androidx.fragment.app.FragmentActivity;

import com.box.wifihomelib.config.control.ControlManager;

import app.ads.AdManager;
import app.core.main.ads.callback.RewardVideoCallback;

/**
 * The reward video a feature tile plays before its feature: the "clearbefore" placement.
 */
public final class RewardVideoAd {

    private RewardVideoAd() {
    }

    /** Loads and shows the video; when the placement may not show now, answers onAdError at once. */
    public static void show(FragmentActivity activity, RewardVideoCallback callback) {
        if (!ControlManager.getInstance().canShow(ControlManager.CLEAR_BEFORE)) {
            callback.onAdError("clearbefore may not show now");
            return;
        }
        AdManager.getInstance().loadRewardVideo(activity, ControlManager.CLEAR_BEFORE, callback);
    }
}
