// Stand-in for the JD ad SDK's native ad: no network; clicks and closes on the host's views are its callbacks, visible once the container is on screen. NativeAdLoader makes it with its material.
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.box.stubsdk.StubAds;

import java.util.List;

public class JadNativeAd {
    private final JadMaterialData material;
    private JadNativeAdInteractionListener listener;

    JadNativeAd(JadMaterialData material) {
        this.material = material;
    }

    public JadMaterialData getMaterial() {
        return material;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews, List<View> closeViews,
                                   JadNativeAdInteractionListener listener) {
        this.listener = listener;
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v == null) {
                    continue;
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (JadNativeAd.this.listener != null) {
                            JadNativeAd.this.listener.nativeAdDidClick(JadNativeAd.this, view);
                        }
                    }
                });
            }
        }
        if (closeViews != null) {
            for (View v : closeViews) {
                if (v == null) {
                    continue;
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (JadNativeAd.this.listener != null) {
                            JadNativeAd.this.listener.nativeAdDidClose(JadNativeAd.this, view);
                        }
                    }
                });
            }
        }
        final Runnable visible = new Runnable() {
            @Override
            public void run() {
                if (JadNativeAd.this.listener != null) {
                    JadNativeAd.this.listener.nativeAdBecomeVisible(JadNativeAd.this);
                }
            }
        };
        if (container.isAttachedToWindow()) {
            StubAds.post(visible);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    StubAds.post(visible);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void destroy() {
        listener = null;
    }
}
