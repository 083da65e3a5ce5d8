package app.base.core.startup;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.box.wifihomelib.config.BaseConfigManager;

import java.io.IOException;

import app.wifi.home.global.AppContext;
import app.wifi.home.util.bus.MessageBus;

/**
 * First-launch start: fetches the base config from the backend, stores it, and posts the result
 * (Boolean) under "first_request_config" (SplashActivity.FIRST_REQUEST_CONFIG) on the main thread.
 */
public class AppInitializer {

    public static final String FIRST_REQUEST_CONFIG = "first_request_config";
    private static final String TAG = "AppInitializer";

    private static final AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init() {
        new Thread(() -> {
            boolean ok = fetchBaseConfig();
            // Posted from the main looper, so it comes after the caller's onCreate has subscribed.
            new Handler(Looper.getMainLooper()).post(() -> MessageBus.getInstance().post(FIRST_REQUEST_CONFIG, ok));
        }, "app-init").start();
    }

    /** Fetches and stores the base config; false when the backend cannot be reached or answers no config. */
    public boolean fetchBaseConfig() {
        try {
            String data = BackendClient.call(AppContext.getContext(), "app/config", null).toString();
            return BaseConfigManager.getInstance().saveBaseConfig(data);
        } catch (IOException e) {
            Log.w(TAG, "base config: " + e.getMessage());
            return false;
        }
    }
}
