/*
 * Binds WifiExtraFunctionsFragment's views with ButterKnife. The constructor resolves the three
 * icon views and the three function views from the inflated layout. Each function view gets a
 * debouncing click listener that forwards to onClick(View), but only the first is also stored in
 * the fragment's mVFunction1 field. unbind may run once: it clears the fragment's fields, removes
 * the three listeners and drops the kept view references; a second call throws
 * IllegalStateException.
 */
package com.box.wifihomelib.view.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;

public class WifiExtraFunctionsFragment_ViewBinding implements Unbinder {
    public WifiExtraFunctionsFragment target;

    /**
     * Kept apart from the fragment's fields so unbind can detach all three listeners, including
     * the two views with no fragment field.
     */
    public View vFunction1View;
    public View vFunction2View;
    public View vFunction3View;

    @UiThread
    public WifiExtraFunctionsFragment_ViewBinding(final WifiExtraFunctionsFragment target, View source) {
        this.target = target;

        View view;
        target.mIvFunction1 = Utils.findRequiredViewAsType(source, R.id.iv_function_1, "field 'mIvFunction1'", ImageView.class);
        target.mIvFunction2 = Utils.findRequiredViewAsType(source, R.id.iv_function_2, "field 'mIvFunction2'", ImageView.class);
        target.mIvFunction3 = Utils.findRequiredViewAsType(source, R.id.iv_function_3, "field 'mIvFunction3'", ImageView.class);
        // The description appears in the error raised when the layout lacks this id, naming both
        // the field and the handler that need it.
        view = Utils.findRequiredView(source, R.id.v_function_1, "field 'mVFunction1' and method 'onClick'");
        target.mVFunction1 = view;
        vFunction1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the click handler is bound for this id; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.v_function_2, "method 'onClick'");
        vFunction2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_function_3, "method 'onClick'");
        vFunction3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiExtraFunctionsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvFunction1 = null;
        target.mIvFunction2 = null;
        target.mIvFunction3 = null;
        target.mVFunction1 = null;

        // Listeners are removed so the views stop holding the fragment through the anonymous
        // handlers.
        vFunction1View.setOnClickListener(null);
        vFunction1View = null;
        vFunction2View.setOnClickListener(null);
        vFunction2View = null;
        vFunction3View.setOnClickListener(null);
        vFunction3View = null;
    }
}
