/*
 * Reads an encrypted ad configuration asset, picks its test or live section, and keeps the result
 * in static fields: per-slot lists of ad entries plus the Unity and AdMob app ids. loadAdInfo must
 * run before init, because init reads the JSON that loadAdInfo stores. init also stores the
 * context that getContext and setTestMode rely on. While lists are parsed, every Unity placement
 * id is collected, so the registered Unity listener can note placements that report ready without
 * being configured. Such findings, and a manifest AdMob app id that differs from the configured
 * one, are gathered in a map that reportAbnormalIds sends as one analytics event and then clears.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ads.sdk.util.AppUtils;
import com.ads.sdk.util.AssetUtils;
import com.ads.sdk.util.CipherUtils;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.ref.SoftReference;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理广告配置文件
 */
public class AdConfig {

    private static String unityAppId;
    private static String admobAppId;
    /**
     * These four lists are filled by init from the chosen JSON section and stay null until init
     * runs.
     */
    private static List<AdInfo> rewardVideoAds;
    private static List<AdInfo> interstitialSplashAds;
    private static List<AdInfo> interstitialResumeAds;
    private static List<AdInfo> interstitialGameendAds;
    /**
     * Set by loadAdInfo and read by init, so loadAdInfo has to have parsed the asset first.
     */
    private static JSONObject adInfoJson;
    /**
     * Appended to by parseAdList for each Unity entry and never cleared, so a second init call
     * adds the same ids again.
     */
    private static List<String> unityAdIds = new LinkedList<>();
    /**
     * Keyed findings for the abnormal-ids event; reportAbnormalIds empties it after each send.
     */
    private static Map<String, Object> abnormalReports = new HashMap<>();
    /**
     * Unity placements that reported ready while absent from unityAdIds, in the order the
     * callbacks arrived.
     */
    private static List<String> unexpectedUnityReadyIds = new LinkedList<>();
    private static final UnityAdsListener unityListener = new UnityAdsListener();

    /**
     * Held softly, so the context can be cleared under memory pressure and getContext then returns
     * null.
     */
    private static SoftReference<Context> appContextRef;

    /**
     * The default is replaced by setTestMode during init. FacebookAdsHelper and
     * UnityAdsInitializer also read this flag.
     */
    static boolean testMode = true;

