package app.common.core.nav;

import android.app.Activity;
import android.content.Intent;

import com.box.wifihomelib.ad.out.AppOutAnimationActivity;

/**
 * Starts the out animation for an event, naming the animation in the extra "type".
 */
public class OutAnimationLauncher {

    public static void start(Activity activity, AppOutAnimationActivity.OutType type, boolean finishCaller) {
        Intent intent = new Intent(activity, AppOutAnimationActivity.class);
        intent.putExtra("type", typeName(type));
        activity.startActivity(intent);
        if (finishCaller) {
            activity.finish();
        }
    }

    /** The animation AppOutAnimationActivity plays for the event; a low battery gets the speed-up one. */
    private static String typeName(AppOutAnimationActivity.OutType type) {
        switch (type) {
            case APP_INSTALL:
                return "install";
            case APP_UNINSTALL:
                return "uninstall";
            case WIFI_CONNECTED:
                return "wifi_on";
            case WIFI_DISCONNECTED:
                return "wifi_off";
            default:
                return "speed_up";
        }
    }
}
