/*
 * Drives the example activity through a scripted session under Robolectric: start-up, a game end,
 * a rewarded video and a return to the app. Simulated time passes after each step, and then only
 * the new log lines from the library's analytics and from the activity are printed.
 */
package com.ads.example;

import static com.ads.mediation.Device.pass;

import com.ads.mediation.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Runs the example host app under Robolectric and prints what the library reports and what the
 * activity is told. mvn -B test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * Index of the first log line not yet printed. It carries over between print calls, so each
     * call shows only what was logged since the last one.
     */
    private int printed;

    @Test
    public void run() {
        System.out.println("== start-up: config, networks, loads; the splash interstitial at 5 s");
        ActivityController<MainActivity> host = Device.start(true, "splashTest", "resumeTest", "gameendTest", "rewardedTest");
        print(7);
        host.pause().resume(); // back from the splash

        System.out.println("== the game ends");
        host.get().onGameEnd();
        print(3);
        host.pause().resume();

        System.out.println("== the player watches a video");
        host.get().watchVideo();
        print(3);
        host.pause().resume();

        System.out.println("== the player leaves the game and comes back");
        // This pause and resume follows none of the library's ads, so the flag is already clear
        // and AdSdk.onResume shows the resume interstitial.
        host.pause().resume();
        print(3);
        host.pause().stop().destroy();
    }

    /**
     * Lets the time pass and prints what the library reported and what the activity was told.
     */
    private void print(double seconds) {
        pass(seconds);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            if (item.tag.equals("AnalyticsReporter") || item.tag.equals("MainActivity")) {
                System.out.println("   " + item.tag + ": " + item.msg);
            }
        }
    }
}
