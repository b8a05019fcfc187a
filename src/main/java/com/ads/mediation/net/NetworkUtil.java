/*
 * Classifies current connectivity as 0 for none, 1 for Wi-Fi or 2 for mobile, using the per-type
 * NetworkInfo states. TaskRunner treats any nonzero result as connected.
 */
package com.ads.mediation.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static int getNetworkType(Context context) {
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service yields 0, the same result as no network.
        if (connectivityManager == null) {
            return netType;
        }
        // a device without the radio type has no NetworkInfo for it
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
        // CONNECTING counts as connected. Wi-Fi is checked first, so a device with both Wi-Fi and
        // mobile up reports 1, and mobile is queried only when Wi-Fi is neither connected nor
        // connecting.
        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            netType = 1;
        } else {
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
            if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                netType = 2;
            } else {
                netType = 0;
            }
        }
        return netType;
    }
}
