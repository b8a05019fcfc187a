/*
 * Checks that the resume interstitial skips the return from the splash and shows on the next
 * resume.
 */
package com.ads.mediation;

import static com.ads.mediation.Device.count;
import static com.ads.mediation.Device.pass;
import static org.junit.Assert.assertEquals;

import com.ads.example.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    @Test
    public void showsOnResumeButNotOnReturnFromOwnAd() {
        ActivityController<MainActivity> host = Device.start(true);
        pass(6);
        assertEquals(1, count("examplegame_ad_show {ad_id=2001,")); // the splash

        // Showing the splash set AdStatus.isShowingAd, so this resume only clears it.
        host.pause().resume(); // back from the splash
        pass(0.5);
        assertEquals(0, count("examplegame_ad_show {ad_id=2002,"));

        // The flag is now clear, so AdSdk.onResume calls the resume loader's showAd.
        host.pause().resume();
        pass(0.5);
        assertEquals(1, count("examplegame_ad_show {ad_id=2002,"));
    }
}
