/*
 * Entry point holding the library's static state: the current activity, one loader per
 * interstitial slot and the rewarded-video list. init builds all of these and starts loading. The
 * host's lifecycle calls then fan out to every loader and video in a fixed order, and the show
 * calls pick the first ready ad. init must run before the show and lifecycle calls, since until
 * then the loaders are null.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ads.mediation.lifecycle.AdLifecycle;
import com.ads.mediation.net.NetworkReceiver;
import com.ads.sdk.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's start. The host activity calls init in onCreate and hands on its lifecycle.
 */
public class AdSdk {
    private static Context appContext;
    /**
     * Replaced on every init, onResume and onPause. AdStatus reads it to find the listener, so
     * callbacks go to the latest activity seen.
     */
    private static Activity activity;
    static MediationAdLoader splashLoader;
    static MediationAdLoader resumeLoader;
    static MediationAdLoader gameendLoader;
    /**
     * One slot per rewarded-video entry, in config order.
     */
    static List<AdLifecycle> rewardVideos = new ArrayList<>();

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * Reads the config, starts the ad networks and starts loading every configured slot. The
     * splash interstitial shows 5 s later.
     */
    public static void init(Activity act, boolean testMode) {
        activity = act;
        appContext = act.getApplicationContext();
        AdConfig.loadAdInfo(appContext);
        AdConfig.init(appContext, testMode);
        FacebookAdsHelper.initSdk();
        UnityAdsInitializer.initUnityAds();
        appContext.registerReceiver(new NetworkReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        splashLoader = new MediationAdLoader(act, AdConfig.getInterstitialSplashAds(), true);
        resumeLoader = new MediationAdLoader(act, AdConfig.getInterstitialResumeAds());
        gameendLoader = new MediationAdLoader(act, AdConfig.getInterstitialGameendAds());

        // The list is static, so clearing it keeps a second init from holding the same entries
        // twice.
        rewardVideos.clear();
        for (AdInfo adInfo : AdConfig.getRewardVideoAds()) {
            String adPlat = adInfo.getAdPlatform();
            // Entries with a null or empty id are dropped before the platform is matched.
            if (AppUtils.isEmpty(adInfo.getAdId())) {
                continue;
            }
            // The platform is matched case-insensitively against each network's label. AdMob
            // entries also need AdHelper.isEnabled(), and an entry that matches no branch is
            // dropped without a slot.
            if (adPlat.equalsIgnoreCase(AdConfig.AdNetwork.FACEBOOK.getLabel())) {
                rewardVideos.add(new FacebookRewardedVideoProxy(appContext, adInfo.getAdId()));
            } else if (adPlat.equalsIgnoreCase(AdConfig.AdNetwork.ADMOB.getLabel())
                    && AdHelper.isEnabled()) {
                rewardVideos.add(new AdMobRewardedVideoProxy(appContext, adInfo.getAdId()));
            } else if (adPlat.equalsIgnoreCase(AdConfig.AdNetwork.UNITY.getLabel())) {
                rewardVideos.add(new UnityAdManager(appContext, adInfo.getAdId()));
            }
        }
        // Loading starts only once the whole list is built, and goes in config order.
        for (AdLifecycle video : rewardVideos) {
            video.load();
        }
    }

    /**
     * Shows the first ready game-end interstitial in config order.
     *
     * @return whether one was shown
     */
    public static boolean showGameendAd() {
        return gameendLoader.showAd();
    }

    /**
     * True as soon as any slot is ready; an empty list gives false.
     */
    public static boolean isRewardVideoReady() {
        for (AdLifecycle video : rewardVideos) {
            if (video.isReady()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the first ready rewarded video in config order.
     *
     * @return whether one was shown
     */
    public static boolean showRewardVideo() {
        for (AdLifecycle video : rewardVideos) {
            if (video.isReady()) {
                video.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the resume interstitial, unless the activity resumes from one of this library's ads.
     */
    public static void onResume(Activity act) {
        activity = act;
        // A resume that follows one of this library's ads only clears the flag. For example, after
        // the splash shows, the first return shows nothing and the next resume shows the resume
        // interstitial.
        if (AdStatus.isShowingAd) {
            AdStatus.isShowingAd = false;
        } else {
            resumeLoader.showAd();
        }
        for (MediationAdLoader loader : loaders()) {
            loader.onStart(act);
        }
        for (AdLifecycle video : rewardVideos) {
            video.onActivityResume(act);
        }
    }

    /**
     * Unity has reported its ready placements by now, so the abnormal ids are sent here.
     */
    public static void onPause(Activity act) {
        activity = act;
        for (MediationAdLoader loader : loaders()) {
            loader.onPause(act);
        }
        for (AdLifecycle video : rewardVideos) {
            video.onActivityPause(act);
        }
        AdConfig.reportAbnormalIds();
    }

    public static void onDestroy(Activity act) {
        for (MediationAdLoader loader : loaders()) {
            loader.onStop(act);
        }
        for (AdLifecycle video : rewardVideos) {
            video.destroy(act);
        }
    }

    /**
     * Builds a new array on each call, always in the order splash, resume, game-end, which is the
     * order every lifecycle call reaches them.
     */
    private static MediationAdLoader[] loaders() {
        return new MediationAdLoader[]{splashLoader, resumeLoader, gameendLoader};
    }
}
