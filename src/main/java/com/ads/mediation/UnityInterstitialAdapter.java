/*
 * Interstitial proxy backed by Unity Ads, whose readiness is tracked per placement by the SDK.
 * Each adapter registers its own listener at construction, filters callbacks to its placement id,
 * and forwards ready, start and finish to the manager. isReady asks UnityAds directly, and
 * isExpired reports false.
 */
package com.ads.mediation;

import android.app.Activity;

import com.ads.mediation.proxy.AbstractAdProxy;
import com.ads.mediation.proxy.AdProxyManager;
import com.ads.sdk.util.LogUtils;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;

public class UnityInterstitialAdapter extends AbstractAdProxy {

    private String logTag = "UnityInterstitialProxy";

    private HashMap<String, Object> analyticsParams = new HashMap<>();

    public UnityInterstitialAdapter(Activity activity, AdProxyManager manager, String placementId
            , int index) {
        super(activity, manager, placementId, index);
        network = AdConfig.AdNetwork.UNITY;
        LogUtils.debug(logTag, "unity interstitial ad id " + placementId);
        loadAd();
        // analytics
        analyticsParams.put("ad_source", network.toString());
        // Unlike the Facebook and AdMob adapters, the full placement id is reported unchanged.
        analyticsParams.put("ad_id", placementId);
        analyticsParams.put("entry", "1");
    }

    @Override
    protected void loadAd() {
        // Listeners are added to UnityAds's shared set, so each one receives callbacks for every
        // placement; this is why the handlers below filter by id.
        UnityAds.addListener(new UnityInterstitialListener());
    }

    @Override
    public boolean isReady() {
        LogUtils.debug(logTag, " show " + adId);
        return UnityAds.isReady(adId);
    }

    @Override
    public void showAd() {
        AdStatus.isShowingAd = true;
        LogUtils.debug(logTag, " show " + adId);
        UnityAds.show(activity, adId);
    }

    @Override
    public void reloadAd() {
    }

    @Override
    protected boolean isExpired() {
        // 默认使用非过期判定
        return false;
    }

    class UnityInterstitialListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            // The id comparison ignores case.
            if (placementId.equalsIgnoreCase(adId)) {
                manager.onAdLoaded(network, adId, adIndex);
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            if (placementId.equalsIgnoreCase(adId)) {
                manager.onAdStarted(network, adId, adIndex);
                // The Unity show event is logged when playback starts, not when show is called.
                AnalyticsReporter.getInstance().logEvent(AdEventNames.getUnityAdShowEvent(), analyticsParams);
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if (placementId.equalsIgnoreCase(adId)) {
                // Every FinishState counts as closed for the manager.
                manager.onAdClosed(network, adId, adIndex);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

        }
    }
}
