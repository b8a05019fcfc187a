/*
 * After Device.start(true), 4.5 s bring no show event, and one more second brings exactly one show
 * of ad 2001 and one "interstitial started" notice.
 */
package com.ads.mediation;

import static com.ads.mediation.Device.count;
import static com.ads.mediation.Device.pass;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void showsFiveSecondsAfterInitWhenOneIsReady() {
        Device.start(true);
        pass(4.5); // the first splash slot has filled at 2.5 s
        assertEquals(0, count("examplegame_ad_show "));
        // 5.5 s now, past the five-second mark.
        pass(1);
        assertEquals(1, count("examplegame_ad_show {ad_id=2001,"));
        assertEquals(1, Device.told("interstitial started"));
    }
}
