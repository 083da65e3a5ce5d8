package app.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import app.wifi.home.global.AppContext;

/**
 * Drives the wallpaper check of the screen that owns it: {@link #refresh()} sends the live
 * controller's listener a {@link WallpaperEvent}; Wi-Fi state changes reach it as
 * {@code onWifiStateChanged}. A controller made disabled, or stopped, sends nothing.
 */
public class WallpaperController {

    public interface WallpaperListener {
        void onWallpaperEvent(WallpaperEvent event);

        /** The owner's start has run (posted once after the controller is made). */
        void onStartupComplete();

        void onWifiStateChanged();
    }

    private static WallpaperController current;

    private final WallpaperListener listener;
    private final boolean disabled;
    private boolean stopped;
    private BroadcastReceiver wifiReceiver;

    public WallpaperController(WallpaperListener listener, boolean disable) {
        this.listener = listener;
        this.disabled = disable;
        if (disable) {
            return;
        }
        current = this;
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!stopped) {
                    WallpaperController.this.listener.onWifiStateChanged();
                }
            }
        };
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        AppContext.getContext().registerReceiver(wifiReceiver, filter);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!stopped && current == this) {
                listener.onStartupComplete();
            }
        });
    }

    /** Sends the live controller's listener a wallpaper event. */
    public static void refresh() {
        WallpaperController c = current;
        if (c != null && !c.disabled && !c.stopped) {
            c.listener.onWallpaperEvent(new WallpaperEvent());
        }
    }

    public void stop() {
        stopped = true;
    }

    public void destroy() {
        stopped = true;
        if (wifiReceiver != null) {
            AppContext.getContext().unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        if (current == this) {
            current = null;
        }
    }
}
