package com.ads.mediation;

import static com.ads.mediation.Device.count;
import static com.ads.mediation.Device.pass;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashOnFillTest {

    @Test
    public void showsOnTheNextFillWhenNoneIsReadyAtFiveSeconds() {
        Device.start(true);
        // the splash's turn comes before the loads, which start 2.5 s after init in real time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, count("examplegame_ad_show "));
        pass(3);
        assertEquals(1, count("examplegame_ad_show {ad_id=2001,"));
    }
}
