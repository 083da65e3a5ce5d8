/*
 * Wraps one qq.e unified native ad behind the SDK's media-ad adapter and forwards video control
 * and size queries straight to it. Binding goes through bindMedia, which builds a VideoOption from
 * an STTVideoConfig, finds or inflates a MediaView inside the given STTMediaAdView, and binds the
 * ad to that view with a GdtMediaListenerAdapter. The two public flags, mediaBound and
 * videoExposed, record what this adapter has done: a successful bind and a forwarded exposure
 * call.
 */
package com.zenreren.sdk.feedlist.gdt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.stt.R;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.feedlist.STTMediaAdView;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdMediaListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeMediaAdDataAdapter;

public class GdtMediaAdDataAdapter extends STTNativeMediaAdDataAdapter {
    public NativeUnifiedADData nativeAd;
    public AdContext adInfo;
    public GdtMediaAdDataAdapter(NativeUnifiedADData nativeAd, AdContext adInfo) {
        this.nativeAd = nativeAd;
        this.adInfo = adInfo;
    }

    @Override
    public int getAppStatus() {
        return nativeAd.getAppStatus();
    }

    @Override
    public int getMediaHeight() {
        return nativeAd.getPictureHeight();
    }

    @Override
    public int getMediaWidth() {
        return nativeAd.getPictureWidth();
    }

    @Override
    public int getVideoCurrentPosition() {
        return nativeAd.getVideoCurrentPosition();
    }

    @Override
    public int getVideoDuration() {
        return nativeAd.getVideoDuration();
    }

    @Override
    public boolean isBindMediaView() {
        return mediaBound;
    }

    @Override
    public boolean isVideoAd() {
        // Only a pattern type of exactly 2 counts as video; every other value reports false.
        return nativeAd.getAdPatternType() == 2;
    }

    @Override
    public boolean isVideoAdExposured() {
        return videoExposed;
    }

    @Override
    public void onVideoAdExposured(View view) {
        nativeAd.onVideoADExposured(view);
        // The flag is set after the exposure is forwarded and is never reset here, so a repeated
        // call still reaches the ad each time.
        videoExposed = true;
    }

    @Override
    public void pauseVideo() {
        nativeAd.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        nativeAd.resumeVideo();
    }

    @Override
    public void setVideoMute(boolean isMute) {
        nativeAd.setVideoMute(isMute);
    }

    @Override
    public void startVideo() {
        nativeAd.startVideo();
    }

    @Override
    public void stopVideo() {
        nativeAd.stopVideo();
    }
    public boolean videoExposed  = false;
    /**
     * Becomes true only when bindMedia reaches a bind call; a null mediaPlayer leaves it false.
     */
    public boolean mediaBound = false;

    /**
     * The options are built before the view is looked up, so the same VideoOption is used on both
     * bind paths below.
     */
    public void bindMedia(STTMediaAdView mediaPlayer, STTNativeAdMediaListener mediaListener, STTVideoConfig videoConfig) {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayMuted(videoConfig.isAutoPlayMuted())
                .setAutoPlayPolicy(videoConfig.getAutoPlayPolicy());
        try {
            // Only STTException is caught below, so any other exception from this request2 chain
            // propagates to the caller.
            int action = adInfo.request2.getRequest().action;
            Logger.d("GDTNMDIADTAIM","action = " + action);
            // Slot action 1 always enables the detail page; otherwise the video config decides. If
            // reading the slot config throws, the video config decides as well.
            if (action == 1) {
                builder.setEnableDetailPage(true);
            } else {
                builder.setEnableDetailPage(videoConfig.isEnableDetailPage());
            }
        } catch (STTException e) {
            e.printStackTrace();
            builder.setEnableDetailPage(videoConfig.isEnableDetailPage());
        }

        // User control is always turned off whatever the config says, while the cover image and
        // progress bar follow the config.
        builder.setEnableUserControl(false)
                .setNeedCoverImage(videoConfig.isNeedCoverImage())
                .setNeedProgressBar(videoConfig.isNeedProgressBar());
        VideoOption videoOption = builder.build();
        if (mediaPlayer != null) {
            // Reusing a MediaView that is already in the container, for example from an earlier
            // bind, keeps repeated binds from inflating a second copy.
            MediaView mediaView = mediaPlayer.findViewById(R.id.stt_jhsdk_feedlist_gdt_media_view);
            if (mediaView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) mediaPlayer.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A non-null root makes inflate attach the layout to mediaPlayer and return
                // mediaPlayer itself, so the lookup below searches the whole container again.
                View appView = layoutInflater.inflate(R.layout.sttsdk_flgdtnativemv, mediaPlayer);
                mediaView = appView.findViewById(R.id.stt_jhsdk_feedlist_gdt_media_view);
                nativeAd.bindMediaView(mediaView, videoOption, new GdtMediaListenerAdapter(mediaListener));
            } else {
                nativeAd.bindMediaView(mediaView, videoOption, new GdtMediaListenerAdapter(mediaListener));
            }
            // The flag is set only after one of the two bind calls has run.
            mediaBound = true;

        }
    }

    @Override
    public void bindMediaView(STTMediaAdView mediaPlayer, STTNativeAdMediaListener mediaListener) {
        // Without an explicit config, this falls back to the video config stored on the ad's own
        // request.
        bindMedia(mediaPlayer, mediaListener, adInfo.request.videoConfig);
    }

    @Override
    public void bindMediaView(STTMediaAdView mediaPlayer, STTVideoConfig videoConfig, STTNativeAdMediaListener mediaListener) {
        bindMedia(mediaPlayer, mediaListener, videoConfig);
    }
}
