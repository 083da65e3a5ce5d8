package com.box.wifihomelib.view.main;

import static com.box.wifihomelib.view.main.WifiTabTestSupport.twoNetworks;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.box.wifihomelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.wifi.home.util.bus.MessageBus;

/** Draws the Wi-Fi page with the shadow scan list to target/screens/wifi_page.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WifiPageScreenshotTest {

    @Test
    public void wifiPageShowsTheScanList() throws Exception {
        twoNetworks();
        WifiTabTestSupport.Host host = Robolectric.buildActivity(WifiTabTestSupport.Host.class).setup().get();
        WifiMainFragment page = new WifiMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(WifiTabTestSupport.Host.LIST_ID, page).commitNow();
        MessageBus.getInstance().post("scan_start", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        WifiListFragment list = (WifiListFragment) page.getChildFragmentManager().findFragmentById(R.id.fragment_wifi_list);
        assertEquals(2, list.mRecyclerView.getChildCount());

        View root = host.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "wifi_page.png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
