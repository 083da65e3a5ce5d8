/*
 * Holds the SDK's shared constants and nothing else: the log tag, report action names, the SDK
 * init error action, ad channel strings, preference keys, ad style action strings, integer codes
 * for cached ad types, upstream source type strings and feed sub-style names. The cached ad type
 * codes run from 10 to 70 in steps of 10, with 0 meaning all types. Two request-failure actions
 * share the same Chinese comment but have different values, so they must not be swapped.
 */
package com.zenreren.adsdk.utils;

/**
 * Every member is a public static final field with a literal value, so javac inlines each one into
 * the classes that use it. After a value is changed, every class that uses it must be recompiled,
 * or it keeps the old text.
 */
public class XzDataConfig {

    /**
     * Log tag constant; logcat tag filters match it case-sensitively, so changing the value
     * changes what those filters pick up.
     */
    public static final String TAG = "XzAdSdk";

    /******************广告上报事件*******************/
    //请求广告
    public static final String XZ_AD_REPORT_ACTION_REQUEST_START = "ad_request_start";
    //请求广告成功
    public static final String XZ_AD_REPORT_ACTION_REQUEST_SUCCESS = "ad_request_success";
    //请求广告失败
    public static final String XZ_AD_REPORT_ACTION_REQUEST_FAILED = "ad_request_failed";
    //请求广告失败
    public static final String XZ_AD_REPORT_ACTION_REQUEST_FAILED_ACS = "ad_request_failed_acs";

    //广告展示
    public static final String XZ_AD_REPORT_ACTION_SHOW = "ad_show";
    //广告跳过
    public static final String XZ_AD_REPORT_ACTION_SKIP = "ad_skip";
    //广告关闭
    public static final String XZ_AD_REPORT_ACTION_CLOSE = "ad_close";
    //广告点击
    public static final String XZ_AD_REPORT_ACTION_CLICK = "ad_click";
    //广告播放错误
    public static final String XZ_AD_REPORT_ACTION_ERROR = "ad_error";
    //广告视频播放完成
    public static final String XZ_AD_REPORT_ACTION_COMPLETE = "ad_video_complete";
    //视频播放有效性检测
    public static final String XZ_AD_REPORT_ACTION_VERIFY = "ad_video_verify";

    /******************初始化SDK失败上报事件*******************/
    //初始化融合SDK失败(Error事件)
    public static final String XZ_AD_REPORT_ACTION_SDK_INIT_ERROR = "union_sdk_init_error";

    /*****************广告渠道*******************/
    public static final String XZ_AD_TYPE_GDT = "tencent";
    /**
     * Channel identifiers are lowercase strings, unlike the uppercase source types below, and
     * String.equals comparisons against them are case-sensitive.
     */
    public static final String XZ_AD_TYPE_KUAISHOU = "kuaishou";
    /**
     * The constant's name and its value differ; only the value takes part in a string comparison,
     * so renaming the constant leaves behavior unchanged while editing the value changes it.
     */
    public static final String XZ_AD_TYPE_TOUTIAO = "pangle";
    /**
     * All five channel values are distinct from one another, so they can serve as map keys or
     * switch labels without collision.
     */
    public static final String XZ_AD_TYPE_BAIDU = "baidu";
    /**
     * This is the last of the five channel strings, and its value is lowercase like the others.
     */
    public static final String XZ_AD_TYPE_STT = "stt";

    /******************SP存储Key*******************/
    //AppUserId
    public static final String SP_APP_USER_ID_KEY = "sp_app_user_id_key";
    //AppChannel
    public static final String SP_APP_CHANNEL_KEY = "sp_app_channel_key";
    //AppSysUserName
    public static final String SP_APP_SYS_NAME_KEY = "sp_app_sys_name_key";

