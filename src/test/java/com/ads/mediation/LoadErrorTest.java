/*
 * Walks one game-end slot through network errors. A retry is held until the network returns,
 * failures after an unannounced drop stop the slot on the third error, and a Unity show error is
 * tracked without a new request.
 */
package com.ads.mediation;

import static com.ads.mediation.Device.count;
import static com.ads.mediation.Device.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ads.example.MainActivity;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadErrorTest {
    private static final String REQUEST = "examplegame_ad_request {ad_id=2003,";
    /**
     * ad_cause sorts before ad_id in the event text, so this prefix matches only this slot's fills
     * whose cause is 1000.
     */
    private static final String NETWORK_ERROR = "examplegame_ad_fill {ad_cause=1000, ad_id=2003,";

    @Test
    public void networkErrorsRetryOnceOnlineAndThreeStopASlot() {
        MainActivity host = Device.start(false).get();
        pass(16); // the game-end slot fails at 4.5 s; its retry, due at 14.5 s, waits for the network
        assertEquals(1, count(REQUEST));
        assertEquals(1, count(NETWORK_ERROR));

        Device.online(true);
        Device.broadcast();
        pass(2); // the worker hands on the queued retries, 300 ms apart
        assertEquals(2, count(REQUEST));
        // This fill has no ad_cause, so it is the successful retry.
        assertEquals(1, count("examplegame_ad_fill {ad_id=2003,"));

        // the connection drops unannounced while the worker runs: each retry fails again
        Device.online(false);
        assertTrue(host.onGameEnd());
        pass(2.5); // the closed slot loads again 2 s later and fails
        Device.hurry(40); // two retries, 10 s apart, fail; the third error stops the slot
        // Five requests: the start-up load, the online retry, the reload after the close, and that
        // reload's two retries. Every one except the online retry failed, which gives four errors.
        assertEquals(5, count(REQUEST));
        assertEquals(4, count(NETWORK_ERROR));

        // a Unity error is tracked, and nothing asks Unity again
        UnityAds.show(host, "rewardedTest");
        pass(0.2);
        assertEquals(1, count("examplegame_ad_fill {ad_cause=SHOW_ERROR, ad_id=rewardedTest,"));
        assertEquals(0, count("examplegame_ad_request {ad_id=rewardedTest"));
    }
}
