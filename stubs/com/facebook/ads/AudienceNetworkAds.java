// Stand-in for the Audience Network SDK: keeps the context it is started with.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    static Context context;

    /**
     * Only stores ctx; the SDK starts up here.
     */
    public static void initialize(Context ctx) {
        context = ctx;
    }

    /**
     * The stand-in runs no process of its own.
     */
    public static boolean isInAdsProcess(Context ctx) {
        return false;
    }
}
