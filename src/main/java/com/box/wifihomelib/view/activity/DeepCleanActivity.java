package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.fragment.MainCleanerFragment;

/**
 * Deep clean screen: hosts {@link MainCleanerFragment}. Opened once the storage permission is granted.
 */
public class DeepCleanActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DeepCleanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_host);
        ((TextView) findViewById(R.id.tv_feature_title)).setText(R.string.features_deep_clean);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_feature_container, new MainCleanerFragment())
                    .commit();
        }
    }
}
