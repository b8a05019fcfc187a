package com.ads.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device the library runs on under Robolectric: its network, its clock and its log.
 */
public class Device {

    /**
     * Sets the wifi connection (type 1) or the mobile one (type 0) up or down; broadcast also
     * tells the registered receivers.
     */
    public static void network(int type, boolean up, boolean broadcast) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(type, info);
        shadowOf(cm).setActiveNetworkInfo(info);
        if (broadcast) {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            pass(0.1);
        }
    }

    public static void online(boolean up) {
        network(ConnectivityManager.TYPE_WIFI, up, false);
    }

    /**
     * Lets the time pass on the main looper's clock and in real time alike, 100 ms a step, so that
     * Timer and worker threads keep pace with the handlers.
     */
    public static void pass(double seconds) {
        for (int i = 0; i < Math.max(1, seconds * 10); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The analytics events so far, each "name {params}".
     */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsReporter")) {
            events.add(item.msg);
        }
        return events;
    }

    public static long count(String prefix) {
        return events().stream().filter(e -> e.startsWith(prefix)).count();
    }
}
