package app.wifi.home.ads.cpu;

import android.app.Activity;
import android.view.ViewGroup;

import com.box.wififull.api.IBasicCPUData;
import com.box.wififull.api.NativeCPUManager;
import com.box.wifihomelib.config.control.ControlManager;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.ads.AdManager;
import app.core.main.ads.callback.CpuAdCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The Baidu content feed's app id (from the "tab_bd_cpu" placement, loaded on the splash) and the
 * cached first page of the news channel 1022. A cached page is handed out once.
 */
public class CpuAdCache {

    public static XzNativeCpuModel nativeCpuModel;
    public static String appId;
    public static boolean cacheUsed;

    private static final CpuAdCache INSTANCE = new CpuAdCache();

    private List<IBasicCPUData> cachedData;

    public static CpuAdCache getInstance() {
        return INSTANCE;
    }

    /** Loads the content placement; its model gives the app id that the news pages use. */
    public void preload(Activity activity, ViewGroup container) {
        AdManager.getInstance().loadCpuAd(activity, ControlManager.TAB_BD_CPU, container, new CpuAdCallback() {
            @Override
            public void onAdError(String message) {
                JkLogUtils.e("CpuAdCache", "preload error: " + message);
            }

            @Override
            public void onAdLoaded(XzNativeCpuModel model) {
                if (model != null) {
                    nativeCpuModel = model;
                    appId = model.getAdAppId();
                }
            }
        });
    }

    public List<IBasicCPUData> getCachedData() {
        return cachedData;
    }

    public void cacheData(List<IBasicCPUData> data) {
        cachedData = new ArrayList<>(data);
    }

    /** Requests page {@code page} of channel {@code channelId}; the answer goes to the manager's listener. */
    public void loadData(int page, int channelId, NativeCPUManager manager) {
        if (manager == null) {
            return;
        }
        manager.loadAd(page, channelId, true);
    }
}
