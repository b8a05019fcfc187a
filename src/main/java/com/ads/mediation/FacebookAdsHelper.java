/*
 * Starts the Audience Network SDK and maps its numeric error codes onto AdErrorType. initSdk reads
 * AdConfig.testMode, so its debug-build setting reflects init only if AdConfig.init has already
 * run.
 */
package com.ads.mediation;

import com.ads.sdk.mediation.error.AdErrorType;
import com.ads.sdk.util.LogUtils;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class FacebookAdsHelper {
    private static boolean initialized;

    public static void initSdk() {
        initialized = true;
        AdSettings.setDebugBuild(AdConfig.testMode);
        AudienceNetworkAds.initialize(AdSdk.getAppContext());
        AudienceNetworkAds.isInAdsProcess(AdSdk.getAppContext());
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode
                .INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        LogUtils.info("sdkVersion", "Audience Network = 5.5.0");
    }

    public static AdErrorType mapErrorCode(int errorCode) {
        AdErrorType errorType = AdErrorType.OTHER_ERROR;
        // 1001 maps to NO_FILL and 1000 to NETWORK_ERROR; any other code stays OTHER_ERROR.
        switch (errorCode) {
            case 1001:
                errorType = AdErrorType.NO_FILL;
                break;
            case 1000:
                errorType = AdErrorType.NETWORK_ERROR;
                break;
        }
        return errorType;
    }
}
