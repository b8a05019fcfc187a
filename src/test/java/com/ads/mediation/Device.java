/*
 * A test double for the device. It sets the connectivity Robolectric reports, advances the main
 * looper's clock alongside real time, and reads the analytics and activity lines back from
 * ShadowLog. start ties these together by setting the network and the served Unity placements
 * before building the activity, whose onCreate starts the library.
 */
package com.ads.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ads.example.MainActivity;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device the library runs on under Robolectric: its network, its clock and its log.
 */
public class Device {

    /**
     * Sets the wifi connection or the mobile one up or down.
     */
    public static void network(int type, boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Both the per-type info and the active info are set, so the last call decides the active
        // network.
        shadowOf(cm).setNetworkInfo(type, info);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Online through wifi, or offline with both connections down.
     */
    public static void online(boolean up) {
        // Mobile is set first and wifi last, so wifi is always the active network; when offline,
        // it is a disconnected wifi.
        network(ConnectivityManager.TYPE_MOBILE, false);
        network(ConnectivityManager.TYPE_WIFI, up);
    }

    /**
     * Tells the registered receivers that the connectivity changed.
     */
    public static void broadcast() {
        // Robolectric delivers the broadcast through the main looper, so the short pass that
        // follows lets the library's receiver run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pass(0.1);
    }

    /**
     * Lets the time pass on the main looper's clock and in real time alike, 100 ms a step, so that
     * Timer and worker threads keep pace with the handlers.
     */
    public static void pass(double seconds) {
        // Steps are 100 ms each, rounded up, and there is always at least one. For example,
        // pass(2.5) runs 25 steps, and pass(0.05) still runs one full step.
        steps((int) Math.max(1, Math.ceil(seconds * 10)), 100, 100);
    }

    /**
     * Lets the main looper's clock run 20 times faster than real time, for waits that only
     * handlers and the worker thread take part in.
     */
    public static void hurry(int seconds) {
        // hurry(40) runs 80 steps of 25 ms real time and 500 ms clock time, so 40 s pass on the
        // looper in about 2 s of real time.
        steps(seconds * 2, 25, 500);
    }

    private static void steps(int count, long realMs, long clockMs) {
        for (int i = 0; i < count; i++) {
            try {
                Thread.sleep(realMs);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of letting it run on with less time passed.
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMs));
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

    /**
     * How many events begin with this text, e.g. "examplegame_ad_show {ad_id=2003".
     */
    public static long count(String prefix) {
        // Matching is by prefix, which works because the reporter sorts each event's params by
        // key.
        return events().stream().filter(e -> e.startsWith(prefix)).count();
    }

    /**
     * How many times the host activity was told this.
     */
    public static long told(String what) {
        // Unlike count, this needs the whole message to match.
        return ShadowLog.getLogsForTag("MainActivity").stream().filter(i -> i.msg.equals(what)).count();
    }

    /**
     * Starts the example's activity, and so the library, with these Unity placements served.
     */
    public static ActivityController<MainActivity> start(boolean online, String... served) {
        // setup runs onCreate and onResume, so the network and the served placements are set first
        // and hold from the moment the library starts.
        online(online);
        UnityAds.servedPlacements.addAll(Arrays.asList(served));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }
}
