package app.ui.adapter;

import android.view.View;

/** A click on a view inside a list. */
public interface OnViewClickListener {

    void onViewClick(View view);
}
