package com.ads.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread after a delay in ms.
 */
public class MainHandler {
    /**
     * A single handler bound to the main looper, so tasks run on the main thread whichever thread
     * posts them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }
}
