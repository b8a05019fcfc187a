/*
 * Follows the Facebook rewarded slot through load, reward, close and reload while online. It then
 * checks that a reload failing offline leaves no video ready and sends no further requests for a
 * while.
 */
package com.ads.mediation;

import static com.ads.mediation.Device.count;
import static com.ads.mediation.Device.pass;
import static com.ads.mediation.Device.told;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ads.example.MainActivity;
import com.ads.sdk.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    @Test
    public void rewardReachesTheHostAndCloseReloads() {
        MainActivity host = Device.start(true).get();
        pass(0.5);
        assertEquals(1, told("rewarded video loaded"));
        assertTrue(AdSdk.isRewardVideoReady());

        assertTrue(host.watchVideo());
        pass(0.5);
        assertEquals(1, told("reward granted"));
        // entry=1 is AdStatus.rewardEntry after its first increment.
        assertEquals(1, count("examplegame_video_reward {ad_id=2004, ad_source=facebook, entry=1}"));
        assertEquals(1, told("rewarded video closed"));

        pass(2.5); // loads again 2 s after the close
        assertEquals(2, count("examplegame_ad_request {ad_id=2004,"));
        assertTrue(AdSdk.isRewardVideoReady());

        // offline, the reload after the next video fails, and polls within a minute load nothing
        AppUtils.skipLoadCheck = true;
        Device.online(false);
        assertTrue(host.watchVideo());
        pass(2.5);
        assertEquals(3, count("examplegame_ad_request {ad_id=2004,"));
        assertFalse(AdSdk.isRewardVideoReady());
        pass(0.5);
        assertFalse(AdSdk.isRewardVideoReady());
        // Still three requests: half a second later nothing has asked again.
        assertEquals(3, count("examplegame_ad_request {ad_id=2004,"));
    }
}
