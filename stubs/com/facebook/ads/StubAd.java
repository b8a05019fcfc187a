// Stand-in for the Audience Network SDK, no ad service behind it: a load fills when the device is
// online and fails with code 1000 when it is offline. Callbacks are posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

abstract class StubAd<L extends AdListener> implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    protected L listener;
    private boolean loaded;

    StubAd(Context context) {
        this.context = context;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    void load() {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean online = info != null && info.isConnected();
        post(new Runnable() {
            @Override
            public void run() {
                loaded = online;
                if (online) {
                    listener.onAdLoaded(StubAd.this);
                } else {
                    listener.onError(StubAd.this, new AdError(1000, "Network Error"));
                }
            }
        });
    }

    /**
     * The user watches the ad and closes it: the two callbacks follow in order.
     */
    boolean show(final Runnable watched, final Runnable closed) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        // No onLoggingImpression or onAdClicked is ever sent, though the SDK sends an impression
        // when an ad shows.
        post(watched);
        post(closed);
        return true;
    }

    /**
     * A destroyed ad tells nobody.
     */
    private void post(final Runnable callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    callback.run();
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Always false, so a loaded ad never expires; the SDK's ads report invalidation once stale.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
