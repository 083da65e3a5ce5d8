/*
 * Connects WifiListFragment to its layout. The constructor looks up four required views by id,
 * stores them in the fragment's fields, and routes taps on btn_enable through a debouncing
 * listener to onClick. unbind reverses this by nulling the fields and removing the click listener,
 * and it may run only once.
 */
package com.box.wifihomelib.view.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.box.wifihomelib.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiListFragment_ViewBinding implements Unbinder {
    public WifiListFragment target;

    /**
     * Kept so unbind can detach the click listener from btn_enable.
     */
    public View enableView;

    @UiThread
    public WifiListFragment_ViewBinding(final WifiListFragment target, View source) {
        this.target = target;

        View view;
        target.mDisconnectLay = Utils.findRequiredViewAsType(source, R.id.ll_disconnect, "field 'mDisconnectLay'", ViewGroup.class);
        target.mTvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'mTvTipTitle'", TextView.class);
        target.mTvTipSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_sub_title, "field 'mTvTipSubTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // btn_enable is only wired to onClick and is not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.btn_enable, "method 'onClick'");
        enableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiListFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDisconnectLay = null;
        target.mTvTipTitle = null;
        target.mTvTipSubTitle = null;
        target.mRecyclerView = null;

        enableView.setOnClickListener(null);
        enableView = null;
    }
}
