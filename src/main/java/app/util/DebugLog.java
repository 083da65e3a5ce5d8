package app.util;

import android.util.Log;

/** Debug log line. */
public class DebugLog {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(msg));
    }
}
