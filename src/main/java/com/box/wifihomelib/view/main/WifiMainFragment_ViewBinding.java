package com.box.wifihomelib.view.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.box.wifihomelib.R;

import d.c.c_2;
import d.c.g_2;

/**
 * Binds the WifiMainFragment views and the permission-icon click.
 */
public class WifiMainFragment_ViewBinding implements Unbinder {
    public WifiMainFragment target;

    public View permissionsView;

    @UiThread
    public WifiMainFragment_ViewBinding(final WifiMainFragment target, View source) {
        this.target = target;

        View view;
        target.mExtraFunctionsFragment = g_2.c(source, R.id.fragment_wifi_extra_functions, "field 'mExtraFunctionsFragment'", ViewGroup.class);
        target.mTvAppName = g_2.c(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
        // One lookup serves both the mIvPermissions field and the gotoPermissions click target.
        view = g_2.a(source, R.id.iv_permissions, "field 'mIvPermissions' and method 'gotoPermissions'");
        target.mIvPermissions = g_2.a(view, R.id.iv_permissions, "field 'mIvPermissions'", ImageView.class);
        permissionsView = view;
        view.setOnClickListener(new c_2() {
            @Override
            public void a(View clickedView) {
                target.gotoPermissions();
            }
        });
        target.mTvAppSubtitle = g_2.c(source, R.id.tv_app_subtitle, "field 'mTvAppSubtitle'", TextView.class);
        // It is bound as a plain View, because only its background color is changed.
        target.layoutMainTopTitmeBg = g_2.a(source, R.id.layout_main_top_titme_bg, "field 'layoutMainTopTitmeBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiMainFragment target = this.target;
        // target is cleared first, so a second unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExtraFunctionsFragment = null;
        target.mTvAppName = null;
        target.mIvPermissions = null;
        target.mTvAppSubtitle = null;
        target.layoutMainTopTitmeBg = null;

        // The stored view lets the listener be detached after the fragment's own field has been
        // set to null.
        permissionsView.setOnClickListener(null);
        permissionsView = null;
    }
}
