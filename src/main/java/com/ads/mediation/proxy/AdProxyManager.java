/*
 * Holds an ordered list of ad proxies and turns their network callbacks into analytics events,
 * retries and show decisions. loadAll staggers the first loads, and showAd walks the list and
 * shows from the first proxy that accepts. Callbacks name a proxy by its index in proxies. An
 * error picks a retry by error type, a load can trigger a pending show when showWhenLoaded is set,
 * and a close schedules a reload and notifies the current activity if it implements
 * InterstitialListener.
 */
package com.ads.mediation.proxy;

import android.app.Activity;
import android.content.Context;

import com.ads.mediation.AdConfig.AdNetwork;
import com.ads.mediation.AdEventNames;
import com.ads.mediation.AdSdk;
import com.ads.mediation.AdStatus;
import com.ads.mediation.AnalyticsReporter;
import com.ads.mediation.listener.InterstitialListener;
import com.ads.mediation.net.TaskRunner;
import com.ads.sdk.mediation.error.AdErrorType;
import com.ads.sdk.util.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * AdProxy 管理类，管理所有的广告
 */
public abstract class AdProxyManager {
    protected Activity activity;
    protected List<AbstractAdProxy> proxies = new ArrayList<>();
    protected boolean enabled;
    protected int retryIndex = 0;
    /**
     * Set by callers that want an ad shown as soon as one loads; onAdLoaded and a successful
     * showAd clear it.
     */
    protected boolean showWhenLoaded;
    /**
     * Static, so it keeps counting across every manager and every loadAll call.
     */
    private static int loadSequence = 0;
    private String logTag = "AdProxy";

    protected AdProxyManager(Activity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
        this.showWhenLoaded = false;
    }

    /**
     * 加载广告
     */
    protected void loadAll() {
        if (this.hasProxies()) {
            for (int i = 0; i < this.proxies.size(); i++) {
                loadSequence += 1;
                // The delay is 2000 ms plus 500 ms per load scheduled so far. The first proxy gets
                // 2500 ms and the second 3000 ms; a later loadAll with two proxies continues at
                // 3500 and 4000 ms.
                this.proxies.get(i).scheduleLoad(loadSequence * 500 + 2000);
            }
        }
    }

    /**
     * 展示广告 （形式为依次展示，如果上一行没有展示成功，则加载下一行）
     */
    public boolean showAd() {
        if (this.hasProxies()) {
            for (int i = 0; i < this.proxies.size(); i++) {
                // List order is priority. The first proxy whose tryShow returns true wins and the
                // rest are not tried. An empty list or no ready proxy returns false and leaves
                // showWhenLoaded unchanged.
                if (this.proxies.get(i).tryShow()) {
                    AdStatus.lastShowTime = new Date();
                    this.setShowWhenLoaded(false);
                    return true;
                }
            }
        }
        return false;
    }

    public void setShowWhenLoaded(boolean showWhenLoaded) {
        this.showWhenLoaded = showWhenLoaded;
    }

    /**
     * Same effect as setShowWhenLoaded(false).
     */
    public void cancelShow() {
        this.showWhenLoaded = false;
    }

    protected boolean hasProxies() {
        return this.proxies.size() > 0;
    }

