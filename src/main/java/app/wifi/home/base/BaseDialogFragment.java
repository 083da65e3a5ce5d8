package app.wifi.home.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.box.wifihomelib.R;

/**
 * A dialog in the app's MyDialog style whose content is the subclass's layout.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        setupViews(root);
        return root;
    }

    public void setupViews(View root) {
    }

    /** Shows the dialog unless the host has already saved its state. */
    public void showDialog(FragmentManager fm) {
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        show(fm, getClass().getSimpleName());
    }
}
