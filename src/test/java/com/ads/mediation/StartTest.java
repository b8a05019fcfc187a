/*
 * Checks the choices AdConfig makes at start-up: init with test mode on a debug build takes the
 * config section holding Unity app id 1000001, a release build takes the one holding 2000002, and
 * loadAdInfo renames events from a mocked adInfo.json.
 */
package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void initReadsTheEncryptedConfigAndPicksItsSection() throws IOException {
        Device.start(true);
        assertEquals("1000001", AdConfig.getUnityAppId());
        assertEquals("examplegame_ad_request", AdEventNames.getAdRequestEvent());

        // a release build refuses test mode
        Context app = RuntimeEnvironment.getApplication();
        // Clearing FLAG_DEBUGGABLE is what turns this run into a release build; init is then
        // called again with test mode still asked for.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        AdConfig.init(app, true);
        assertEquals("2000002", AdConfig.getUnityAppId());

        // {"appName":null}, encrypted: the app's label names the events
        AssetManager assets = mock(AssetManager.class);
        when(assets.open("adInfo.json")).thenReturn(
                new ByteArrayInputStream("qlwUb/KhwoFYfk8Fv2FPKo9qphqj/3pFayNCFOTN9OI=".getBytes()));
        // Only getAssets is replaced, so the label and all else still come from the real
        // application.
        AdConfig.loadAdInfo(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        assertEquals("Example Game_ad_request", AdEventNames.getAdRequestEvent());
    }
}
