package app.news;

import android.content.Context;
import android.content.Intent;

/** Starts the app's own component that answers an action, when there is one. */
public class ComponentLauncher {

    /** Returns false when no component of the app answers the action. */
    public static boolean launch(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
