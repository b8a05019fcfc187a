/*
 * Wraps an Audience Network interstitial as an AbstractAdProxy. The constructor creates the ad and
 * attaches a listener, and reloadAd sends requests on the UI thread. The listener reports each
 * outcome to the MediationAdLoader and updates the retry and loading state shared with the base
 * class. onStop destroys the SDK ad before the base class's stop handling runs.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;

import com.ads.mediation.proxy.AbstractAdProxy;
import com.ads.sdk.util.LogUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;

public class FacebookInterstitialAdapter extends AbstractAdProxy {

    private InterstitialAd interstitialAd;
    private HashMap<String, Object> analyticsParams = new HashMap<>();

    FacebookInterstitialAdapter(final Activity activity, MediationAdLoader mediationAdLoader, String placementId, int adIndex) {
        super(activity, mediationAdLoader, placementId, adIndex);
        // The SDK ad is built with the full placement id. this.placementId is then replaced by the
        // part after the first "_", so "123_456" reports as "456".
        interstitialAd = new InterstitialAd(activity, placementId);
        // loadAd only attaches the listener; the network request is sent in reloadAd. network is
        // assigned afterwards, but callbacks read it only when they fire.
        loadAd();
        network = AdConfig.AdNetwork.FACEBOOK;
        this.placementId = placementId.split("_")[1];
        analyticsParams.put("ad_source", network.toString());
        analyticsParams.put("ad_id", this.placementId);
        analyticsParams.put("entry", "1");
    }

    @Override
    protected void loadAd() {
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtils.debug("FbInterstitialAdapter", " onError " + adError.getErrorMessage());
                // Each error counts toward the three-attempt limit in reloadAd. It also clears
                // loading, so a later reloadAd can request again.
                ++retryCount;
                loading = false;
                // The manager receives the shortened placement id and the raw SDK error code.
                manager.onAdError(network, placementId, adError.getErrorCode(), adIndex);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtils.debug("FbInterstitialAdapter", "onAdLoaded ");
                // A fill resets the retry count. loading is cleared as well, so reloadAd is not
                // blocked afterwards.
                retryCount = 0;
                loading = false;
                // lastRequestTime records the fill time, while lastLoadTime was set when the
                // request went out.
                lastRequestTime = System.currentTimeMillis();
                manager.onAdLoaded(network, placementId, adIndex);
            }

            @Override
            public void onAdClicked(Ad ad) {
                manager.onAdClicked(network, placementId, adIndex);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                manager.onAdStarted(network, placementId, adIndex);
                // Facebook's own show event is logged only once the SDK reports the ad as
                // displayed.
                AnalyticsReporter.getInstance().logEvent(AdEventNames.getFbAdShowEvent(), analyticsParams);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                manager.onAdClosed(network, placementId, adIndex);

            }
        });
    }

    @Override
    public void reloadAd() {
        if (retryCount >= 3 || loading) {
            return;
        }
        LogUtils.debug("FbInterstitialAdapter", "load ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading = true;
                lastLoadTime = System.currentTimeMillis();
                // The request is sent before the manager is told, and both happen on the UI
                // thread.
                interstitialAd.loadAd();
                manager.onAdRequested(network, placementId, adIndex);
            }
        });
    }

    @Override
    public boolean isReady() {
        LogUtils.debug("FbInterstitialAdapter", " isReady: " + interstitialAd.isAdLoaded());
        return interstitialAd.isAdLoaded();
    }

    @Override
    protected boolean isExpired() {
        // An ad the SDK has invalidated counts as expired.
        return interstitialAd.isAdInvalidated();
    }

    @Override
    public void showAd() {
        LogUtils.debug("FbInterstitialAdapter", "  show " + placementId + "; index " + adIndex);
        // The showing flag is set before the UI-thread task calls show.
        AdStatus.isShowingAd = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.show();
            }
        });
    }

    @Override
    public void onStop(Context c) {
        // Releases the SDK ad and drops the reference before the base class handles the stop.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onStop(c);
    }
}
