/*
 * Maps a network's error code to a retry kind, leaving the code tables to each network's helper.
 */
package com.ads.sdk.mediation.error;

import com.ads.mediation.AdConfig.AdNetwork;
import com.ads.mediation.AdHelper;
import com.ads.mediation.FacebookAdsHelper;

/**
 * What a failed load means for its retry: a network error waits for the network, a no-fill waits
 * for a later load, and any other error waits longer.
 */
public enum AdErrorType {
    NO_FILL, NETWORK_ERROR, OTHER_ERROR;

    /**
     * Facebook and AdMob codes go to their own helpers, so one code can mean different things by
     * network: 1001 is NO_FILL for Facebook but OTHER_ERROR for AdMob. Every other network gives
     * OTHER_ERROR.
     */
    public static AdErrorType fromErrorCode(AdNetwork network, int errorCode) {
        switch (network) {
            case FACEBOOK:
                return FacebookAdsHelper.mapErrorCode(errorCode);
            case ADMOB:
                return AdHelper.toErrorType(errorCode);
            default:
                return OTHER_ERROR;
        }
    }
}
