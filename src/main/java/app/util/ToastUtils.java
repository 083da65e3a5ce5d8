/*
 * Shows a short toast with the application context. When called from another thread, it moves to
 * the main thread first.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.wifi.home.global.AppContext;

/** Short toasts from any thread. */
public class ToastUtils {

    public static void showToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // The posted call runs on the main looper, so the second pass takes the first branch.
            new Handler(Looper.getMainLooper()).post(() -> showToast(msg));
        }
    }
}
