/*
 * Static helpers for the app's label, its debuggable flag, empty-string checks and whether the
 * device has a connection.
 */
package com.ads.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ads.mediation.net.NetworkUtil;

public class AppUtils {
    /**
     * When set, the rewarded proxies load without asking canLoadAds.
     */
    public static boolean skipLoadCheck;

    public static String getAppName(Context ctx) {
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }

    /**
     * Only a debuggable app may run in test mode.
     */
    public static boolean isTestModeAllowed(Context ctx) {
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean canLoadAds(Context ctx) {
        // NetworkUtil reports zero when there is no connection, so any wifi or mobile link allows
        // loading.
        return NetworkUtil.getNetworkType(ctx) != 0;
    }
}
