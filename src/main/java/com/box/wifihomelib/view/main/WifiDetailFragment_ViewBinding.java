/*
 * Binds WifiDetailFragment's views with ButterKnife. The constructor looks up each required view
 * in the inflated layout, assigns it to the fragment's field and routes btn_operate clicks through
 * a debouncing listener to onClick. unbind undoes this once; a second call throws
 * IllegalStateException because the first one set target to null.
 */
package com.box.wifihomelib.view.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;

public class WifiDetailFragment_ViewBinding implements Unbinder {
    public WifiDetailFragment target;

    /**
     * Kept so unbind can remove the click listener after the fragment's field has been cleared.
     */
    public View btnOperateView;

    @UiThread
    public WifiDetailFragment_ViewBinding(final WifiDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the layout lacks the id, naming both
        // the field and the method that need it.
        view = Utils.findRequiredView(source, R.id.btn_operate, "field 'mBtnOperate' and method 'onClick'");
        target.mBtnOperate = Utils.castView(view, R.id.btn_operate, "field 'mBtnOperate'", TextView.class);
        btnOperateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnOperate = null;
        target.mHeaderView = null;
        target.mRecyclerView = null;
        target.layoutAd = null;

        // Removing the listener stops the view from holding the fragment through the anonymous
        // click handler.
        btnOperateView.setOnClickListener(null);
        btnOperateView = null;
    }
}
