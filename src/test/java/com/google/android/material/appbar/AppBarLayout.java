package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Test class path only. SmartRefreshLayout (refresh-layout-kernel) links Material's AppBarLayout
 * for its optional CoordinatorLayout support; a device tolerates the missing class, the JVM's
 * class loading under Robolectric does not. The app does not use Material.
 */
public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
