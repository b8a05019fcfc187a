/*
 * Fans out connectivity broadcasts to a static list of NetworkChangeListener callbacks. A
 * broadcast whose action equals ConnectivityManager.CONNECTIVITY_ACTION, compared ignoring case,
 * calls each listener in list order; any other action is ignored.
 */
package com.ads.mediation.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkReceiver extends BroadcastReceiver {
    public interface NetworkChangeListener {
        void onNetworkChanged();
    }

    /**
     * Shared by all receiver instances; TaskRunner's constructor adds its handler here.
     */
    public static List<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>(2);
    private static String connectivityAction = ConnectivityManager.CONNECTIVITY_ACTION;
    @Override
    public void onReceive(Context context, Intent intent) {
        if(connectivityAction.equalsIgnoreCase(intent.getAction())) {
            if(listeners.size() > 0) {
                for(NetworkChangeListener listener :listeners) {
                    listener.onNetworkChanged();
                }
            }
        }

    }
}
