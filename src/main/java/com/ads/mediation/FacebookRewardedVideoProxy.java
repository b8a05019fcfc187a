/*
 * Loads and shows a Facebook rewarded video, creating a fresh RewardedVideoAd and listener on
 * every load. Loads are gated by AppUtils checks, a three-error limit and an in-flight flag. The
 * listener resets these on fill and, on error, counts the error and schedules a retry chosen by
 * error type. isReady also starts reloads when the ad is invalidated or nothing is loading after
 * 60 s. show arms a forced destroy; closing the video cancels it and schedules the next load after
 * 2 s.
 */
package com.ads.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ads.sdk.mediation.error.AdErrorType;
import com.ads.mediation.lifecycle.AdLifecycle;
import com.ads.mediation.net.TaskRunner;
import com.ads.sdk.util.AppUtils;
import com.ads.sdk.util.LogUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Date;
import java.util.HashMap;

public class FacebookRewardedVideoProxy implements AdLifecycle {

    private RewardedVideoAd rewardedVideoAd;
    private Handler handler;
    private String placementId;
    private Context context;
    private int loadErrorTimes;
    private boolean isAdLoading;
    private boolean isRewardGranted;
    /**
     * These four parameter maps are package-private, unlike the other fields.
     */
    HashMap<String, Object> loadParams;
    HashMap<String, Object> errorParams;
    HashMap<String, Object> rewardParams;
    HashMap<String, Object> showParams;
    private String adId;

    private long lastLoadTime = 0;

    FacebookRewardedVideoProxy(Context context, String placementId) {
        handler = new Handler(Looper.getMainLooper());
        loadErrorTimes = 0;
        isAdLoading = false;
        isRewardGranted = false;
        this.loadParams = new HashMap<>();
        this.errorParams = new HashMap<>();
        this.rewardParams = new HashMap<>();
        this.showParams = new HashMap<>();
        this.context = context;
        this.placementId = placementId;
        // Keeps the part after the first "_" for analytics; the full id is still used to create
        // the SDK ad.
        this.adId = this.placementId.split("_")[1];

        loadParams.put("ad_source", "facebook");
        loadParams.put("ad_id", adId);
        // showParams is copied before "entry" is added, so show events carry no entry. The error
        // and reward maps start with entry "2".
        showParams.putAll(loadParams);
        loadParams.put("entry", "2");
        errorParams.putAll(loadParams);
        rewardParams.putAll(loadParams);
    }

