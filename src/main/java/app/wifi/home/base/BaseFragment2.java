package app.wifi.home.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the news and video tabs: inflates getLayoutId(), binds the views once per view, loads the
 * data the first time the fragment is resumed after it was attached, and calls onVisible on every
 * resume.
 */
public abstract class BaseFragment2 extends Fragment {

    protected View rootView;
    private boolean loadPending = true;

    public abstract int getLayoutId();

    public abstract void bindViews(View rootView);

    public abstract void initEvents();

    public abstract void loadData();

    /** Subclasses call this from onAttach: the next resume loads the data again. */
    public void setupOnAttach() {
        loadPending = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);
        initEvents();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisible();
    }

    /** Called on every resume; the first one after attaching loads the data. */
    public void onVisible() {
        if (loadPending) {
            loadPending = false;
            loadData();
        }
    }
}
