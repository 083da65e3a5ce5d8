// Stand-in for the CSJ ("vf" build) SDK's native (self-render) ad: no network; a still ad with texts and one image made from its request, shown once its view is on screen. TTVfNative.loadNativeFeed makes it.
package com.bykv.vk.openvk;

import android.view.View;
import android.view.ViewGroup;

import com.box.stubsdk.StubAds;

import java.util.ArrayList;
import java.util.List;

public class TTVfObject extends TTNtObject {
    /** CSJ's image mode for one large image (5 is video). */
    private static final int IMAGE_MODE_LARGE = 3;
    /** CSJ's interaction type for an ad that opens a landing page. */
    private static final int INTERACTION_LANDING_PAGE = 3;

    private final String codeId;
    private final int number;
    private final TTImage image;
    private boolean shown;

    TTVfObject(VfSlot slot, int number) {
        this.codeId = slot.codeId;
        this.number = number;
        this.image = new TTImage("stub://csj/" + slot.codeId + "/" + number + ".png", slot.imageWidth, slot.imageHeight);
    }

    public String getTitle() {
        return "AD " + number;
    }

    public String getDescription() {
        return "code " + codeId;
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    public int getInteractionType() {
        return INTERACTION_LANDING_PAGE;
    }

    public TTImage getIcon() {
        return new TTImage();
    }

    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        images.add(image);
        return images;
    }

    public TTImage getVideoCoverImage() {
        return null;
    }

    public double getVideoDuration() {
        return 0;
    }

    /** No video view: the host draws the ad from its texts. */
    public View getAdView() {
        return null;
    }

    /** A still ad plays nothing, so the listener is never called. */
    public void setVideoListener(VideoVfListener listener) {
    }

    /** Clicks on the clickable and creative views are the ad's clicks; it is shown once the container is on screen. */
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClicked(view, TTVfObject.this);
                    }
                });
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onCreativeClick(view, TTVfObject.this);
                    }
                });
            }
        }
        final Runnable show = new Runnable() {
            @Override
            public void run() {
                if (!shown) {
                    shown = true;
                    listener.onShow(TTVfObject.this);
                }
            }
        };
        if (container.isAttachedToWindow()) {
            StubAds.post(show);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    StubAds.post(show);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void destroy() {
    }

    public interface VideoVfListener {
        void onVideoLoad(TTVfObject ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoStartPlay(TTVfObject ad);

        void onVideoPaused(TTVfObject ad);

        void onVideoContinuePlay(TTVfObject ad);

        void onProgressUpdate(long current, long duration);

        void onVideoComplete(TTVfObject ad);
    }
}
