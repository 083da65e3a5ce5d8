/*
 * Shown by Target26Helper's delayed notification to tell the user which permission groups to turn
 * on. It reads the denied permission names from the "key_denied_permission" extra and rechecks
 * each group with a Target26Helper built on itself. It then lists the labels of the groups still
 * missing in highlighted text. A touch release that no view handles closes it.
 */
package com.box.wifihomelib.view.target;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.box.wifihomelib.R;

import app.base.common.util.SpanBuilder;

import java.util.ArrayList;

public class Target26NotifyPermissionNotifyActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target26_notify);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView textView = findViewById(R.id.zl);
        textView.setText(new SpanBuilder().append("点击 ").
                append("[权限]").
                setForegroundColor(Color.parseColor("#33A4FB")).create());
        // Built only for its permission checks; this plain Activity is not an AppCompatActivity,
        // so no lifecycle hook is added.
        Target26Helper target26Helper = new Target26Helper(this);
        TextView denyPermissionText = findViewById(R.id.zm);
        // Without the intent or the extra, the second text keeps its layout text.
        if (getIntent() == null) return;
        ArrayList<String> permissions = getIntent().getStringArrayListExtra("key_denied_permission");
        if (permissions == null) return;
        StringBuilder denyStr = new StringBuilder();
        if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            if (!target26Helper.hasPhonePermission()) {
                denyStr.append("[电话]、");
            } else {
                permissions.remove(Manifest.permission.READ_PHONE_STATE);
            }
        }
        // Either storage permission in the list gives one storage label, backed by a single group
        // recheck.
        if (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            if (!target26Helper.hasStoragePermission()) {
                denyStr.append("[存储]、");
            } else {
                permissions.remove(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) ||
                permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            if (!target26Helper.hasLocationPermission()) {
                denyStr.append("[位置]、");
            } else {
                permissions.remove(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions.remove(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        // The cut drops the trailing separator: with phone and location missing, two labels remain
        // with one separator between them.
        if (denyStr.length() > 0) {
            denyPermissionText.setText(new SpanBuilder().
                    append("点击 ").
                    append(denyStr.substring(0, denyStr.length() - 1)).
                    setForegroundColor(Color.parseColor("#33A4FB"))
                    .append(" 并开启").create());
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches no view consumed, so any such release closes
        // the screen; other actions get the default handling.
        if (MotionEvent.ACTION_UP != event.getAction()) {
            return super.onTouchEvent(event);
        } else {
            finish();
            return true;
        }
    }
}
