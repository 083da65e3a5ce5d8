/*
 * Fills a settings page from the package itself: the app label and version come from
 * PackageManager. The agreement and privacy rows open WebViewActivity with URLs and titles from
 * string resources, and back closes the page.
 */
package com.box.wifihomelib.view.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.box.wifihomelib.R;

/**
 * The app's name and version, and its agreement and privacy pages.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ((TextView) findViewById(R.id.tv_settings_title)).setText(R.string.perm_settings_title);
        findViewById(R.id.iv_settings_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_settings_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.tv_settings_version)).setText(getString(R.string.perm_settings_version, versionName()));
        // Passes this activity as the context, so WebViewActivity.start does not add
        // FLAG_ACTIVITY_NEW_TASK.
        findViewById(R.id.tv_settings_agreement).setOnClickListener(v ->
                WebViewActivity.start(this, getString(R.string.perm_agreement_url), getString(R.string.user_agreement)));
        findViewById(R.id.tv_settings_privacy).setOnClickListener(v ->
                WebViewActivity.start(this, getString(R.string.perm_privacy_url), getString(R.string.privacy_policy)));
    }

    /** The installed version name, or its version code when the build names none. */
    private String versionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // versionCode is used only when versionName is null, so a build with no version name
            // but code 12 shows "12".
            return info.versionName != null ? info.versionName : String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string, so the version line shows no version.
            return "";
        }
    }
}
