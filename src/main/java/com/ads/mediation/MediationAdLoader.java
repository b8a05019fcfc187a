/*
 * Builds one interstitial proxy per configured ad, in list order, and passes them to the
 * AdProxyManager base. Then it starts loading all of them, and when asked it attempts a show 5 s
 * later.
 */
package com.ads.mediation;

import android.app.Activity;

import com.ads.mediation.proxy.AdProxyManager;
import com.ads.sdk.util.AppUtils;
import com.ads.sdk.util.MainHandler;

import java.util.List;

/**
 * 广告的加载请求与显示管理
 */
public class MediationAdLoader extends AdProxyManager {

    MediationAdLoader(final Activity activity, List<AdInfo> adInfos) {
        this(activity, adInfos, false);
    }

    MediationAdLoader(final Activity activity, List<AdInfo> adInfos, boolean delayShow) {
        super(activity, true);
        // A null or empty list leaves no proxies and skips both loadAll and the delayed show.
        if (adInfos == null) {
            return;
        }
        if (adInfos.size() == 0) {
            return;
        }
        for (int i = 0; i < adInfos.size(); i++) {
            AdInfo adInfo = adInfos.get(i);
            String adPlat = adInfo.getAdPlatform();
            // Entries with an empty id are skipped. The index passed is proxies.size(), so indexes
            // stay contiguous: [Facebook, empty id, Unity] gives 0 and 1. Unknown platforms are
            // skipped too, and AdMob only when AdHelper is enabled.
            if (AppUtils.isEmpty(adInfo.getAdId())) {
                continue;
            }
            if (adPlat.equalsIgnoreCase(AdConfig.AdNetwork.FACEBOOK.getLabel())) {
                proxies.add(new FacebookInterstitialAdapter(activity, this, adInfo.getAdId(), proxies.size()));
            } else if (adPlat.equalsIgnoreCase(AdConfig.AdNetwork.ADMOB.getLabel())
                    && AdHelper.isEnabled()) {
                proxies.add(new AdMobInterstitialAdapter(activity, this, adInfo.getAdId(), proxies.size()));
            } else if (adPlat.equalsIgnoreCase(AdConfig.AdNetwork.UNITY.getLabel())) {
                proxies.add(new UnityInterstitialAdapter(activity, this, adInfo.getAdId(), proxies.size()));
            }
        }
        if (delayShow) {
            // 延时 5 秒展示
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 尝试展示 如果失败则 等待被展示
                    if (!showAd()) {
                        setShowWhenLoaded(true);
                    }
                }
            }, 5000);
        }
        // Loading starts at once, well before the 5-second show attempt.
        loadAll();
    }

}