    /*****************接口上报广告样式*******************/
    // 开屏广告
    public static final String SDK_XZ_AD_ACTION_SPLASH = "sdk_splash";
    // 视频广告
    public static final String SDK_XZ_AD_ACTION_REWARDED_VIDEO = "sdk_rewarded_video";
    // 插屏广告
    public static final String SDK_XZ_AD_ACTION_INTERSTITIAL = "sdk_interstitial";
    // banner广告
    public static final String SDK_XZ_AD_ACTION_BANNER = "sdk_banner";
    // 信息流广告 -> 原生
    public static final String SDK_XZ_AD_ACTION_FEED_NATIVE = "sdk_feed_native";
    // 信息流广告 -> Draw
    public static final String SDK_XZ_AD_ACTION_FEED_DRAW = "sdk_feed_draw";
    // 信息流广告 -> 百度信息源
    public static final String SDK_XZ_AD_ACTION_NATIVE_CPU = "sdk_bd_native_cpu";
    // 信息流广告 -> 快手信息源
    public static final String SDK_XZ_AD_ACTION_CONTENT_PAGE = "sdk_ks_content_page";
    //全屏视频
    public static final String SDK_XZ_AD_ACTION_FULL_SCREEN_VIDEO = "sdk_full_screen_video";

    /****************后台缓存广告类型******************/
    // 全部
    public static final int XZ_AD_RELEASE_AD_TYPE_ALL_AD = 0;
    // 开屏广告
    public static final int XZ_AD_RELEASE_AD_TYPE_SPLASH_AD = 10;
    // Banner广告
    public static final int XZ_AD_RELEASE_AD_TYPE_BANNER_AD = 20;
    // 插屏广告
    public static final int XZ_AD_RELEASE_AD_TYPE_INTERACTION_AD = 30;
    // Feed模版广告
    public static final int XZ_AD_RELEASE_AD_TYPE_FEED_EXPRESS_AD = 40;
    // Feed原生广告
    public static final int XZ_AD_RELEASE_AD_TYPE_FEED_NATIVE_AD = 50;
    // 激励视频
    public static final int XZ_AD_RELEASE_AD_TYPE_REWARD_VIDEO_AD = 60;
    // 全屏视频
    public static final int XZ_AD_RELEASE_AD_TYPE_FULL_SCREEN_VIDEO_AD = 70;

    /****************广告源类型，区分上游SDK******************/
    //开屏
    public static final String XZ_AD_SOURCE_TYPE_SPLASH = "SPLASH";
    //Banner
    public static final String XZ_AD_SOURCE_TYPE_BANNER = "BANNER";
    //插屏
    public static final String XZ_AD_SOURCE_TYPE_INTERSTITIAL = "INTERSTITIAL";
    //激励视频
    public static final String XZ_AD_SOURCE_TYPE_REWARDED_VIDEO = "REWARDED_VIDEO";
    //Feed-Native
    public static final String XZ_AD_SOURCE_TYPE_FEED_NATIVE = "FEED_NATIVE";
    //Feed-Draw
    public static final String XZ_AD_SOURCE_TYPE_FEED_DRAW = "FEED_DRAW";
    //快手信息流
    public static final String XZ_AD_SOURCE_TYPE_CONTENT_PAGE = "KS_CONTENT_PAGE";
    //百度信息流
    public static final String XZ_AD_SOURCE_TYPE_NATIVE_CPU = "BD_NATIVE_CPU";
    //全屏视频
    public static final String XZ_AD_SOURCE_TYPE_FULL_SCREEN_VIDEO = "FULL_SCREEN_VIDEO";


    /***************信息流广告样式****************/
    //样式1
    public static final String XZ_AD_FEED_NATIVE_SUB_STYLE1 = "SUB_STYLE_1";
    //样式2
    public static final String XZ_AD_FEED_NATIVE_SUB_STYLE2 = "SUB_STYLE_2";
    //样式3
    public static final String XZ_AD_FEED_NATIVE_SUB_STYLE3 = "SUB_STYLE_3";
}
