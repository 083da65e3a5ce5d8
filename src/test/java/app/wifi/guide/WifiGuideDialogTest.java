/*
 * Robolectric test of WifiGuideDialog shown over MainActivity. The show helper opens the dialog,
 * idles the looper and fetches the dialog by its tag. Opening it records
 * wifi_optimize_guide_status. Its button starts WifiOptimizeActivity without sending a
 * permission_dialog message, while a plain dismiss sends exactly one.
 */
package app.wifi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.view.activity.WifiOptimizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.SpHelper2;
import app.wifi.home.util.bus.MessageBus;

@RunWith(RobolectricTestRunner.class)
public class WifiGuideDialogTest {

    private static WifiGuideDialog show(FragmentManager fm) {
        WifiGuideDialog.show(fm);
        shadowOf(Looper.getMainLooper()).idle();
        return (WifiGuideDialog) fm.findFragmentByTag("WifiGuideDialog");
    }

    @Test
    public void buttonOpensOptimizeAndOnlyAPlainDismissAsksForPermissions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        List<Object> asked = new ArrayList<>();
        // Every message on the permission_dialog channel is collected into asked, so its size
        // counts permission requests.
        MessageBus.getInstance().register("permission_dialog").subscribe(asked::add);

        WifiGuideDialog guide = show(fm);
        assertTrue(SpHelper2.getBoolean("wifi_optimize_guide_status", false));
        // Clears what MainActivity started on its own, so the next started activity is the one
        // from the button.
        shadowOf(main).clearNextStartedActivities();
        guide.requireView().findViewById(R.id.btn_dialog_wifi_optimize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent optimize = shadowOf(main).getNextStartedActivity();
        assertEquals(WifiOptimizeActivity.class.getName(), optimize.getComponent().getClassName());
        assertTrue(asked.isEmpty());

        // A second dialog is shown and dismissed directly; this plain dismissal is the only path
        // that asks for permissions.
        show(fm).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked.size());
    }
}
