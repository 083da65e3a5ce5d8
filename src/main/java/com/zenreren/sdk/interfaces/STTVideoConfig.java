/*
 * Holds eight final video-playback settings made through Builder, which starts either from
 * defaults or from a copy of an existing config. Getters only read the fields, so an instance,
 * DEFAULT included, never changes after construction.
 */
package com.zenreren.sdk.interfaces;

/** How a video ad plays: muted autoplay, play policy, cover image, detail page. */
public final class STTVideoConfig {

    /**
     * DEFAULT carries the builder defaults: muted autoplay on, autoPlayPolicy 1, and detail page,
     * cover image and progress bar on. containerRender, videoPlayPolicy and maxVideoDuration are
     * 0.
     */
    public static final STTVideoConfig DEFAULT = new Builder().build();

    private final boolean autoPlayMuted;
    private final int autoPlayPolicy;
    private final int containerRender;
    private final boolean enableDetailPage;
    private final boolean needCoverImage;
    private final boolean needProgressBar;
    private final int videoPlayPolicy;
    private final int maxVideoDuration;

    private STTVideoConfig(Builder b) {
        autoPlayMuted = b.autoPlayMuted;
        autoPlayPolicy = b.autoPlayPolicy;
        containerRender = b.containerRender;
        enableDetailPage = b.enableDetailPage;
        needCoverImage = b.needCoverImage;
        needProgressBar = b.needProgressBar;
        videoPlayPolicy = b.videoPlayPolicy;
        maxVideoDuration = b.maxVideoDuration;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public int getContainerRender() {
        return containerRender;
    }

    public boolean isEnableDetailPage() {
        return enableDetailPage;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public int getVideoPlayPolicy() {
        return videoPlayPolicy;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    /**
     * Fields start at the values DEFAULT is built from; ints without an initialiser stay at 0.
     */
    public static final class Builder {
        private boolean autoPlayMuted = true;
        private int autoPlayPolicy = 1;
        private int containerRender;
        private boolean enableDetailPage = true;
        private boolean needCoverImage = true;
        private boolean needProgressBar = true;
        private int videoPlayPolicy;
        private int maxVideoDuration;

        public Builder() {
        }

        /**
         * Copies every field, so new Builder(DEFAULT).setAutoPlayMuted(false).build() differs from
         * DEFAULT only in muted autoplay.
         */
        public Builder(STTVideoConfig c) {
            autoPlayMuted = c.autoPlayMuted;
            autoPlayPolicy = c.autoPlayPolicy;
            containerRender = c.containerRender;
            enableDetailPage = c.enableDetailPage;
            needCoverImage = c.needCoverImage;
            needProgressBar = c.needProgressBar;
            videoPlayPolicy = c.videoPlayPolicy;
            maxVideoDuration = c.maxVideoDuration;
        }

        public Builder setAutoPlayMuted(boolean v) {
            autoPlayMuted = v;
            return this;
        }

        /**
         * The int values are passed on as given; no range is checked.
         */
        public Builder setAutoPlayPolicy(int v) {
            autoPlayPolicy = v;
            return this;
        }

        public Builder setContainerRender(int v) {
            containerRender = v;
            return this;
        }

        public Builder setEnableDetailPage(boolean v) {
            enableDetailPage = v;
            return this;
        }

        public Builder setNeedCoverImage(boolean v) {
            needCoverImage = v;
            return this;
        }

        public Builder setVideoPlayPolicy(int v) {
            videoPlayPolicy = v;
            return this;
        }

        /**
         * The builder can be reused: each build yields a separate config holding the builder's
         * values at that moment.
         */
        public STTVideoConfig build() {
            return new STTVideoConfig(this);
        }
    }
}
