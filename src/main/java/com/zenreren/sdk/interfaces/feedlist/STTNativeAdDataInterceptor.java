/*
 * Wraps a STTNativeAdData and forwards every call to it, letting a subclass step in before
 * binding. Each view or media binding first passes the caller's listener, the parent or container
 * view and the wrapped data to an abstract hook. It then binds with whatever listener the hook
 * returns, so a subclass can wrap or replace callbacks. Every other call, such as video control,
 * loading, recycling and the text and image getters, goes straight to the wrapped object with no
 * hook.
 */
package com.zenreren.sdk.interfaces.feedlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenreren.sdk.interfaces.STTAdExtras;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.view.binder.activity.BaseAdDataBinder;

import java.util.List;

public abstract class STTNativeAdDataInterceptor extends BaseAdDataBinder {

    /**
     * The wrapped ad that every call ends at. It must be non-null, because each forwarded call
     * dereferences it.
     */
    public STTNativeAdData nativeAdData;

    public STTNativeAdDataInterceptor(STTNativeAdData nativeAdData) {
        this.nativeAdData = nativeAdData;
    }

    @Override
    public View bindAdData(BindParameter param, STTAdDataListener listener) {
        // The hook gets param.getView() as the parent. Its returned listener, not the original
        // one, reaches the wrapped bindAdData.
        listener = onHandleBindViewBefore(param.getView(), listener, nativeAdData);
        return nativeAdData.bindAdData(param, listener);
    }

    @Override
    public void bindActivity(Activity activity) {
        nativeAdData.bindActivity(activity);
    }

    @Override
    public View bindView(View adViewParent, ViewGroup.LayoutParams lp, FrameLayout.LayoutParams adLp, List<View> clickViewList, STTNativeAdListener listener) {
        // The hook's result is cast back to STTNativeAdListener, so for these overloads the hook
        // must return one, or the cast throws ClassCastException.
        listener = (STTNativeAdListener) onHandleBindViewBefore(adViewParent, listener, nativeAdData);
        return nativeAdData.bindView(adViewParent, lp, adLp, clickViewList, listener);
    }

    @Override
    public View bindView(View adViewParent, ViewGroup.LayoutParams lp, FrameLayout.LayoutParams adLp, List<View> clickViewList, View closeView, STTNativeAdListener listener) {
        listener = (STTNativeAdListener) onHandleBindViewBefore(adViewParent, listener, nativeAdData);
        return nativeAdData.bindView(adViewParent, lp, adLp, clickViewList, closeView, listener);
    }

    /**
     * View-binding hook. It receives the parent view, the caller's listener and the wrapped data,
     * and returns the listener to bind with. Returning the argument unchanged keeps plain
     * forwarding.
     */
    public abstract STTAdDataListener onHandleBindViewBefore(View adViewParent, STTAdDataListener listener, STTNativeAdData sttNativeAdData);


    @Override
    public void bindMediaView(STTMediaAdView adContainer, STTVideoConfig config, STTNativeAdMediaListener listener) {
        // The media listener is swapped for the hook's result before the wrapped call, the same
        // way as in view binding.
        listener = onHandleBindMediaViewBefore(adContainer, listener, nativeAdData);
        nativeAdData.bindMediaView(adContainer, config, listener);
    }


    @Override
    public void bindMediaView(STTMediaAdView adContainer, STTNativeAdMediaListener listener) {
        listener = onHandleBindMediaViewBefore(adContainer, listener, nativeAdData);
        nativeAdData.bindMediaView(adContainer, listener);
    }

    /**
     * Media-binding hook. Its return value is the listener given to the wrapped bindMediaView in
     * both the config and the no-config overloads.
     */
    public abstract STTNativeAdMediaListener onHandleBindMediaViewBefore(STTMediaAdView adContainer, STTNativeAdMediaListener listener, STTNativeAdData sttNativeAdData);

    @Override
    public int getAppStatus() {
        return nativeAdData.getAppStatus();
    }

    @Override
    public boolean isVideoAd() {
        return nativeAdData.isVideoAd();
    }

    @Override
    public int getVideoDuration() {
        return nativeAdData.getVideoDuration();
    }

    @Override
    public int getVideoCurrentPosition() {
        return nativeAdData.getVideoCurrentPosition();
    }

    /**
     * The lifecycle, data and video calls from here on skip the hooks and only delegate.
     */
    @Override
    public void resume() {
        nativeAdData.resume();
    }

    @Override
    public boolean isAppAd() {
        return nativeAdData.isAppAd();
    }

    @Override
    public String getIconUrl() {
        return nativeAdData.getIconUrl();
    }

    @Override
    public String getTitle() {
        return nativeAdData.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAdData.getDesc();
    }

    @Override
    public List<String> getImageList() {
        return nativeAdData.getImageList();
    }

    @Override
    public String getImageUrl() {
        return nativeAdData.getImageUrl();
    }

    @Override
    public int getDataSource() {
        return nativeAdData.getDataSource();
    }

    @Override
    public boolean recycle() {
        // Recycling the interceptor recycles the ad it wraps, since the call and its result come
        // from nativeAdData.
        return nativeAdData.recycle();
    }

    @Override
    public boolean isRecycled() {
        return nativeAdData.isRecycled();
    }

    @Override
    public boolean isLoaded() {
        return nativeAdData.isLoaded();
    }

    @Override
    public boolean load(STTAdLoadListener listener) {
        return nativeAdData.load(listener);
    }

    @Override
    public void startVideo() {
        nativeAdData.startVideo();
    }

    @Override
    public void stopVideo() {
        nativeAdData.stopVideo();
    }

    @Override
    public void pauseVideo() {
        nativeAdData.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        nativeAdData.resumeVideo();
    }

    @Override
    public void setVideoMute(boolean mute) {
        nativeAdData.setVideoMute(mute);
    }

    @Override
    public boolean isVideoAdExposured() {
        return nativeAdData.isVideoAdExposured();
    }

    @Override
    public void onVideoAdExposured(View adView) {
        nativeAdData.onVideoAdExposured(adView);
    }

    @Override
    public boolean isBindMediaView() {
        return nativeAdData.isBindMediaView();
    }

    @Override
    public STTAdExtras getAdExtras() {
        return nativeAdData.getAdExtras();
    }

    @Override
    public boolean showAdView() {
        return nativeAdData.showAdView();
    }

    @Override
    public View bindView(BindParameter param) {
        // Goes through bindAdData, so the hook sees the listener first.
        return bindAdData(param, param.nativeAdListener);
    }

    @Override
    public int getAdPatternType() {
        return nativeAdData.getAdPatternType();
    }

    @Override
    public int getMediaWidth() {
        return nativeAdData.getMediaWidth();
    }

    @Override
    public int getMediaHeight() {
        return nativeAdData.getMediaHeight();
    }
}
