/*
 * Starts Unity Ads 2 s later on the main handler, using AdConfig's Unity app id and test flag as
 * they stand when the task runs.
 */
package com.ads.mediation;

import com.ads.sdk.util.LogUtils;
import com.ads.sdk.util.MainHandler;
import com.unity3d.ads.UnityAds;

public class UnityAdsInitializer {

    public static void initUnityAds() {
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug("Analy", "UnityAds  inited");
                UnityAds.initialize(AdSdk.getAppContext(), AdConfig.getUnityAppId(), AdConfig.testMode);
                LogUtils.info("sdkVersion", "UnityAds = 3.4.0");
            }
        }, 2000);
    }
}
