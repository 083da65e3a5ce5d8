package paper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

/** The app's wallpaper: whether it is the current one, and the system screen that sets it. */
public class WallpaperHelper {

    /** True when the current (live) wallpaper belongs to this app. */
    public static boolean isSet(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName());
    }

    /** Opens the system's wallpaper picker, when there is one. */
    public static void set(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }
}
