package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.box.wifihomelib.R;
import com.box.wifihomelib.ad.inside.CleanedFterActivity;

/**
 * Base of the feature screens: the from-notification flag, a main-thread handler for their
 * delayed steps (cleared on destroy) and the way on to the clean-result page.
 */
public abstract class FeatureActivity extends AppCompatActivity {

    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";

    public boolean fromNotification;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    static void start(Activity activity, Class<? extends FeatureActivity> screen, boolean fromNotification) {
        activity.startActivity(new Intent(activity, screen).putExtra(EXTRA_FROM_NOTIFICATION, fromNotification));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromNotification = getIntent().getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);
    }

    /** Shows the title over the feature's content fragment (activity_feature_host). */
    protected void host(int title, Fragment content, Bundle savedInstanceState) {
        setContentView(R.layout.activity_feature_host);
        ((TextView) findViewById(R.id.tv_feature_title)).setText(title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_feature_container, content).commit();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Opens the clean-result page with the title and closes this screen. */
    public void openResult(String title) {
        startActivity(new Intent(this, CleanedFterActivity.class).putExtra("title", title));
        finish();
    }
}
