/*
 * Checks that when no splash ad is ready at five seconds, the splash shows as soon as a later
 * retry fills.
 */
package com.ads.mediation;

import static com.ads.mediation.Device.count;
import static com.ads.mediation.Device.pass;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashOnFillTest {

    @Test
    public void showsOnTheNextFillWhenNoneIsReadyAtFiveSeconds() {
        Device.start(false);
        pass(5.5); // offline, the splash slot fails at 2.5 s and none is ready at 5 s
        assertEquals(0, count("examplegame_ad_show "));
        Device.online(true);
        // The retry waits for the network, so both the connection and the broadcast announcing it
        // are needed.
        Device.broadcast();
        pass(9); // the network-error retry, due at 12.5 s, fills and shows at once
        assertEquals(1, count("examplegame_ad_show {ad_id=2001,"));
    }
}
