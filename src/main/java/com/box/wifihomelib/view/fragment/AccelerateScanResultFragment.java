/*
 * Shows the background apps from the host AnimationActivity's scan, stops them and opens the
 * result page. It observes the activity's scanResult through a ScanResultObserver. onScanResult
 * turns package names into labels, shows the count and list, and then schedules the stop and the
 * result on the base handler.
 */
package com.box.wifihomelib.view.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.activity.AnimationActivity;

import app.news.fragment.ScanResultObserver;

import java.util.List;

/**
 * Speed up content: lists the background apps of the host's scan, stops them, then opens the
 * clean-result page.
 */
public class AccelerateScanResultFragment extends FeatureStepsFragment {

    public static final long STOP_DELAY_MS = 1500;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvStatus.setText(R.string.features_speed_scanning);
        ((AnimationActivity) requireActivity()).scanResult.observe(getViewLifecycleOwner(), new ScanResultObserver(this));
    }

    public void onScanResult(final List<String> apps) {
        Context ctx = requireContext();
        PackageManager pm = ctx.getPackageManager();
        StringBuilder sb = new StringBuilder();
        for (String pkg : apps) {
            CharSequence label;
            try {
                label = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0));
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be resolved is listed by its package name instead of a
                // label.
                label = pkg;
            }
            sb.append(label).append('\n');
        }
        tvStatus.setText(getString(R.string.features_speed_found, apps.size()));
        tvDetail.setText(sb);
        // Because this runs on the base handler, which is cleared in onDestroyView, nothing is
        // stopped and no result opens if the view goes away within the 1500 ms. An empty list
        // still reaches this step, reporting 0 apps.
        handler.postDelayed(() -> {
            AnimationActivity.stopApps(ctx, apps);
            ((AnimationActivity) requireActivity()).openResult(getString(R.string.features_speed_done, apps.size()));
        }, STOP_DELAY_MS);
    }
}
