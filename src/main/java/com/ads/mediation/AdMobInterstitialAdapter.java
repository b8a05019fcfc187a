/*
 * Interstitial proxy for AdMob in the AbstractAdProxy scheme. It keeps readiness in a local flag
 * and shares retryCount, loading and lastLoadTime with the base class. It logs its steps and marks
 * AdStatus when a show starts.
 */
package com.ads.mediation;

import android.app.Activity;

import com.ads.mediation.proxy.AbstractAdProxy;
import com.ads.mediation.proxy.AdProxyManager;
import com.ads.sdk.util.LogUtils;

import java.util.HashMap;

public class AdMobInterstitialAdapter extends AbstractAdProxy {

    private boolean adReady;

    private HashMap<String, Object> analyticsParams = new HashMap<>();

    AdMobInterstitialAdapter(Activity activity, AdProxyManager manager, String id, int index) {
        super(activity, manager, id, index);
        loadAd();
        network = AdConfig.AdNetwork.ADMOB;
        // Keeps the part after the first "/": "pub-1/123" gives "123". An id without "/" throws
        // ArrayIndexOutOfBoundsException. network is assigned only after loadAd has run inside the
        // constructor.
        placementId = adId.split("/")[1];

        analyticsParams.put("ad_source", network.toString());
        analyticsParams.put("ad_id", placementId);
        // Entry "1" tags interstitial analytics; the rewarded-video proxies use "2".
        analyticsParams.put("entry", "1");
    }

    @Override
    protected void loadAd() {
    }

    @Override
    public void reloadAd() {
        // Requests stop after three counted errors and while a request is marked in flight.
        if (retryCount >= 3 || loading) {
            return;
        }
        LogUtils.debug("AdMobInterstitialAdapter", " load ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading = true;
                lastLoadTime = System.currentTimeMillis();

            }
        });
    }

    @Override
    public boolean isReady() {
        LogUtils.debug("AdMobInterstitialAdapter", "  isReady  " + adReady);
        return adReady;
    }

    @Override
    protected boolean isExpired() {
        return !adReady;
    }

    @Override
    public void showAd() {
        LogUtils.debug("AdMobInterstitialAdapter", " show " + placementId + "; index " + adIndex);
        // The showing flag is set at once, before the UI-thread task runs.
        AdStatus.isShowingAd = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

}
