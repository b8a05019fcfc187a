/*
 * Checks two rules in isolation: how each network's error codes map to retry kinds, and which
 * config entries a loader turns into proxies.
 */
package com.ads.mediation;

import static com.ads.mediation.AdConfig.AdNetwork.ADMOB;
import static com.ads.mediation.AdConfig.AdNetwork.FACEBOOK;
import static com.ads.mediation.AdConfig.AdNetwork.UNITY;
import static com.ads.sdk.mediation.error.AdErrorType.NETWORK_ERROR;
import static com.ads.sdk.mediation.error.AdErrorType.NO_FILL;
import static com.ads.sdk.mediation.error.AdErrorType.OTHER_ERROR;
import static com.ads.sdk.mediation.error.AdErrorType.fromErrorCode;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ads.mediation.proxy.AdProxyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void errorTypeFollowsEachNetworksCodes() {
        assertEquals(NETWORK_ERROR, fromErrorCode(FACEBOOK, 1000));
        assertEquals(NO_FILL, fromErrorCode(FACEBOOK, 1001));
        assertEquals(OTHER_ERROR, fromErrorCode(FACEBOOK, 2001));
        assertEquals(OTHER_ERROR, fromErrorCode(ADMOB, 1001));
        // Unity codes are never looked up; any code gives OTHER_ERROR.
        assertEquals(OTHER_ERROR, fromErrorCode(UNITY, 1000));
    }

    @Test
    public void loaderSkipsEmptyIdsUnknownPlatformsAndAdmobWhileOff() throws Exception {
        List<AdInfo> infos = new ArrayList<>();
        // One entry per rule: an empty id, an unknown platform, AdMob while disabled, and lower-
        // and upper-case labels that still match Facebook and Unity.
        String[][] entries = {{"", "FB"}, {"1_2", "Vungle"}, {"a/b", "Admob"}, {"1_3", "fb"}, {"u", "UNITY"}};
        for (String[] entry : entries) {
            AdInfo info = new AdInfo();
            info.setAdId(entry[0]);
            info.setAdPlatform(entry[1]);
            infos.add(info);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        MediationAdLoader loader = new MediationAdLoader(activity, infos);

        // proxies is a private field of AdProxyManager, read by reflection. field.get works only
        // because the loader is an AdProxyManager, and renaming the field makes this fail with
        // NoSuchFieldException.
        Field field = AdProxyManager.class.getDeclaredField("proxies");
        field.setAccessible(true);
        List<Class<?>> kinds = new ArrayList<>();
        for (Object proxy : (List<?>) field.get(loader)) {
            kinds.add(proxy.getClass());
        }
        // Only the fb and UNITY entries survive, in config order.
        assertEquals(Arrays.asList(FacebookInterstitialAdapter.class, UnityInterstitialAdapter.class), kinds);
    }
}