    public void onAdRequested(AdNetwork network, String adId, int index) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_source", network.toString());
        params.put("ad_id", adId);
        params.put("entry", "1");
        AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdRequestEvent(), params);
    }

    /**
     * 对广告错误处理
     *
     * @param adNetwork 广告类型
     */
    public void onAdError(AdNetwork adNetwork, String adId, int errorCode, int index) {
        LogUtils.debug(logTag, " onAdError " + adNetwork);

        // Failures reuse the fill event name and differ from successful fills only by ad_cause.
        HashMap<String, Object> errorParams = new HashMap<>();
        errorParams.put("ad_source", adNetwork.toString());
        errorParams.put("ad_id", adId);
        errorParams.put("entry", "1");
        errorParams.put("ad_cause", "" + errorCode);
        AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdFillEvent(), errorParams);

        // Unity errors are logged but never retried here.
        if (adNetwork == AdNetwork.UNITY) {
            LogUtils.debug(logTag, "unity 的广告回调，不进行处理");
            return;
        }
        //分析广告错误的原因，从而进行一些策略性的应对措施
        AdErrorType err = AdErrorType.fromErrorCode(adNetwork, errorCode);
        // An AdErrorType other than the three handled below gets no retry.
        if (AdErrorType.NETWORK_ERROR == err) {
            //网络错误，可以考虑10秒后进行重试，此处不需要通知上层
            TaskRunner.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs through TaskRunner, so the reload happens on the main looper once the
                    // queue reaches it. index must still be a valid position in proxies at that
                    // time, or get throws.
                    proxies.get(index).reloadAd();
                }
            }, 10 * 1000);
        } else if (AdErrorType.OTHER_ERROR == err) {
            //其他错误，可以考虑1分钟以后进行重试，此处也不需要通知上层
            proxies.get(index).scheduleLoad(60 * 1000);//重试1次
        } else if (AdErrorType.NO_FILL == err) {
            //广告未填充，不做处理
            LogUtils.debug(logTag, " no fill dothing ");
        }
    }

    public void onAdLoaded(AdNetwork adNetwork, String adId, int index) {
        LogUtils.debug(logTag, " onAdLoaded " + adNetwork);
        // Locked on the manager so two onAdLoaded calls cannot both see the flag set. The flag is
        // cleared before showAd, so a pending show is used up even if no proxy shows. showAd may
        // pick any ready proxy, not necessarily the one that loaded.
        synchronized (this) {
            if (showWhenLoaded) {
                //延迟展示，收到广告加载完成的回调以后，立即展示广告，并且取消延迟展示标志
                LogUtils.debug(logTag, " ad loaded to show " + adNetwork);
                this.setShowWhenLoaded(false);
                showAd();
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_source", adNetwork.toString());
        params.put("ad_id", adId);
        params.put("entry", "1");
        // Logged after any pending show, without ad_cause, marking a successful fill.
        AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdFillEvent(), params);
    }

    public void onAdStarted(AdNetwork adNetwork, String adId, int index) {
        HashMap<String,Object> params = new HashMap<>();
        HashMap<String,Object> sourceParams = new HashMap<>();
        sourceParams.put("ad_source", adNetwork.toString());
        sourceParams.put("ad_id", adId);
        // params is sourceParams plus entry "1"; the interstitial show event gets the map without
        // entry.
        params.putAll(sourceParams);
        params.put("entry", "1");
        AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdShowEvent(), params);
        AnalyticsReporter.getInstance().logEvent(AdEventNames.getInterstitialShowEvent(),sourceParams);

        try {
            // An activity that does not implement InterstitialListener, or a null one, is skipped.
            // Exceptions thrown by the listener are caught and printed, so they do not reach the
            // network callback that called this.
            if (AdSdk.getActivity() instanceof InterstitialListener) {
                InterstitialListener listener = (InterstitialListener) AdSdk.getActivity();
                if (listener != null) {
                    listener.onInterstitialAdStarted();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAdClicked(AdNetwork adNetwork, String adId, int index) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_source", adNetwork.toString());
        params.put("ad_id", adId);
        params.put("entry", "1");
        AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdClickEvent(), params);
    }

    public void onAdClosed(AdNetwork adNetwork, String adId, int index) {
        // retryIndex goes back to 0 after every close. index then selects which proxy reloads, so
        // it must be a valid position in proxies.
        retryIndex = 0;
        //一个广告播完以后，延迟2秒装载下一个广告
        proxies.get(index).scheduleLoad(2000);

        try {
            if (AdSdk.getActivity() instanceof InterstitialListener) {
                InterstitialListener listener = (InterstitialListener) AdSdk.getActivity();
                if (listener != null) {
                    listener.onInterstitialAdClosed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lifecycle calls reach every proxy in list order; onPause and onStop do the same.
     */
    public void onStart(Context context) {
        for (AbstractAdProxy proxy : this.proxies) {
            proxy.onStart(context);
        }
    }

    public void onPause(Context context) {
        for (AbstractAdProxy proxy : this.proxies) {
            proxy.onPause(context);
        }
    }

    public void onStop(Context context) {
        this.proxies.forEach(proxy -> proxy.onStop(context));
    }

}
