package com.ads.example;

import static com.ads.mediation.Device.pass;

import com.ads.mediation.Device;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/**
 * Runs the example host app under Robolectric and prints what the library reports and what the
 * activity is told. mvn -B test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    private int printed;

    @Test
    public void run() {
        Device.online(true);
        UnityAds.servedPlacements.addAll(Arrays.asList("splashTest", "resumeTest", "gameendTest", "rewardedTest"));
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class);

        step("start-up: config, networks, loads; the splash interstitial at 5 s", 7, host.setup());
        host.pause().resume();
        step("the game ends", 3, host.get().onGameEnd());
        host.pause().resume();
        step("the player watches a video", 3, host.get().watchVideo());
        host.pause().resume();
        step("the player leaves the game and comes back", 3, host.pause().resume());
        host.pause().stop().destroy();
    }

    /**
     * Prints the step, lets it run and prints the log it wrote.
     */
    private void step(String what, double seconds, Object unused) {
        System.out.println("== " + what);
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
