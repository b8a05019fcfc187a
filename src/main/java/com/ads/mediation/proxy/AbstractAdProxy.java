/*
 * Base for one ad network slot owned by an AdProxyManager. Subclasses supply loading, readiness,
 * expiry and display. This class schedules reloads on a per-proxy Timer and moves both reloads and
 * shows onto the activity's UI thread. The manager calls tryShow on each proxy in turn and
 * scheduleLoad for delayed reloads.
 */
package com.ads.mediation.proxy;

import android.app.Activity;
import android.content.Context;

import com.ads.mediation.AdConfig;
import com.ads.sdk.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告提供类的抽象类 负责各个类型广告的加载 管理 及 展现
 */
public abstract class AbstractAdProxy {
    protected Activity activity;
    protected AdConfig.AdNetwork network = AdConfig.AdNetwork.UNKNOW;
    protected AdProxyManager manager;
    protected String adId;
    protected String placementId;
    /**
     * Stored as given; the manager's callbacks treat the index they receive as a position in its
     * proxies list.
     */
    protected int adIndex;
    protected int retryCount = 0;
    protected boolean loading = false;
    protected long lastLoadTime = 0;
    protected long lastRequestTime = 0;
    /**
     * Each proxy owns one Timer thread; its tasks run one after another in order of due time.
     */
    private final Timer timer = new Timer();

    public AbstractAdProxy(Activity activity, AdProxyManager manager, String adId, int adIndex) {
        this.activity = activity;
        this.manager = manager;
        this.adId = adId;
        this.adIndex = adIndex;
    }

    /**
     * These three do nothing here; AdProxyManager forwards its own onStart, onPause and onStop to
     * every proxy.
     */
    public void onStart(Context context) {

    }

    public void onPause(Context context) {

    }

    public void onStop(Context context) {

    }

    /**
     * After delay ms, reloadAd runs on the activity's UI thread. All calls share the proxy's Timer.
     */
    public void scheduleLoad(int delay) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reloadAd();
                    }
                });
            }
        };
        timer.schedule(task,delay);
    }

    /**
     * Returns true as soon as showAd is posted, before it runs. A ready but expired ad is reloaded
     * instead and counts as not shown, so the manager moves on to the next proxy.
     */
    public boolean tryShow() {
        if (isReady()) {
            if (isExpired()) {
                this.reloadAd();
                return false;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAd();
                }
            });
            LogUtils.debug("AdProxy", " 展示成功 " + network);
            return true;
        }
        return false;
    }

    public abstract void reloadAd();

    public abstract boolean isReady();

    protected abstract boolean isExpired();

    public abstract void showAd();

    protected abstract void loadAd();

}
