/*
 * Registration runs on one background thread, guarded by a class-wide running flag, so concurrent
 * ensureRegistered calls start at most one thread. The worker posts the device id and package name
 * to app/register. On a non-empty userId it stores the id, passes it to the ad SDK and sets a
 * registered flag in prefs. Any failure stores nothing, so a later call tries again.
 */
package app.register;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.zenreren.adsdk.core.XzAdSdkManager;

import app.base.core.startup.BackendClient;
import app.data.local.UserInfoStore;
import app.util.DeviceIdUtils;
import app.util.SpHelper2;
import app.wifi.home.global.AppContext;

/** Registers the device with the backend once, which issues the user id. */
public class RegisterManager {

    private static final String TAG = "RegisterManager";
    /**
     * Read and written only under the class lock; it is true from the moment a thread is started
     * until register returns or throws.
     */
    private static boolean running;

    /** Registers in the background unless a user id is already stored. */
    public static synchronized void ensureRegistered() {
        if (running || !TextUtils.isEmpty(UserInfoStore.getUserId())) {
            return;
        }
        running = true;
        new Thread(() -> {
            try {
                register();
            } finally {
                // Reset under the same lock as the check, so a caller waiting in ensureRegistered
                // sees the cleared flag.
                synchronized (RegisterManager.class) {
                    running = false;
                }
            }
        }, "app-register").start();
    }

    /** Registers now; returns the issued user id, or null when registration failed. */
    public static String register() {
        // LinkedHashMap keeps the form fields in the body in insertion order.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("deviceId", DeviceIdUtils.getDeviceId());
        form.put("packageName", AppContext.getContext().getPackageName());
        try {
            String userId = BackendClient.call(AppContext.getContext(), "app/register", form).optString("userId");
            // An answer without a userId counts as a failure, and nothing is stored.
            if (TextUtils.isEmpty(userId)) {
                return null;
            }
            // Stored first, so from this point ensureRegistered finds an id and starts no more
            // threads.
            UserInfoStore.setUserId(userId);
            XzAdSdkManager.get().setUserId(userId);
            SpHelper2.putBoolean("wifi_box_register", true);
            return userId;
        } catch (IOException e) {
            Log.w(TAG, "register: " + e.getMessage());
            return null;
        }
    }
}
