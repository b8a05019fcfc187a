// Stand-in for the Audience Network SDK: keeps the settings it is given.
package com.facebook.ads;

public class AdSettings {
    /**
     * The SDK also has INTEGRATION_ERROR_CALLBACK_MODE.
     */
    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }

    static boolean debugBuild;
    static IntegrationErrorMode integrationErrorMode;

    public static void setDebugBuild(boolean debug) {
        debugBuild = debug;
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        integrationErrorMode = mode;
    }
}
