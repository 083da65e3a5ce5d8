package app.data.local;

import android.text.TextUtils;

import app.util.DeviceIdUtils;
import app.util.SpHelper2;

/** The user's id (issued by the backend at registration) and device id, kept in prefs. */
public class UserInfoStore {

    private static final String SP_USER_ID = "sp_user_id";
    private static final String SP_DEVICE_ID = "sp_user_device_id";

    private static String userId;
    private static String deviceId;

    /** Loads the stored info, and makes the device id on first use. */
    public static synchronized void initUserInfo() {
        loadUserInfo();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdUtils.getDeviceId();
            saveUserInfo();
        }
    }

    public static synchronized void loadUserInfo() {
        userId = SpHelper2.getString(SP_USER_ID, "");
        deviceId = SpHelper2.getString(SP_DEVICE_ID, "");
    }

    public static synchronized void saveUserInfo() {
        SpHelper2.putString(SP_USER_ID, userId == null ? "" : userId);
        SpHelper2.putString(SP_DEVICE_ID, deviceId == null ? "" : deviceId);
    }

    /** The backend's user id as stored, or "" before registration. */
    public static synchronized String getUserId() {
        userId = SpHelper2.getString(SP_USER_ID, "");
        return userId;
    }

    public static synchronized void setUserId(String id) {
        userId = id;
        SpHelper2.putString(SP_USER_ID, id == null ? "" : id);
    }
}