    static class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
            // contains compares with equals, so this check is case-sensitive, unlike the platform
            // test in parseAdList. A placement that reports ready several times is added once per
            // callback.
            if (!unityAdIds.contains(placementId)) {
                unexpectedUnityReadyIds.add(placementId);
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

        }
    }

    static void loadAdInfo(Context ctx) {
        String adInfoStr = AssetUtils.readAsset(ctx, "adInfo.json");
        try {
            // If decryption or parsing throws, the stack trace is printed, adInfoJson keeps its
            // previous value and the event prefix is not set. A configured appName is lowercased,
            // so "MyGame" gives "mygame"; a missing or JSON-null appName falls back to the app
            // label unchanged.
            String decryptStr = CipherUtils.decrypt(adInfoStr);
            adInfoJson = new JSONObject(decryptStr);
            // appName 为空时，直接取 包名标签名
            AdEventNames
                    .setEventPrefix(adInfoJson.isNull("appName") ? AppUtils.getAppName(ctx) :
                            adInfoJson.optString("appName", "").toLowerCase());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 这里 添加一个是否是测试模式的 参数
     *
     * @param ctx
     * @param testMode 是否已测试模式来获取 adId
     *                 true ；
     *                 false 则非测试模式
     */
    static void init(Context ctx, boolean testMode) {
        appContextRef = new SoftReference<>(ctx);
        // testMode is settled before the section is chosen. If true is requested but AppUtils
        // disallows test mode, the live "adInfo" section is read.
        setTestMode(testMode);
        JSONObject adInfoSection;
        if (AdConfig.testMode) {
            adInfoSection = adInfoJson.optJSONObject("adInfo_test");
        } else {
            adInfoSection = adInfoJson.optJSONObject("adInfo");
        }
        // optString gives "" for a missing key, and optJSONArray gives null for a missing array,
        // which parseAdList turns into an empty list.
        unityAppId = adInfoSection.optString("unityAppId");
        admobAppId = adInfoSection.optString("admobAppId");
        JSONArray splashAdArr = adInfoSection.optJSONArray("interstitialSplash");
        JSONArray resumeAdArr = adInfoSection.optJSONArray("interstitialResume");
        JSONArray gameendAdArr = adInfoSection.optJSONArray("interstitialGameend");
        JSONArray videoAdArr = adInfoSection.optJSONArray("rewardVideo");
        interstitialSplashAds = parseAdList(splashAdArr);
        interstitialResumeAds = parseAdList(resumeAdArr);
        interstitialGameendAds = parseAdList(gameendAdArr);
        rewardVideoAds = parseAdList(videoAdArr);

        // The Unity listener is also registered inside checkAdmobAppId, so unexpected-ready
        // tracking starts only once init reaches this call.
        checkAdmobAppId();
    }

    private static void checkAdmobAppId() {
        try {
            Bundle metaData = getContext().getPackageManager().getApplicationInfo
                    (getContext()
                                    .getPackageName(),
                            PackageManager
                                    .GET_META_DATA).metaData;
            // A missing meta-data bundle or missing manifest key leaves this null, and then
            // nothing is reported.
            String rawAdmobAppId = metaData == null ? null : metaData.getString
                    ("com.google.android.gms.ads.APPLICATION_ID");
            // The comparison ignores case, so "ABC" and "abc" count as equal. Only a real
            // difference is recorded, under "abnormalAdmobUnitId".
            if (rawAdmobAppId != null && !rawAdmobAppId.equalsIgnoreCase(admobAppId)) {
                addAbnormalEntry("abnormalAdmobUnitId", rawAdmobAppId);
            }

            // The listener is added only if the package lookup above did not throw.
            UnityAds.addListener(unityListener);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static void addAbnormalEntry(String key, Object val) {
        abnormalReports.put(key, val);
    }

    /**
     * Builds one AdInfo per array element, in array order. As a side effect it appends the ids of
     * Unity entries to unityAdIds; the platform match ignores case, so "unity" also counts. A null
     * array gives an empty list.
     */
    private static List<AdInfo> parseAdList(JSONArray adArr) {
        List<AdInfo> adInfos = new LinkedList<AdInfo>();
        if (adArr == null) {
            return adInfos;
        }
        int len = adArr.length();
        for (int i = 0; i < len; i++) {
            JSONObject adObj = adArr.optJSONObject(i);
            AdInfo adInfo = new AdInfo();
            adInfo.setAdId(adObj.optString("adId"));
            adInfo.setAdPlatform(adObj.optString("adPlatform"));
            adInfos.add(adInfo);

            if (adInfo.getAdPlatform().equalsIgnoreCase("Unity")) {
                unityAdIds.add(adInfo.getAdId());
            }
        }
        return adInfos;
    }

    static List<AdInfo> getRewardVideoAds() {
        return rewardVideoAds;
    }

    static List<AdInfo> getInterstitialSplashAds() {
        return interstitialSplashAds;
    }

    static List<AdInfo> getInterstitialResumeAds() {
        return interstitialResumeAds;
    }

    static List<AdInfo> getInterstitialGameendAds() {
        return interstitialGameendAds;
    }


    static String getUnityAppId() {
        return unityAppId;
    }


    /**
     * Returns null if init has not run yet or the soft reference has been cleared.
     */
    public static Context getContext() {
        return appContextRef.get();
    }

    private static void setTestMode(boolean enable) {
        testMode = enable;
        // Test mode survives only when AppUtils allows it for this context; otherwise the flag is
        // forced to false whatever was requested.
        if (!AppUtils.isTestModeAllowed(getContext())) {
            testMode = false;
        }
    }

    /**
     * Sends nothing while both collections are empty. Otherwise the unexpected Unity ids go into
     * the map under "abnormalUnityUnitId" and one event is logged. The shared Unity listener is
     * then removed, so later unexpected readies are no longer collected. Both collections are
     * cleared afterwards, so the same findings are not sent twice.
     */
    static void reportAbnormalIds() {
        if (abnormalReports.size() > 0
                || unexpectedUnityReadyIds.size() > 0) {

            if (unexpectedUnityReadyIds.size() > 0) {
                addAbnormalEntry("abnormalUnityUnitId", unexpectedUnityReadyIds);
            }

            AnalyticsReporter.getInstance().logEvent(AdEventNames.getAbnormalIdsEvent(), abnormalReports);

            if (unexpectedUnityReadyIds.size() > 0) {
                UnityAds.removeListener(unityListener);
            }

            unexpectedUnityReadyIds.clear();
            abnormalReports.clear();
        }
    }

    /**
     * MediationAdLoader matches configured adPlatform strings against these labels, ignoring case.
     * The adapters' analytics use toString(), which gives the constant name such as "ADMOB" rather
     * than the label.
     */
    public enum AdNetwork {
        UNKNOW("Unknow"), ADMOB("Admob"), FACEBOOK("FB"), UNITY("Unity");

        private String label;

        AdNetwork(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

}
