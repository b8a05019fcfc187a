/*
 * Builds analytics event names by joining one shared prefix to fixed suffixes. AdConfig.loadAdInfo
 * sets the prefix, and each getter concatenates at call time, so a prefix change affects every
 * later name. Before any prefix is set, Java string concatenation yields names that start with
 * "null". For example, prefix "mygame" with getAdShowEvent gives "mygame_ad_show".
 */
package com.ads.mediation;

public class AdEventNames {

    /**
     * It is changed only through the package-private setEventPrefix.
     */
    private static String eventPrefix;
    private static String userSuffix = "_user";
    private static String appStartSuffix = "_app_start";
    private static String appLeaveSuffix = "_app_leave";
    private static String appResumeSuffix = "_app_resume";
    private static String appLiveSuffix = "_app_live";
    private static String adRequestSuffix = "_ad_request";
    private static String adFillSuffix = "_ad_fill";
    private static String adShowSuffix = "_ad_show";
    private static String interstitialShowSuffix = "_interstitial_show";
    private static String videoShowSuffix = "_video_show";
    /**
     * These three suffixes name the network-specific show events for Facebook, AdMob and Unity;
     * each is appended to the prefix by its getter.
     */
    private static String fbAdShowSuffix = "_ad_show_fb";
    private static String amAdShowSuffix = "_ad_show_am";
    private static String unityAdShowSuffix = "_ad_show_un";
    private static String adClickSuffix = "_ad_click";
    private static String afChannelSuffix = "_af_channel";
    private static String fbInstallSuffix = "_fb_install";
    private static String adTriggerShowSuffix = "_ad_trigger_show";
    private static String videoRewardSuffix = "_video_reward";
    private static String abnormalIdsSuffix = "_abnormal_ids";

    /**
     * Replaces the prefix outright; names returned earlier keep the old prefix.
     */
    static void setEventPrefix(String prefix) {
        eventPrefix = prefix;
    }


    public static String getUserEvent() {
        return eventPrefix + userSuffix;
    }

    public static String getAppStartEvent() {
        return eventPrefix + appStartSuffix;
    }

    public static String getAppLeaveEvent() {
        return eventPrefix + appLeaveSuffix;
    }

    public static String getAppResumeEvent() {
        return eventPrefix + appResumeSuffix;
    }

    public static String getAppLiveEvent() {
        return eventPrefix + appLiveSuffix;
    }

    public static String getAdRequestEvent() {
        return eventPrefix + adRequestSuffix;
    }

    public static String getAdFillEvent() {
        return eventPrefix + adFillSuffix;
    }

    public static String getAdShowEvent() {
        return eventPrefix + adShowSuffix;
    }

    public static String getInterstitialShowEvent() {
        return eventPrefix + interstitialShowSuffix;
    }

    public static String getFbAdShowEvent() {
        return eventPrefix + fbAdShowSuffix;
    }

    public static String getAmAdShowEvent() {
        return eventPrefix + amAdShowSuffix;
    }

    public static String getUnityAdShowEvent() {
        return eventPrefix + unityAdShowSuffix;
    }

    public static String getVideoShowEvent() {
        return eventPrefix + videoShowSuffix;
    }

    public static String getAdClickEvent() {
        return eventPrefix + adClickSuffix;
    }

    public static String getFbInstallEvent() {
        return eventPrefix + fbInstallSuffix;
    }

    public static String getAdTriggerShowEvent() {
        return eventPrefix + adTriggerShowSuffix;
    }

    public static String getVideoRewardEvent() {
        return eventPrefix + videoRewardSuffix;
    }

    public static String getAbnormalIdsEvent() {
        return eventPrefix + abnormalIdsSuffix;
    }

}
