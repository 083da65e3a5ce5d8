/*
 * Base for the step-by-step feature fragments: it inflates the shared layout, finds the status and
 * detail views, and owns the handler for their delayed work. Subclasses must call
 * super.onViewCreated before using tvStatus or tvDetail, because both views are set there.
 */
package com.box.wifihomelib.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.box.wifihomelib.R;

/**
 * Content of a feature screen: a status line and a detail text, and a main-thread handler for its
 * delayed steps (cleared with the view).
 */
public abstract class FeatureStepsFragment extends Fragment {

    /**
     * Runs posted work on the main thread, so delayed steps can update the TextViews directly.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected TextView tvStatus;
    protected TextView tvDetail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feature_steps, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvStatus = view.findViewById(R.id.tv_step_status);
        tvDetail = view.findViewById(R.id.tv_step_detail);
    }

    @Override
    public void onDestroyView() {
        // Removing every pending callback and message keeps a step scheduled earlier from touching
        // views that no longer exist.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
