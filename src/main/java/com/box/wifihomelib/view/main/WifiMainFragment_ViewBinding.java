/*
 * Connects WifiMainFragment to its layout. The constructor fills five view fields from required
 * lookups by id and makes the permission icon clickable through a debouncing listener that calls
 * gotoPermissions. unbind clears those fields and the listener, and it throws if run a second
 * time.
 */
package com.box.wifihomelib.view.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.box.wifihomelib.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiMainFragment_ViewBinding implements Unbinder {
    public WifiMainFragment target;

    public View permissionsView;

    @UiThread
    public WifiMainFragment_ViewBinding(final WifiMainFragment target, View source) {
        this.target = target;

        View view;
        target.mExtraFunctionsFragment = Utils.findRequiredViewAsType(source, R.id.fragment_wifi_extra_functions, "field 'mExtraFunctionsFragment'", ViewGroup.class);
        target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
        // One lookup serves both the mIvPermissions field and the click target, so the ImageView
        // cast is checked separately on the next line.
        view = Utils.findRequiredView(source, R.id.iv_permissions, "field 'mIvPermissions' and method 'gotoPermissions'");
        target.mIvPermissions = Utils.castView(view, R.id.iv_permissions, "field 'mIvPermissions'", ImageView.class);
        // Stored so unbind can remove the click listener from the icon.
        permissionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gotoPermissions();
            }
        });
        target.mTvAppSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_app_subtitle, "field 'mTvAppSubtitle'", TextView.class);
        target.layoutMainTopTitmeBg = Utils.findRequiredView(source, R.id.layout_main_top_titme_bg, "field 'layoutMainTopTitmeBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiMainFragment target = this.target;
        // target is cleared on the first call, so a second unbind fails here before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExtraFunctionsFragment = null;
        target.mTvAppName = null;
        target.mIvPermissions = null;
        target.mTvAppSubtitle = null;
        target.layoutMainTopTitmeBg = null;

        permissionsView.setOnClickListener(null);
        permissionsView = null;
    }
}
