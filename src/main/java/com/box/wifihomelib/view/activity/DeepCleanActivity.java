/*
 * Shows the deep clean fragment under its title. Unlike the other feature screens, start sends no
 * from-notification extra, so fromNotification stays false.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.fragment.MainCleanerFragment;

/**
 * Deep clean screen: hosts {@link MainCleanerFragment}. Opened once the storage permission is granted.
 */
public class DeepCleanActivity extends FeatureActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DeepCleanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // host adds the fragment only on a fresh start; after recreation the restored fragment is
        // kept.
        host(R.string.features_deep_clean, new MainCleanerFragment(), savedInstanceState);
    }
}
