package com.box.wifihomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.main.WifiAntiRubDeviceListFragment;

/**
 * Anti-rub-net: hosts the list of the devices on the current network.
 */
public class WifiAntiRubNetActivity extends AppCompatActivity {

    /** Callers pass a base context, so the screen starts in a new task when needed. */
    public static void start(Context context) {
        Intent intent = new Intent(context, WifiAntiRubNetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_anti_rub_net);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_feature_container, new WifiAntiRubDeviceListFragment())
                    .commit();
        }
    }
}
