package com.box.wifihomelib.ad.inside;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.box.wifihomelib.R;

/**
 * The page after the clean result: shows the finished job's title (extra "title") and closes.
 */
public class CleanedFterFollowUpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaned_fter_follow_up);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_follow_up_title)).setText(title != null ? title : getString(R.string.features_follow_up_title));
        findViewById(R.id.iv_follow_up_close).setOnClickListener(v -> finish());
    }
}
