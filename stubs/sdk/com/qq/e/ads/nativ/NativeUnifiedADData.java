// Stand-in for the GDT ad SDK's native ad data: no network; a still (non-video, non-app) ad titled from its pos id and number, exposed when its container is on screen.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.box.stubsdk.StubAds;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    /** GDT's pattern type for a two-image, two-text ad (2 is video). */
    private static final int PATTERN_2IMAGE_2TEXT = 1;

    private final String posId;
    private final int number;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private boolean exposed;
    private DownloadConfirmListener confirm;

    NativeUnifiedADData(String posId, int number) {
        this.posId = posId;
        this.number = number;
    }

    /**
     * Title, description, images and sizes are fixed here; the GDT SDK fills them from the served
     * ad.
     */
    public String getTitle() {
        return "AD " + number;
    }

    public String getDesc() {
        return "pos " + posId;
    }

    /** No pictures: the ad is drawn as the "AD" block. */
    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public String getImgUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }

    /**
     * Always pattern 1 and never an app ad here, where the GDT SDK reports the served ad's type.
     */
    public int getAdPatternType() {
        return PATTERN_2IMAGE_2TEXT;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public int getVideoCurrentPosition() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.confirm = listener;
    }

    /** Clicks on the clickable views are the ad's clicks; it is exposed once the container is on screen. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews) {
        if (clickableViews != null) {
            for (View v : clickableViews) {
                v.setOnClickListener(view -> StubAds.gdtClick(context, confirm, () -> {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                }));
            }
        }
        if (container.isAttachedToWindow()) {
            postExposure();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    postExposure();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void postExposure() {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (!exposed && eventListener != null) {
                    exposed = true;
                    eventListener.onADExposed();
                }
            }
        });
    }

    /** Puts the "AD" block in the media view; the media calls only echo the controls. */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        this.mediaListener = listener;
        mediaView.removeAllViews();
        mediaView.addView(StubAds.block(mediaView.getContext(), null, () -> StubAds.gdtClick(mediaView.getContext(),
                confirm, () -> {
                    if (mediaListener != null) {
                        mediaListener.onVideoClicked();
                    }
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                })));
    }

    /**
     * Empty body in this stub; in the GDT SDK this reports the video ad's exposure.
     */
    public void onVideoADExposured(View view) {
    }

    public void startVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    public void pauseVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void resumeVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoResume();
        }
    }

    public void stopVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoStop();
        }
    }

    public void setVideoMute(boolean mute) {
    }

    /** Nothing to fetch: answers cached on the main looper. */
    public void preloadVideo(final VideoPreloadListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoCached();
            }
        });
    }

    public void resume() {
    }

    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }
}
