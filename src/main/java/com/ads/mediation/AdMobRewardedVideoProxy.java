/*
 * Rewarded-video proxy for AdMob behind the AdLifecycle interface. The constructor derives four
 * analytics parameter maps from the placement id. load logs a request event under a three-error
 * and in-flight guard. show marks AdStatus and logs three show events.
 */
package com.ads.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ads.mediation.lifecycle.AdLifecycle;
import com.ads.sdk.util.LogUtils;

import java.util.Date;
import java.util.HashMap;

/**
 * 代理 admob 奖励视频
 */
public class AdMobRewardedVideoProxy implements AdLifecycle {

    private Handler handler;
    private String placementId;
    private Context context;
    private int loadErrorTimes;
    private HashMap<String, Object> loadParams;
    private HashMap<String, Object> fillParams;
    private HashMap<String, Object> rewardParams;
    private HashMap<String, Object> showParams;
    private boolean isAdLoading;
    private long lastLoadTime;

    AdMobRewardedVideoProxy(Context context, String placementId) {
        handler = new Handler(Looper.getMainLooper());
        this.loadParams = new HashMap<>();
        fillParams = new HashMap<>();
        rewardParams = new HashMap<>();
        showParams = new HashMap<>();
        loadErrorTimes = 0;
        isAdLoading = false;
        lastLoadTime = 0;
        this.context = context;
        this.placementId = placementId;
        // Keeps the part after the first "/" as the reported ad id; an id without "/" throws.
        String adId = placementId.split("/")[1];
        loadParams.put("ad_source", "Admob");
        loadParams.put("ad_id", adId);
        // The order matters: showParams is copied before "entry" is added, so show-event
        // parameters have no entry. The fill and reward maps get entry "2".
        showParams.putAll(loadParams);
        loadParams.put("entry", "2");
        fillParams.putAll(loadParams);
        rewardParams.putAll(loadParams);
    }


    @Override
    public void load() {
        LogUtils.debug("RewardedVideoAdProxy", "load: loadErrorTimes " + loadErrorTimes + "; isAdLoading: " + isAdLoading);
        // Skips the request after three errors or while a load is already marked in progress.
        if (loadErrorTimes >= 3 || isAdLoading) {
            return;
        }
        LogUtils.debug("RewardedVideoAdProxy", "start Loading ");
        isAdLoading = true;
        lastLoadTime = System.currentTimeMillis();
        AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdRequestEvent(), loadParams);
    }


    @Override
    public boolean isReady() {
        boolean ready = false;
        LogUtils.debug("RewardedVideoAdProxy", "isReady " + ready);
        return ready;
    }

    @Override
    public void show() {
        AdStatus.isShowingAd = true;
        AdStatus.lastShowTime = new Date();
        // The generic show event uses loadParams, which includes entry. The video-show event uses
        // showParams, which has none. The AdMob-specific event uses loadParams.
        AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdShowEvent(), loadParams);
        AnalyticsReporter.getInstance().logEvent(AdEventNames.getVideoShowEvent(), showParams);
        AnalyticsReporter.getInstance().logEvent(AdEventNames.getAmAdShowEvent(), loadParams);
    }

    @Override
    public void destroy(Context context) {
    }

    @Override
    public void onActivityResume(Context context) {

    }

    @Override
    public void onActivityPause(Context context) {

    }

}