    private RewardedVideoAdListener buildListener() {
        return new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoCompleted() {
                LogUtils.info("FbRewardedVideoAdProxy", "onRewardedVideoCompleted: ");
                // isRewardGranted is true only while AdStatus.onVideoRewarded runs.
                isRewardGranted = true;
                AdStatus.onVideoRewarded();
                isRewardGranted = false;
                // The entry is overwritten with AdStatus.rewardEntry, so reward events report that
                // value rather than "2".
                rewardParams.put("entry", "" + AdStatus.rewardEntry);
                AnalyticsReporter.getInstance().logEvent(AdEventNames.getVideoRewardEvent(), rewardParams);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtils.info("FbRewardedVideoAdProxy", "onLoggingImpression: ");
            }

            @Override
            public void onRewardedVideoClosed() {
                // The ad is destroyed on close, so isReady stays false until the delayed load
                // fills.
                if (rewardedVideoAd != null) {
                    rewardedVideoAd.destroy();
                    rewardedVideoAd = null;
                }
                LogUtils.info("FbRewardedVideoAdProxy", "onRewardedVideoClosed: ");

                loadAfterDelay(2000);
                AdStatus.onVideoClosed();
                // Cancels the forced destroy that show posted, because the video closed normally.
                handler.removeCallbacks(forceDestroyTask);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Each error counts toward the limit of three checked in doLoad. Until onAdLoaded
                // or isReady resets the count, delayed retries also stop at that limit.
                ++loadErrorTimes;
                isAdLoading = false;
                LogUtils.info("FbRewardedVideoAdProxy", "onError: " + adError.getErrorMessage() + " erorCode :" + " " + adError.getErrorCode());
                // ad_cause is kept in errorParams, so fill events carry the latest error code;
                // successful fills use loadParams instead.
                errorParams.put("ad_cause", "" + adError.getErrorCode());
                AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdFillEvent(), errorParams);
                // A network error retries through TaskRunner after 10 s, and OTHER_ERROR after 60
                // s on the main handler. NO_FILL schedules nothing here, leaving the next attempt
                // to isReady's 60-second check.
                AdErrorType errorType = AdErrorType.fromErrorCode(AdConfig.AdNetwork.FACEBOOK, adError.getErrorCode());
                // retry logic
                if (AdErrorType.NETWORK_ERROR == errorType) {
                    // 如果是网络错误, 10s 后重试
                    TaskRunner.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            load();
                        }
                    }, 10000);
                } else if (AdErrorType.OTHER_ERROR == errorType) {
                    // 从未知错误里中恢复的时间, 延迟 1 分钟
                    loadAfterDelay(60000);
                } else if (AdErrorType.NO_FILL == errorType) {
                    LogUtils.debug("FbRewardedVideoAdProxy", " no fill dothing ");
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtils.info("FbRewardedVideoAdProxy", "onAdLoaded: ");
                AdStatus.onVideoLoaded();
                AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdFillEvent(), loadParams);
                // Clearing the flag and the count lets the next doLoad run once this ad has been
                // used.
                isAdLoading = false;
                loadErrorTimes = 0;
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtils.info("FbRewardedVideoAdProxy", "onAdClicked: ");
                AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdClickEvent(), loadParams);
            }
        };
    }

    /**
     * Posted by show and removed on close or destroy; it frees an ad that never reports closing.
     */
    private Runnable forceDestroyTask = new Runnable() {
        @Override
        public void run() {
            if (rewardedVideoAd != null) {
                LogUtils.debug("FbRewardedVideoAdProxy", " 强制销毁 facebook 激励视频 ");
                rewardedVideoAd.destroy();
                rewardedVideoAd = null;
            }
        }
    };

    /**
     * Runs loadIfNeeded on the main looper after the given number of milliseconds.
     */
    public void loadAfterDelay(int time) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadIfNeeded();
            }
        }, time);
    }

    private void loadIfNeeded() {
        // skipLoadCheck bypasses AppUtils.canLoadAds; otherwise loading waits for that check to
        // pass.
        if (AppUtils.skipLoadCheck || AppUtils.canLoadAds(context)) {
            doLoad();
        }
    }

    @Override
    public void load() {
        loadIfNeeded();
    }

    private void doLoad() {
        // After the guard, any previous ad is destroyed before a new one is built with the SDK's
        // app context and a fresh listener.
        if (loadErrorTimes >= 3 || isAdLoading) {
            return;
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        rewardedVideoAd = new RewardedVideoAd(AdSdk.getAppContext(), placementId);
        rewardedVideoAd.setAdListener(buildListener());
        isAdLoading = true;
        lastLoadTime = System.currentTimeMillis();
        Log.i("FbRewardedVideoAdProxy", "load Video");
        rewardedVideoAd.loadAd(false);
        AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdRequestEvent(), loadParams);
    }

    @Override
    public boolean isReady() {
        // If loaded but invalidated, the count is reset, a reload starts and false is returned. If
        // nothing is loaded or loading and 60 s have passed since the last request, a reload
        // starts. With lastLoadTime still 0, the first call always starts a load.
        boolean isReady = rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
        if (isReady) {
            // reload if the loaded ad has been invalidated
            if (rewardedVideoAd.isAdInvalidated()) {
                loadErrorTimes = 0;
                loadIfNeeded();
                // return false if ad is invalidated
                isReady = false;
            }
        } else if (!isAdLoading && System.currentTimeMillis() - lastLoadTime >= 60000) {
            loadErrorTimes = 0;
            loadIfNeeded();
        }
        return isReady;
    }

    @Override
    public void show() {
        LogUtils.info("FbRewardedVideoAdProxy", "show Video");
        // Dereferences the ad directly, so callers must get true from isReady first.
        rewardedVideoAd.show();
        AdStatus.isShowingAd = true;
        AdStatus.lastShowTime = new Date();
        AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdShowEvent(), loadParams);
        AnalyticsReporter.getInstance().logEvent(AdEventNames.getVideoShowEvent(), showParams);
        AnalyticsReporter.getInstance().logEvent(AdEventNames.getFbAdShowEvent(), loadParams);
        // destroy the ad if it has not been closed within 100 s
        handler.postDelayed(forceDestroyTask, 100000);
    }

    @Override
    public void destroy(Context context) {
        // Removing every callback cancels pending delayed loads and the forced destroy before the
        // ad is released.
        handler.removeCallbacksAndMessages(null);
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

    @Override
    public void onActivityResume(Context context) {

    }

    @Override
    public void onActivityPause(Context context) {

    }


}
