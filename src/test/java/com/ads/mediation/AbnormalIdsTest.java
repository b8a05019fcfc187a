/*
 * Checks that ids the library finds abnormal go out as one analytics event at the first pause, and
 * are not sent again while nothing new is found.
 */
package com.ads.mediation;

import static com.ads.mediation.Device.count;
import static com.ads.mediation.Device.pass;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.ads.example.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AbnormalIdsTest {

    @Test
    public void strayIdsGoOutAsOneEventOnPause() {
        // Puts an AdMob application id into the example package's manifest meta-data before start;
        // the event later reports it as abnormalAdmobUnitId.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.ads.example").applicationInfo.metaData
                .putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-pub-1~2");
        // The placement stray is served by Unity but, going by the expected event, ends up among
        // the abnormal Unity ids.
        ActivityController<MainActivity> host = Device.start(true, "splashTest", "stray");
        pass(2.5); // Unity reports its ready placements at 2 s

        host.pause();
        assertEquals(1, count("examplegame_abnormal_ids "
                + "{abnormalAdmobUnitId=ca-app-pub-1~2, abnormalUnityUnitId=[stray]}"));

        host.resume().pause(); // nothing new was recorded
        assertEquals(1, count("examplegame_abnormal_ids "));
    }
}
