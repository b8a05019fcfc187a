/*
 * Tests three things: how connectivity broadcasts stop and restart TaskRunner's worker, that
 * repeated news of an unchanged connection costs the main thread nothing, and how the network type
 * maps to 0, 1 and 2.
 */
package com.ads.mediation;

import static com.ads.mediation.Device.network;
import static com.ads.mediation.Device.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ads.mediation.net.NetworkUtil;
import com.ads.mediation.net.TaskRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void broadcastsStopAndRestartTheWorker() throws InterruptedException {
        Device.start(true);
        List<String> ran = new ArrayList<>();
        TaskRunner runner = TaskRunner.getInstance();
        // The pass gives the worker time to run the task before the check.
        runner.postDelayed(() -> ran.add("a"), 0);
        pass(0.5);
        assertEquals(Arrays.asList("a"), ran);

        Device.online(false);
        Device.broadcast();
        // the worker, waiting for a task, hands on b and then stops
        runner.postDelayed(() -> ran.add("b"), 0);
        runner.postDelayed(() -> ran.add("c"), 0);
        pass(1);
        assertEquals(Arrays.asList("a", "b"), ran);

        // A mobile connection counts as online too, so c, held while offline, now runs.
        network(ConnectivityManager.TYPE_MOBILE, true);
        Device.broadcast();
        pass(0.5);
        assertEquals(Arrays.asList("a", "b", "c"), ran);

        pass(8); // the ads have loaded and the splash has shown: nothing more is due
        // more news of the same connection hands the main thread nothing
        Device.broadcast();
        Device.broadcast();
        // A real-time sleep is used because the worker is a separate thread. If either broadcast
        // had made it post to the main looper, the looper would not be idle.
        Thread.sleep(500);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // d running shows that the worker was still alive after the repeated broadcasts.
        runner.postDelayed(() -> ran.add("d"), 0);
        pass(0.5);
        assertEquals(Arrays.asList("a", "b", "c", "d"), ran);
    }

    @Test
    public void networkTypeTellsWifiMobileAndNone() {
        Context app = RuntimeEnvironment.getApplication();
        Device.online(false);
        assertEquals(0, NetworkUtil.getNetworkType(app));
        network(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(2, NetworkUtil.getNetworkType(app));
        // Wifi, set last, is also the active network, and with both connections up the type is 1.
        network(ConnectivityManager.TYPE_WIFI, true);
        assertEquals(1, NetworkUtil.getNetworkType(app));
    }
}
