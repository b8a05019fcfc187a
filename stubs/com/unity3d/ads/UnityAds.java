// Stand-in for the Unity Ads SDK, no ad service behind it. servedPlacements is the game's
// dashboard: the placements it serves, filled by the host's example or a test. Callbacks are
// posted to the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class UnityAds {
    /**
     * Only COMPLETED; the SDK also has SKIPPED and ERROR.
     */
    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    /**
     * Empty; the SDK lists states such as READY and NO_FILL.
     */
    public enum PlacementState {
    }

    public static final List<String> servedPlacements = new ArrayList<>();
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean initialized;

    /**
     * Every served placement becomes ready.
     */
    public static void initialize(Context context, String gameId, boolean testMode) {
        // Ignores gameId and testMode, which the SDK sends to its service.
        initialized = true;
        for (String placementId : servedPlacements) {
            post(listener -> listener.onUnityAdsReady(placementId));
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return initialized && servedPlacements.contains(placementId);
    }

    /**
     * The user watches the ad to its end; the placement is ready again after it.
     */
    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            post(listener -> listener.onUnityAdsError(UnityAdsError.SHOW_ERROR,
                    "placement " + placementId + " is not ready"));
            return;
        }
        post(listener -> listener.onUnityAdsStart(placementId));
        post(listener -> listener.onUnityAdsFinish(placementId, FinishState.COMPLETED));
        post(listener -> listener.onUnityAdsReady(placementId));
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    private static void post(Consumer<IUnityAdsListener> event) {
        handler.post(() -> new ArrayList<>(listeners).forEach(event));
    }
}
