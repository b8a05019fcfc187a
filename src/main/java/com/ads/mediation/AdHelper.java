/*
 * Holds the flag that MediationAdLoader checks before building AdMob interstitials; toErrorType
 * returns OTHER_ERROR for every code.
 */
package com.ads.mediation;

import com.ads.sdk.mediation.error.AdErrorType;

/**
 * 管理 是否打开广告
 */
public class AdHelper {
    private static boolean enabled;

    static boolean isEnabled() {
        return enabled;
    }

    public static AdErrorType toErrorType(int errorCode) {
        return AdErrorType.OTHER_ERROR;
    }

    public static void initState() {
    }

}
