// Stand-in for the Audience Network SDK (see StubAd).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StubAd<InterstitialAdListener> {

    /**
     * Ignores placementId, which the SDK loads ads for.
     */
    public InterstitialAd(Context context, String placementId) {
        super(context);
    }

    public void loadAd() {
        load();
    }

    public boolean show() {
        return show(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
