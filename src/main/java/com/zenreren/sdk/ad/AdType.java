/*
 * Defines the ad type constants, each with a fixed code and label and a mutable extraFlags value.
 */
package com.zenreren.sdk.ad;

public final class AdType {

    public final int code;
    /**
     * Not final, so a write to one of the shared constants, as loadFullScreenVideoWithType does,
     * changes it for every holder.
     */
    public int extraFlags;
    public final String label;

    public static final AdType SPLASH;
    public static final AdType INFORMATION_FLOW;
    public static final AdType MULTI;
    public static final AdType BANNER;
    public static final AdType INTERSTITIAL;

    public static final AdType REWARD_VIDEO;
    public static final AdType REWARD_VIDEO_DOWNLOAD;
    public static final AdType FULL_SCREEN_VIDEO;
    public static final AdType UNKNOWN;

    static {
        MULTI = new AdType(8, "multi");
        BANNER = new AdType(1, "banner");
        INTERSTITIAL = new AdType(3, "interstitial");
        INFORMATION_FLOW = new AdType(4, "informationFlow");
        SPLASH = new AdType(2, "splash");
        REWARD_VIDEO = new AdType(5, "reward_video");
        REWARD_VIDEO_DOWNLOAD = new AdType(6, "reward_video_download");
        FULL_SCREEN_VIDEO = new AdType(7, "full_screen_video");
        // UNKNOWN uses code -1 and is the default type in both AdRequest and its Builder.
        UNKNOWN = new AdType(-1, "unknow");

    }

    public AdType(int code, String label) {
        this.code = code;
        this.label = label;
    }

}
