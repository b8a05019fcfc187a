/*
 * Checks that a game end shows only the earliest ready game-end entry, that the activity is told
 * of its start and close, and that the closed slot loads again.
 */
package com.ads.mediation;

import static com.ads.mediation.Device.count;
import static com.ads.mediation.Device.pass;
import static com.ads.mediation.Device.told;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ads.example.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameendTest {

    @Test
    public void firstReadySlotInConfigOrderShowsAndReloadsOnClose() {
        MainActivity host = Device.start(true, "gameendTest").get();
        pass(6); // every slot has filled; the splash has shown
        // The counts so far are taken as baselines, since earlier ads may already have told the
        // activity.
        long started = told("interstitial started");
        long closed = told("interstitial closed");

        assertTrue(host.onGameEnd());
        pass(0.5);
        assertEquals(1, count("examplegame_ad_show {ad_id=2003,"));
        assertEquals(0, count("examplegame_ad_show {ad_id=gameendTest,"));
        assertEquals(started + 1, told("interstitial started"));
        assertEquals(closed + 1, told("interstitial closed"));

        pass(2.5); // the closed slot loads again 2 s later
        // Two requests and two fills: the load at start-up and the reload after the close.
        assertEquals(2, count("examplegame_ad_request {ad_id=2003,"));
        assertEquals(2, count("examplegame_ad_fill {ad_id=2003,"));
    }
}
