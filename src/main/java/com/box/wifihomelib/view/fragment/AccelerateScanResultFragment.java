package com.box.wifihomelib.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.box.wifihomelib.ad.inside.CleanedFterActivity;
import com.box.wifihomelib.view.activity.AnimationActivity;

import app.news.fragment.ScanResultObserver;

import java.util.List;

/**
 * Speed up content: lists the background apps of the host's scan, stops them, then opens the
 * clean-result page.
 */
public class AccelerateScanResultFragment extends Fragment {

    public static final long STOP_DELAY_MS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable stop;
    private TextView tvStatus;
    private TextView tvApps;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_accelerate_scan_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvStatus = view.findViewById(R.id.tv_scan_status);
        tvApps = view.findViewById(R.id.tv_scan_apps);
        tvStatus.setText(R.string.features_speed_scanning);
        ((AnimationActivity) requireActivity()).scanResult.observe(getViewLifecycleOwner(), new ScanResultObserver(this));
    }

    @Override
    public void onDestroyView() {
        if (stop != null) {
            handler.removeCallbacks(stop);
        }
        super.onDestroyView();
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
                label = pkg;
            }
            sb.append(label).append('\n');
        }
        tvStatus.setText(getString(R.string.features_speed_found, apps.size()));
        tvApps.setText(sb);
        stop = () -> {
            AnimationActivity.stopApps(ctx, apps);
            Intent intent = new Intent(ctx, CleanedFterActivity.class);
            intent.putExtra("title", getString(R.string.features_speed_done, apps.size()));
            startActivity(intent);
            requireActivity().finish();
        };
        handler.postDelayed(stop, STOP_DELAY_MS);
    }
}
